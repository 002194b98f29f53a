/*
 * Spring Data MongoDB repository for SymbolInfo documents with String ids, adding a derived query
 * that streams the documents matching both a symbol type and a market type.
 */
package com.ellevel.market.common.repository;

import com.ellevel.market.model.constant.SymbolTypeEnum;
import com.ellevel.market.model.v2.db.SymbolInfo;

import java.util.stream.Stream;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface SymbolInfoRepository extends MongoRepository<SymbolInfo, String> {
    Stream<SymbolInfo> findByTypeAndMarketType(SymbolTypeEnum type, String marketType);
}

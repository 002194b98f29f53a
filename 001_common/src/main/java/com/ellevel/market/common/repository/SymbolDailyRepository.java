package com.ellevel.market.common.repository;

import com.ellevel.market.model.v2.db.SymbolDaily;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

/**
 * Spring Data MongoDB repository for SymbolDaily documents with String ids.
 */
@Repository
public interface SymbolDailyRepository extends MongoRepository<SymbolDaily, String> {

}

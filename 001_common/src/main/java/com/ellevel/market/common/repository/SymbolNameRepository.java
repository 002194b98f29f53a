/*
 * Spring Data MongoDB repository giving standard CRUD access to SymbolName documents keyed by
 * String ids.
 */
package com.ellevel.market.common.repository;

import com.ellevel.market.model.v2.db.SymbolName;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface SymbolNameRepository extends MongoRepository<SymbolName, String> {

}

/*
 * Spring Data MongoDB repository giving standard CRUD access to SymbolInfoRoller documents keyed
 * by String ids.
 */
package com.ellevel.market.common.repository;

import com.ellevel.market.model.v2.db.SymbolInfoRoller;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface SymbolInfoRollerRepository extends MongoRepository<SymbolInfoRoller, String> {

}

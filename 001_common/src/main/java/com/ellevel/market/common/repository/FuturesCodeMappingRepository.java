/*
 * Spring Data MongoDB repository giving standard CRUD access to FuturesCodeMapping documents keyed
 * by String ids.
 */
package com.ellevel.market.common.repository;

import com.ellevel.market.model.v2.db.FuturesCodeMapping;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FuturesCodeMappingRepository extends MongoRepository<FuturesCodeMapping, String> {

}

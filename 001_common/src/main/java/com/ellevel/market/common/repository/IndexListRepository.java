/*
 * Spring Data MongoDB repository giving standard CRUD access to IndexList documents keyed by
 * String ids.
 */
package com.ellevel.market.common.repository;

import com.ellevel.market.model.v2.db.IndexList;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface IndexListRepository extends MongoRepository<IndexList, String> {

}

package com.ellevel.market.model.v1.db;

/**
 * A document stored in Mongo under its id.
 */
public interface MappingMongo {
    String getId();
}

package com.ellevel.market.model.v2.db;

/**
 * A document stored in Mongo under its id.
 */
public interface MappingMongo {
    String getId();
}

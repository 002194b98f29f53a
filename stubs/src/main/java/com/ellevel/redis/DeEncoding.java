// Stand-in for the maker's Redis client library (not served by any registry).
package com.ellevel.redis;

/**
 * A value that RedisDao stores as its own text: enode writes it, and decode reads it into an
 * instance made by the no-arg constructor.
 */
public interface DeEncoding {
    String enode();

    void decode(String input);
}

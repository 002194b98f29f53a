/*
 * Lets callers read a code string from any implementing type.
 */
package com.ellevel.market.model.v1.db;

public interface SymbolInfo {
    String getCode();
}

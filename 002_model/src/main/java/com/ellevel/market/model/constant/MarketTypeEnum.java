/*
 * Four constants; FOREIGN_INDEX is the only one no TTLExchange entry maps to.
 */
package com.ellevel.market.model.constant;

public enum MarketTypeEnum {
    HOSE, HNX, UPCOM, FOREIGN_INDEX
}

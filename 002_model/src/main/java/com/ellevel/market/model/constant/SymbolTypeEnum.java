/*
 * Six plain constants for kinds of symbol, with no fields or methods.
 */
package com.ellevel.market.model.constant;

public enum SymbolTypeEnum {
    FUTURES, STOCK, INDEX, BOND, CW, ETF
}

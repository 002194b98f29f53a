/*
 * Two constants, package-private, so only the common model package can use it.
 */
package com.ellevel.market.model.common;

enum RefreshType {
    MARKET_DATA,
    MARKET_GZIP
}

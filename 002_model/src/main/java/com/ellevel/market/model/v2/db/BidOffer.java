package com.ellevel.market.model.v2.db;

import com.ellevel.market.model.v2.realtime.StockBidOfferData;

/**
 * The order book of a symbol.
 */
public class BidOffer extends StockBidOfferData {
}

package com.ellevel.market.model.v2.db;

/**
 * The odd-lot order book of a symbol.
 */
public class BidOfferOddLot extends BidOffer {
}

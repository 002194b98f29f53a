/*
 * Reuses StockBidOfferData unchanged except that its constructor sets the inherited type to CW.
 */
package com.ellevel.market.model.v2.realtime;

import com.ellevel.market.model.constant.SymbolTypeEnum;

public class CWBidOfferData extends StockBidOfferData {
    public CWBidOfferData() {
        this.type = SymbolTypeEnum.CW;
    }
}

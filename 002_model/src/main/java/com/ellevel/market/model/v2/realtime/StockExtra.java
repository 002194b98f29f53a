/*
 * Holds a realtime market snapshot for one symbol on top of the inherited SymbolInfo data; Lombok
 * generates accessors, equals/hashCode and toString, so the class carries data with no logic of
 * its own.
 */
package com.ellevel.market.model.v2.realtime;

import com.ellevel.market.model.constant.SymbolTypeEnum;
import com.ellevel.market.model.v2.db.SymbolInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Because callSuper is false, equals and hashCode compare only the fields declared here, so
 * instances differing only in inherited fields are equal; toString still prints the inherited
 * ones.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class StockExtra extends SymbolInfo {
    /**
     * All numeric fields use wrapper types, so an unset value is null, not zero; unboxing one
     * throws.
     */
    protected String code;
    protected String time;
    protected String highTime;
    protected String lowTime;
    protected Double ceilingPrice;
    protected Double floorPrice;
    protected Double referencePrice;
    protected Double averagePrice;
    protected Double open;
    protected Double high;
    protected Double low;
    protected Double last;
    protected Double change;
    protected Double rate;
    protected Long matchingVolume;
    protected Long tradingVolume;
    protected Double tradingValue;
    protected Double bidPrice;
    protected Double offerPrice;
    protected Long bidVolume;
    protected Long offerVolume;
    protected Long totalBidVolume;
    protected Long totalBidCount;
    protected Long totalOfferVolume;
    protected Long totalOfferCount;
    protected Long foreignerBuyVolume;
    protected Long foreignerSellVolume;
    protected Long foreignerTotalRoom;
    protected Long foreignerCurrentRoom;
    protected Double expectedPrice;
    protected Long expectedVolume;
    protected Double expectedChange;
    protected Double expectedRate;
    protected Double breakEven;
    protected Double cwPremium;
    protected String sessions;
    /**
     * Each new instance starts as STOCK until the generated setter replaces it.
     */
    protected SymbolTypeEnum type = SymbolTypeEnum.STOCK;
    protected String ceilingFloorEqual;
}

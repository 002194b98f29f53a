/*
 * Holds a futures instrument's realtime quote on top of the fields it inherits from SymbolInfo,
 * including prices, volumes, bid and offer, foreigner flows and expected values. It has no logic
 * of its own: callers fill each field through its Lombok setter and read it back through its
 * getter.
 */
package com.ellevel.market.model.v2.realtime;

import com.ellevel.market.model.constant.SymbolTypeEnum;
import com.ellevel.market.model.v2.db.SymbolInfo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Equality and hash code use only the fields declared here, so two instances that differ only in
 * inherited SymbolInfo fields compare equal, while toString also prints the inherited fields.
 */
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class FuturesExtra extends SymbolInfo {

    @Getter
    @Setter
    protected String code;
    /**
     * Times are kept as plain strings, and no format is checked.
     */
    @Getter
    @Setter
    protected String time;
    @Getter
    @Setter
    protected String refCode;
    @Getter
    @Setter
    protected String highTime;
    @Getter
    @Setter
    protected String lowTime;
    /**
     * Numeric fields use boxed Double and Long, so any of them can be null until set.
     */
    @Getter
    @Setter
    protected Double ceilingPrice;
    @Getter
    @Setter
    protected Double floorPrice;
    @Getter
    @Setter
    protected Double open;
    @Getter
    @Setter
    protected Double high;
    @Getter
    @Setter
    protected Double low;
    @Getter
    @Setter
    protected Double last;
    @Getter
    @Setter
    protected Double change;
    @Getter
    @Setter
    protected Double referencePrice;
    @Getter
    @Setter
    protected Double averagePrice;
    @Getter
    @Setter
    protected Double basis;
    @Getter
    @Setter
    protected Double rate;
    @Getter
    @Setter
    protected Long matchingVolume;
    @Getter
    @Setter
    protected Long tradingVolume;
    @Getter
    @Setter
    protected Double tradingValue;
    @Getter
    @Setter
    protected Double bidPrice;
    @Getter
    @Setter
    protected Double offerPrice;
    @Getter
    @Setter
    protected Long bidVolume;
    @Getter
    @Setter
    protected Long offerVolume;
    @Getter
    @Setter
    protected Long totalBidVolume;
    @Getter
    @Setter
    protected Long totalOfferVolume;
    @Getter
    @Setter
    protected Long foreignerBuyVolume;
    @Getter
    @Setter
    protected Long foreignerSellVolume;
    @Getter
    @Setter
    protected Double expectedPrice;
    @Getter
    @Setter
    protected Long expectedVolume;
    @Getter
    @Setter
    protected Double expectedChange;
    @Getter
    @Setter
    protected Double expectedRate;
    @Getter
    @Setter
    protected Long sequence;
    @Getter
    @Setter
    protected String ceilingFloorEqual;
    /**
     * Each new instance starts as FUTURES, but the setter can overwrite it, and the value takes
     * part in equals and hashCode.
     */
    @Getter
    @Setter
    protected SymbolTypeEnum type = SymbolTypeEnum.FUTURES;
    @Getter
    @Setter
    protected String sessions;
}

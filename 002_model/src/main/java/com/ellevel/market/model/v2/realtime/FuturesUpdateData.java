/*
 * Holds one realtime futures quote as a mutable bean. Lombok's @Data generates getters, setters,
 * equals, hashCode and toString over every field, and Serializable permits Java serialization. The
 * numeric fields are boxed, so they can stay null when a value is absent.
 */
package com.ellevel.market.model.v2.realtime;

import com.ellevel.market.model.constant.SymbolTypeEnum;
import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Data;

import java.io.Serializable;

@Data
public class FuturesUpdateData implements Serializable {
    protected String code;
    protected String time;
    protected String date;
    protected String refCode;
    protected String highTime;
    protected String lowTime;
    protected Double ceilingPrice;
    protected Double floorPrice;
    protected Double open;
    protected Double high;
    protected Double low;
    protected Double last;
    protected Double change;
    protected Double referencePrice;
    protected Double averagePrice;
    protected Double basis;
    protected Double mBasis;
    protected Double tBasis;
    protected Double tPrice;
    protected Double disparity;
    protected Double disparityRate;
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
    /**
     * This is a primitive int, so unlike the boxed fields it reads 0 rather than null when it is
     * never set.
     */
    protected int sequence;
    protected Double openInterest; //Khoi-luong-hop-dong-mo
    protected String matchedBy;
    protected String ceilingFloorEqual;
    /**
     * Each new instance starts as FUTURES, and the generated setter can replace it.
     */
    protected SymbolTypeEnum type = SymbolTypeEnum.FUTURES;

    /**
     * Jackson skips this field when it reads or writes JSON, but the generated equals and hashCode
     * still compare it.
     */
    @JsonIgnore
    protected Long timeInsertToQueue;
}

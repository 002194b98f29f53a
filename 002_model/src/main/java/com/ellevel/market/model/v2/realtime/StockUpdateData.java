/*
 * Holds one realtime market update for a stock symbol as a mutable bean. Lombok's @Data generates
 * the getters, setters, equals, hashCode and toString, and Jackson reads and writes the fields as
 * JSON.
 */
package com.ellevel.market.model.v2.realtime;

import com.ellevel.market.model.constant.SymbolTypeEnum;
import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Data;

import java.io.Serializable;

@Data
public class StockUpdateData implements Serializable {
    /**
     * All fields use wrapper types, so any of them can be null when an update leaves it unset.
     */
    protected String code;
    protected String time;
    protected String date;
    protected String highTime;
    protected String lowTime;
    protected Double ceilingPrice;
    protected Double floorPrice;
    protected Double referencePrice;
    protected Double averagePrice;
    protected Double open;
    protected Double high;
    protected Double low;
    protected Double last; // Price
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
    /**
     * Defaults to STOCK, so an update whose type is never set still reports STOCK.
     */
    protected SymbolTypeEnum type = SymbolTypeEnum.STOCK;
    protected String matchedBy;
    protected String ceilingFloorEqual;
    protected Long sequence;
    @JsonIgnore
    protected Long timeInsertToQueue;
}

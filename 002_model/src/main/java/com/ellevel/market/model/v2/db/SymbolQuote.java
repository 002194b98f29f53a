/*
 * Maps one symbol's market quote snapshot to a MongoDB document. Lombok generates the accessors
 * and value methods. compareTo orders quotes by trading volume alone, with a missing volume
 * ranking lowest.
 */
package com.ellevel.market.model.v2.db;

import com.ellevel.market.model.constant.SymbolTypeEnum;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "c_symbol_quote")
@Data
public class SymbolQuote implements MappingMongo, Serializable, Comparable<SymbolQuote> {

    @Id
    @JsonIgnore
    protected String id;
    protected String code;
    protected String refCode;
    protected SymbolTypeEnum type;

    protected String time;
    protected Double open;
    protected Double high;
    protected Double low;
    protected Double last;
    protected Double change;
    protected Double rate;
    protected String highTime;
    protected String lowTime;
    protected Double bidPrice;
    protected Double offerPrice;
    protected Double ceilingPrice;
    protected Double floorPrice;
    protected Double averagePrice;
    protected Double referencePrice;
    /**
     * Boxed, so a quote may carry no volume. compareTo handles that case explicitly.
     */
    protected Long tradingVolume;
    protected Double tradingValue;
    protected Double turnoverRate;
    protected Long matchingVolume;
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
    protected String matchedBy;
    protected String ceilingFloorEqual;
    protected Long holdVolume;
    protected Double holdRatio;
    protected Double buyAbleRatio;
    protected Date date;
    protected Long milliseconds;
    protected Long sequence;
    protected Long foreignerMatchBuyVolume;
    protected Long foreignerMatchSellVolume;
    protected Double foreignerMatchBuyValue;
    protected Double foreignerMatchSellValue;
    protected Date createdAt;
    protected Date updatedAt;
    protected Integer upCount;
    protected Integer ceilingCount;
    protected Integer unchangedCount;
    protected Integer downCount;
    protected Integer floorCount;
    protected String sessions;
    protected Double basis;
    protected Double mBasis;
    protected Double tBasis;

    @Override
    public int compareTo(SymbolQuote o) {
        // A null argument ranks below this quote, so this call returns 1.
        if (o == null) return 1;
        // Two quotes with no volume rank equal.
        if (this.tradingVolume == null) return o.tradingVolume == null ? 0 : -1;
        // A quote with volume ranks above one without. Sorting volumes null, 5 and 3 ascending
        // gives null, 3, 5.
        if (o.tradingVolume == null) return 1;
        // Plain numeric order on the Long values, so 3 compared with 5 gives a negative result.
        return this.tradingVolume.compareTo(o.tradingVolume);
    }
}

/*
 * Holds one stock quote record as a document in the t_stock_quote_backup MongoDB collection, with
 * Lombok generating getters, setters, equals, hashCode and toString from every field. Since it is
 * Serializable and holds only value fields, an instance can be serialized whole.
 */
package com.ellevel.market.model.v1.db;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "t_stock_quote_backup")
@Data
public class StockQuoteBackup implements MappingMongo, Serializable {
    /**
     * Maps to the MongoDB _id; if it is left null on insert, Spring Data generates an ObjectId and
     * stores its hex string here.
     */
    @Id
    protected String id;
    protected String code;
    protected String time;
    /**
     * Prices are primitive ints, so a document missing one of these fields reads back as 0 rather
     * than null.
     */
    protected int    open;
    protected int    high;
    protected int    low;
    protected int    last;
    protected int    change;
    protected double rate;
    protected String highTime;
    protected String lowTime;
    protected int    bidPrice;
    protected int    offerPrice;
    protected int    ceilingPrice;
    protected int    floorPrice;
    protected int    averagePrice;
    protected int    referencePrice;
    protected long   tradingVolume;
    protected long   tradingValue;
    protected double turnoverRate;
    protected int    matchingVolume;
    protected int    bidVolume;
    protected int    offerVolume;
    protected long   totalBidVolume;
    protected long   totalBidCount;
    protected long   totalOfferVolume;
    protected long   totalOfferCount;
    protected long   foreignerBuyVolume;
    protected long   foreignerSellVolume;
    protected long   foreignerTotalRoom;
    protected long   foreignerCurrentRoom;
    protected String matchedBy;
    protected String ceilingFloorEqual;
    protected long   holdVolume;
    protected double holdRatio;
    protected double buyAbleRatio;
    protected Date   dateTime;
    protected Date   date;
    protected long   milliseconds;
    protected int    sequence;
}

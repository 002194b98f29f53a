/*
 * Maps one day's record of the t_futures_daily MongoDB collection; Lombok's @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.ellevel.market.model.v1.db;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "t_futures_daily")
@Data
public class DailyFutures implements IPeriodFutures, Serializable {

    /**
     * Spring Data maps this field to the document's _id.
     */
    @Id
    protected String id;

    protected String code;

    protected String refCode;

    /**
     * Prices here are doubles, unlike the int prices of the stock and CW daily documents.
     */
    protected double last;

    protected double open;

    protected double high;

    protected double low;

    protected Date date;

    protected double change;

    /**
     * % of change/changeRate
     */
    protected double rate;

    /**
     * volume
     */
    protected long tradingVolume;

    /**
     * value
     */
    protected long tradingValue;

    protected double mBasis;

    protected double tBasis;

    protected double tPrice;

    /**
     * Open Interest
     */
    protected long openInterest;

    /**
     * Index
     */
    protected double index;
}

/*
 * Maps one day's record of the t_cw_daily MongoDB collection to fields; Lombok's @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.ellevel.market.model.v1.db;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "t_cw_daily")
@Data
public class DailyCW implements Serializable {

    /**
     * Spring Data maps this field to the document's _id.
     */
    @Id
    protected String id;

    protected String code;

    protected Date date;

    protected int change;

    protected double rate;

    protected long volume;

    protected long value;

    protected int open;

    protected int high;

    protected int low;

    protected int last;

    /**
     * A long, unlike the int open, high, low and last.
     */
    protected long underlyingPrice;

    protected double underlyingRate;

    protected String market;

    protected String securitiesType;

    protected String ceilingFloorEqual;


}

/*
 * Carries estimated ceiling and floor prices as a serializable value with Lombok-generated
 * accessors and equality.
 */
package com.ellevel.market.model.v2.db;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class EstimatedData implements Serializable {
    protected Double ceilingPrice;
    protected Double floorPrice;
}

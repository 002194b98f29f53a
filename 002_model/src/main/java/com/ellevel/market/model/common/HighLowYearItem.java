/*
 * Holds a high price and a low price, each with its date kept as a string.
 */
package com.ellevel.market.model.common;

import java.io.Serializable;

import lombok.Data;

@Data
public class HighLowYearItem implements Serializable {
    protected Double highPrice;
    protected String dateOfHighPrice;
    protected Double lowPrice;
    protected String dateOfLowPrice;
}

package com.ellevel.market.model.v2;

import lombok.Data;
import lombok.ToString;

/**
 * Lombok derives accessors, equals, hashCode and toString from every field, public ones included;
 * boxed types let any value stay null.
 */
@Data
@ToString
public class MarketDataResponse {
    private String s; // Symbol code
    private String r; // Reference code
    private String m; // Market type
    private String n1; // Name
    private String n2; // English name
    private String t; // Symbol type, or a stock's securities type
    private Double re; // Reference price
    private Double ce; // Ceiling price
    private Double fl; // Floor price
    private Double pc; // Previous closing price
    public Double exp;
    public String er;
    public Double de;
    public Long lq;
    private Float av; // Average price
    private Boolean ie; // Whether the values are estimated
    private String md; // Maturity date
    private Boolean i;
    private String it; // Index type, "D" domestic or "F" foreign
    private String ftd; // First trading date
    private String b; // Underlying code
    private String bs; // Underlying security type
    private String ltd; // Last trading date
    private String is;
    private Integer ls; // Lot size
}

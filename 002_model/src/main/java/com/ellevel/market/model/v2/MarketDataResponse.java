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
    private String s; // Status
    private String r; // Reason for the status
    private String m; // Message
    private String n1; // Symbol
    private String n2; // Stock name
    private String t; // Time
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
    private String md; // Mode
    private Boolean i;
    private String it; // Item type
    private String ftd; // First trading date
    /**
     * Bid price and size are held as strings, unlike the Double prices above.
     */
    private String b; // Current bid price
    private String bs; // Current bid size
    private String ltd; // Last trading date
    private String is;
    private Integer ls; // Lot size
}

/*
 * Groups last, change and rate as doubles with volume and value as longs; unset fields read as
 * zero.
 */
package com.ellevel.market.model.common;

import java.io.Serializable;

import lombok.Data;

@Data
public class IndexSession implements Serializable {

    protected double last;
    protected double change;
    protected double rate;
    protected long tradingVolume;
    protected long tradingValue;
}

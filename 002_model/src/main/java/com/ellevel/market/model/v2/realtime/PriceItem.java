/*
 * Holds one bid and offer price pair with volumes and volume changes, and Lombok @Data generates
 * the accessors and equality.
 */
package com.ellevel.market.model.v2.realtime;

import java.io.Serializable;

import lombok.Data;

@Data
public class PriceItem implements Serializable {
    protected Double bidPrice;
    protected Double offerPrice;
    protected Long bidVolume;
    protected Long offerVolume;
    protected Long bidVolumeChange;
    protected Long offerVolumeChange;
}

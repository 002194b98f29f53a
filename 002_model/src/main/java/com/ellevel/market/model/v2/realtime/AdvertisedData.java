/*
 * Holds one advertised quote record as a serializable bean; Lombok @Data generates getters,
 * setters, equals, hashCode and toString for every field.
 */
package com.ellevel.market.model.v2.realtime;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdvertisedData implements Serializable {
    protected String secId;
    protected String traderId;
    protected String sellBuyType;
    protected Double price;
    protected Long quantity;
    protected Long ptVolume;
    protected Double ptValue;
    protected String contact;
    protected String code;
    protected String time;
    protected String marketType;
}

/*
 * Mutable, serializable realtime record of an advertised order; Lombok generates its accessors,
 * equals, hashCode and toString.
 */
package com.ellevel.market.model.v1.realtime;

import lombok.Data;

import java.io.Serializable;

@Data
public class AdvertisedData extends BaseRealtime implements Serializable {
   protected String secId;
   protected String traderId;
   protected String sellBuyType;
   protected double price;
   protected int quantity;
   protected int ptVolume;
   protected int ptValue;
   /**
    * Lombok names the accessors isCancel() and setCancel(boolean).
    */
   protected boolean isCancel;
   protected String contact;
}

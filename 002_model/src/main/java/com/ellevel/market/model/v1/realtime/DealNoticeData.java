/*
 * Serializable realtime record of one matched deal, with Lombok-generated accessors, equals,
 * hashCode and toString.
 */
package com.ellevel.market.model.v1.realtime;

import lombok.Data;

import java.io.Serializable;

@Data
public class DealNoticeData extends BaseRealtime implements Serializable {
   protected String confirmNumber;
   protected int matchPrice;
   protected int matchVolume;
   protected int ptVolume;
   protected int ptValue;
   /**
    * Lombok exposes this as isCancel() and setCancel(boolean).
    */
   protected boolean isCancel;
}

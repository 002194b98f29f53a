/*
 * Holds one matched deal notice as a serializable Lombok bean.
 */
package com.ellevel.market.model.v2.realtime;

import java.io.Serializable;

import lombok.Data;

@Data
public class DealNoticeData implements Serializable {
    protected String code;
    protected String time;
    protected String confirmNumber;
    protected Double matchPrice;
    protected Long matchVolume;
    protected Double matchValue;
    protected Long ptVolume;
    protected Double ptValue;
    /**
     * Primitive, so it defaults to false; Lombok names its accessors isCancel() and setCancel().
     */
    protected boolean isCancel;
    protected String marketType;
}

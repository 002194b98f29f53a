package com.ellevel.market.model.v1.realtime;

import lombok.Data;

import java.io.Serializable;

/**
 * The code and time that every v1 realtime message carries.
 */
@Data
public class BaseRealtime implements Serializable {
   protected String code;
   protected String time;
}

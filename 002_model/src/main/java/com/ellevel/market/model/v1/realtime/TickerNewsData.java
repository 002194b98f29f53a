/*
 * Holds one news headline for the realtime feed as a Lombok data object whose equality ignores
 * inherited BaseRealtime fields.
 */
package com.ellevel.market.model.v1.realtime;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

@Data
@EqualsAndHashCode(callSuper = false)
public class TickerNewsData extends BaseRealtime implements Serializable {
	protected byte click;
	protected byte color;
	protected String childType;
	protected int id;
	protected int sendDate;
	protected int tickerTime;
	protected String shortCode;
	protected String title;
	protected String support;
	protected String market;
	protected String status;
	/**
	 * Starts as EQUITY and keeps that value unless a setter or incoming JSON replaces it.
	 */
	protected String type = "EQUITY";
}

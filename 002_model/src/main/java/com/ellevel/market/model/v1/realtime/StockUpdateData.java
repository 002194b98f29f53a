/*
 * Holds one realtime snapshot of a security's prices, volumes, best bid and offer, and
 * foreign-investor room as a plain data object. Lombok generates its accessors, equals, hashCode
 * and toString, and Jackson serializes every field except the queue timestamp.
 */
package com.ellevel.market.model.v1.realtime;

import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

@Data
@EqualsAndHashCode(callSuper = false)
public class StockUpdateData extends BaseRealtime implements Serializable {
	protected String highTime;
	protected String lowTime;
	protected int ceilingPrice;
	protected int floorPrice;
	protected int referencePrice;
	protected int averagePrice;
	protected int open;
	protected int high;
	protected int low;
	protected int last;
	protected int change;
	protected double rate;
	protected double turnoverRate;
	protected int matchingVolume;
	protected long tradingVolume;
	protected long tradingValue;
	protected int bidPrice;
	protected int offerPrice;
	protected int bidVolume;
	protected int offerVolume;
	protected long totalBidVolume;
	protected long totalBidCount;
	protected long totalOfferVolume;
	protected long totalOfferCount;
	protected long foreignerBuyVolume;
	protected long foreignerSellVolume;
	protected long foreignerTotalRoom;
	protected long foreignerCurrentRoom;
	protected String matchedBy;
	protected String ceilingFloorEqual;
	protected int sequence;
	
	/**
	 * Jackson skips this field when writing or reading JSON, so it stays local to the process.
	 */
	@JsonIgnore
	protected long timeInsertToQueue;
}

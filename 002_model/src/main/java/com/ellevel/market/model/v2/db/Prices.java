package com.ellevel.market.model.v2.db;

import java.io.Serializable;

import lombok.Data;

/**
 * Matched volume is split into active buy, active sell and unknown parts, each with its own ratio
 * field.
 */
@Data
public class Prices implements Serializable {

	protected Double price; /* gia gd */

	protected Long matchedVolume; /* khoi luong matching */

	protected Double matchedRaito;

	protected Long matchedBuyVolume; /* khoi luong mua chu dong */

	protected Double buyRaito;

	protected Long matchedSellVolume; /* khoi luong ban chu dong */

	protected Double sellRaito;

	protected Long matchedUnknowVolume;

	protected Double unknowRaito;

}

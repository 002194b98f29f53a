/*
 * Holds data for a covered warrant as a Lombok data class that extends SecuritiesInfo and tags
 * each instance with the CW symbol type. The constructor sets the inherited type field, and the
 * two lists start empty. Generated equals, hashCode and toString use only the fields declared
 * here, because callSuper is false. The nested CWInfoOverride holds a separate set of fields, with
 * prices, volumes and ratios as boxed types so each can be left null.
 */
package com.ellevel.market.model.v1.db;

import com.ellevel.market.model.v2.realtime.PriceItem;
import com.ellevel.market.model.common.HighLowYearItem;
import com.ellevel.market.model.constant.SymbolTypeEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Covered warrant (CW) info.
 */
@Data
@ToString(callSuper = false, includeFieldNames = true)
@EqualsAndHashCode(callSuper = false)
public class CWInfo extends SecuritiesInfo{
	
	/**
	 * The constructor assigns this constant to the inherited type field, so every instance built
	 * with the no-argument constructor reports CW.
	 */
	public static final SymbolTypeEnum TYPE = SymbolTypeEnum.CW;

	protected String name;

	protected String nameEn;

	protected String market;
	
	protected String marketType;

	protected Date lastTradingDate;

	protected Date maturityDate;
	
	protected String highTime;

	protected String lowTime;

	protected String controlCode;

	protected String industry;

	protected String issuerName;
	protected String exerciseRatio;
	protected String underlyingSymbol;

	/**
	 * Starts as an empty list, so a freshly built object returns a non-null list until a setter
	 * replaces it.
	 */
	protected List<HighLowYearItem> highLowYearData = new ArrayList<>();

	/**
	 * Starts empty for the same reason as highLowYearData.
	 */
	protected List<PriceItem> bidOfferList = new ArrayList<>();

	protected String fixSecurityType;

	protected String cfiCode;

	protected String currency;

	protected String securityExchange;
	
	protected EstimatedData estimatedData;

	/**
	 * The type is assigned after super() runs, so CW replaces any value the parent constructor
	 * gave that field.
	 */
	public CWInfo() {
		super();
		this.type = TYPE;
	}

	@Data
	public static class CWInfoOverride{

		protected String name;

		protected String nameEn;

		protected String market;

		protected Date lastTradingDate;

		protected Date maturityDate;

		/**
		 * Price fields here use Integer rather than int, so an unset value stays null instead of
		 * defaulting to zero.
		 */
		protected Integer ceilingPrice;

		protected Integer floorPrice;

		protected Integer referencePrice;

		protected Integer averagePrice;

		protected Integer open;

		protected Integer high;

		protected String highTime;

		protected Integer low;

		protected String lowTime;

		protected Integer last;

		protected Integer change;

		protected Double rate;

		protected Long tradingVolume;

		protected Long ptVolume;

		protected Long totalTradingVolume;

		protected Long priorTradingVolume;

		protected Double turnoverRate;

		protected Long tradingValue;

		protected Long totalTradingValue;

		protected Double listedQuantity;

		protected Integer projectOpen;

		protected String controlCode;

		protected Integer highPrice52Week;

		protected Integer lowPrice52Week;

		protected Integer bidPrice;

		protected Integer offerPrice;

		protected Integer totalBidVolume;

		protected Integer totalOfferVolume;

		protected Integer changeOfTotalBidVolume;

		protected Integer changeOfTotalOfferVolume;

		protected Integer diffBidOffer;

		protected Long accumulateBidVolume;

		protected Long accumulateBidCount;

		protected Long accumulateOfferVolume;

		protected Long accumulateOfferCount;

		protected String industry;

		protected String issuerName;

		protected Long exercisePrice;

		protected String exerciseRatio;

		protected Double breakEven;

		protected Long impliedVolatility;

		protected Long parity;

		protected Double tPrice;

		protected Double delta;

		protected Double gearingRt;

		protected Double capitalFulcrumPoint;

		protected String underlyingSymbol;

		protected Integer underlyingPrice;

		protected Integer underlyingChange;

		protected Double underlyingRate;

		protected String fixSecurityType;

		protected String cfiCode;

		protected String currency;

		protected String securityExchange;

		protected Integer roundLot;

		protected Long minTradeVolume;

		protected Integer contractMultiplier;
	}
}

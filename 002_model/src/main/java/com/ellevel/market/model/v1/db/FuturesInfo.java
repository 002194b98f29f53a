/*
 * Lombok-generated data holder for a futures contract, layered on the inherited SecuritiesInfo
 * fields. Its instance initializer tags every new object with the futures symbol type. The nested
 * FuturesInfoOverride is a separate flat holder: it does not extend SecuritiesInfo, and it repeats
 * many of the outer field names (such as name, time, highTime, baseCode and maturityDate)
 * alongside price, volume, foreign-trading and basis figures. Neither class has behaviour beyond
 * Lombok's generated accessors, equals, hashCode and toString.
 */
package com.ellevel.market.model.v1.db;

import com.ellevel.market.model.v2.realtime.PriceItem;
import com.ellevel.market.model.common.HighLowYearItem;
import com.ellevel.market.model.constant.SymbolTypeEnum;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * With callSuper set to false, equals and hashCode compare only the fields declared in this class.
 * Two instances that differ only in inherited SecuritiesInfo fields therefore compare equal and
 * hash alike.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class FuturesInfo extends SecuritiesInfo implements Serializable {

    /**
     * Shared constant that the initializer below copies into the inherited type field.
     */
    public static final SymbolTypeEnum TYPE = SymbolTypeEnum.FUTURES;

    {
        // Instance initializers run after the superclass constructor returns, so this assignment
        // overrides whatever value SecuritiesInfo gave the type field during construction.
        type = TYPE;
    }

    protected String futuresName;
    protected String futuresNameEn;
    protected String name;
    protected String time;

    protected String highTime;
    protected String lowTime;
    /**
     * Boxed types such as Double and Date start as null rather than zero, so a field that was
     * never set stays distinguishable from a real zero price.
     */
    protected Double expectedPrice;
    protected String controlCode;

    /**
     * Both lists start empty, so their getters return an empty list rather than null unless a
     * setter later replaces them with null.
     */
    protected List<HighLowYearItem> highLowYearData = new ArrayList<>();
    protected List<PriceItem> bidOfferList = new ArrayList<>();

    protected String marketName;
    protected String industry;
    protected String rights;
    protected String baseCode;
    protected String baseCodeSecuritiesType;
    protected Date firstTradingDate;
    protected Date maturityDate;
    protected String exchange;
    protected String marketType;
    protected String fixSecurityType;
    protected String underlyingSymbol;
    protected String cfiCode;
    protected String currency;
    protected String securityExchange;

    /**
     * Static nested class, so it can be created without an outer FuturesInfo. It is not declared
     * Serializable, and because it has no superclass of its own, its generated equals compares
     * every field listed here.
     */
    @Data
    public static class FuturesInfoOverride {

        protected String refCode;
        protected String name;

        protected Double last;
        protected Double open;
        protected Double high;
        protected Double low;
        protected Double change;
        protected Double rate;
        protected Long tradingVolume;

        protected Long tradingValue;
        protected String ceilingFloorEqual;

        protected String time;
        protected Double ceilingPrice;
        protected Double floorPrice;
        protected Double referencePrice;
        protected Double averagePrice;

        protected String highTime;
        protected String lowTime;
        protected Double expectedPrice;

        protected Long ptVolume;
        protected Long totalTradingVolume;
        protected Long priorVolume;
        protected Double turnoverRate;
        protected Long ptTradingValue;
        protected Long totalTradingValue;

        protected Integer parValue;
        protected Double listedQuantity;

        protected Long foreignerBuyVolume;
        protected Long foreignerSellVolume;
        protected Long foreignerTotalRoom;
        protected Long foreignerCurrentRoom;

        protected String controlCode;
        protected Integer highPrice52Week;
        protected Integer lowPrice52Week;
        /**
         * Initialised empty for the same reason as the outer lists, so callers can add to these
         * lists without a null check.
         */
        protected List<HighLowYearItem> highLowYearData = new ArrayList<>();

        protected Double bidPrice;
        protected Double offerPrice;
        protected List<PriceItem> bidOfferData = new ArrayList<>();
        protected Integer totalBidVolume;
        protected Integer totalOfferVolume;
        protected Integer changeOfTotalBidVolume;
        protected Integer changeOfTotalOfferVolume;
        protected Integer diffBidOffer;
        protected Long accumulateBidVolume;
        protected Long accumulateBidCount;
        protected Long accumulateOfferVolume;
        protected Long accumulateOfferCount;

        protected String marketName;
        protected String industry;
        protected String rights;
        protected String baseCode;// underlying
        protected Integer openInterest;// position
        protected Integer openInterestChange;// position change

        protected Long normalForeignerBuyVolume;
        protected Long normalForeignerBuyValue;
        protected Long normalForeignerSellVolume;
        protected Long normalForeignerSellValue;
        protected Long ptForeignerTotalBuyVolume;
        protected Long ptForeignerTotalBuyValue;


        protected Long ptForeignerTotalSellVolume;
        protected Long ptForeignerTotalSellValue;
        protected Date firstTradingDate;
        protected Date maturityDate;

        /**
         * Integer count, unlike the Date fields above it, so it holds a number of days or similar
         * units rather than a calendar value.
         */
        protected Integer remainDate;

        protected Double theoryPrice;
        protected Double basis;
        protected Double theoryBasis;
        protected Double marketBasis;
        protected Double disparate;
        protected Double disparateRate;

        protected Date date;

        protected String exchange;
        protected String marketType;
        protected String fixSecurityType;
        protected String underlyingSymbol;
        protected String cfiCode;
        protected String currency;
        protected String securityExchange;

        protected Integer roundLot;
        protected Long minTradeVolume;
        protected Integer contractMultiplier;
    }

}

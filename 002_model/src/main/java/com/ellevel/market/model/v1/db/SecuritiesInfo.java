/*
 * Holds one listed symbol's quotes, order-book totals, foreign-trading figures, derivative terms
 * and reference data as a mutable record. Spring Data stores it in MongoDB as a document of the
 * "t_securities_info" collection, keyed by its code. Lombok generates the accessors, equals,
 * hashCode and toString over every field, so adding a field also changes equality and string
 * output. The class has no logic of its own; callers fill and read the fields directly.
 */
package com.ellevel.market.model.v1.db;

import com.ellevel.market.model.v2.realtime.PriceItem;
import com.ellevel.market.model.common.HighLowYearItem;
import com.ellevel.market.model.constant.SymbolTypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Equality and hashing cover every field, including both lists, so two instances are equal only
 * when all values match; with no final fields, the generated constructor takes no arguments.
 */
@Data
@Document(collection = "t_securities_info")
public class SecuritiesInfo implements Serializable {
    /**
     * The code becomes the MongoDB _id, so saving another instance with the same code replaces the
     * stored document instead of adding a second one.
     */
    @Id
    protected String code;
    /**
     * Spring Data's default mapping stores the enum by its constant name, so renaming a constant
     * leaves existing documents unreadable for that value.
     */
    protected SymbolTypeEnum type;
    protected String name;
    protected String nameEn;
    protected String marketType;
    protected String securitiesType;
    protected Double open;
    protected Double high;
    protected Double low;
    protected Double last;
    protected Double change;
    protected Double rate;
    protected Long tradingVolume;
    protected Long tradingValue;
    /**
     * This is the only primitive numeric field, so it reads 0 rather than null when never set or
     * absent from a stored document.
     */
    protected int sequence;
    protected String sessions;

    /**
     * These timestamps carry no auditing annotation, so they hold only what callers set.
     */
    protected Date updatedAt;
    protected Date createdAt;
    protected String ceilingFloorEqual;
    protected Double ceilingPrice;

    protected Double floorPrice;
    protected Double referencePrice;
    protected Double averagePrice;
    protected String highTime;
    protected String lowTime;
    protected Long ptVolume;
    protected Double turnoverRate;
    protected Long listedQuantity;
    protected Double highPrice52Week;
    protected Double lowPrice52Week;
    protected Double bidPrice;
    protected Double offerPrice;
    protected Long totalBidVolume;
    protected Long totalOfferVolume;
    protected String industry;
    protected String matchedBy;

    protected Long matchingVolume;
    protected Long priorTradingVolume;

    protected String rights;
    protected Integer parValue;
    protected Long foreignerBuyVolume;
    protected Long foreignerSellVolume;
    protected Long foreignerTotalRoom;
    protected Long foreignerCurrentRoom;
    protected Long ptValue;
    protected Long bidVolume;
    protected Long offerVolume;
    protected Long totalBidCount;
    protected Long totalOfferCount;

    protected String fixSecurityType;
    protected String cfiCode;
    protected String currency;
    protected String securityExchange;
    protected Integer roundLot;
    protected Long minTradeVolume;
    protected Integer contractMultiplier;
    protected String issuerName;

    protected Double exercisePrice;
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
    protected Date lastTradingDate;
    protected Date maturityDate;

    //control
    protected Long totalTradingValue;
    /**
     * These totals are separate from tradingVolume and tradingValue, and nothing in the class
     * keeps the two pairs consistent.
     */
    protected Long totalTradingVolume;
    protected Double projectOpen;
    protected String controlCode;

    protected Integer changeOfTotalBidVolume;
    protected Integer changeOfTotalOfferVolume;
    protected Integer diffBidOffer;

    protected Long accumulateBidVolume;
    protected Long accumulateBidCount;
    protected Long accumulateOfferVolume;
    protected Long accumulateOfferCount;

    protected String refCode;
    protected String time;
    protected String marketName;
    protected Double expectedPrice;
    protected Long priorVolume;
    protected Long ptTradingValue;

    /**
     * Both lists start empty, so a new instance returns non-null lists, though setters can still
     * replace them with null.
     */
    protected List<HighLowYearItem> highLowYearData = new ArrayList<>();
    protected List<PriceItem> bidOfferList = new ArrayList<>();

    protected String baseCode;
    protected String baseCodeSecuritiesType;

    protected Double openInterest;
    protected Integer openInterestChange;

    protected Long normalForeignerBuyVolume;
    protected Long normalForeignerBuyValue;
    protected Long normalForeignerSellVolume;
    protected Long normalForeignerSellValue;

    protected Long ptForeignerTotalBuyVolume;
    protected Long ptForeignerTotalBuyValue;
    protected Long ptForeignerTotalSellVolume;
    protected Long ptForeignerTotalSellValue;

    //Other
    protected Date firstTradingDate;

    protected Integer remainDate;
    protected Double theoryPrice;
    protected Double basis;
    protected Double theoryBasis;
    protected Double marketBasis;
    protected Double disparate;
    protected Double disparateRate;
    protected String exchange;


}

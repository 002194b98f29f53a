/*
 * Holds the latest known state of one symbol in c_symbol_info, with every figure boxed so that
 * null means not known. Fields shared by all symbols (prices, sequences, order book, foreigner and
 * put-through figures) sit beside groups used only by some types: index breadth counts,
 * covered-warrant terms, ETF values and futures data. The no-argument constructor sets isHighlight
 * to the default highlight number, while SymbolInfo(false) leaves every field null. update then
 * merges a partly filled instance into a stored one, copying only its non-null properties.
 */
package com.ellevel.market.model.v2.db;

import com.ellevel.market.model.common.HighLowYearItem;
import com.ellevel.market.model.constant.Constants;
import com.ellevel.market.model.constant.IndexTypeEnum;
import com.ellevel.market.model.constant.SymbolTypeEnum;
import com.ellevel.market.model.v2.realtime.PriceItem;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.List;

import lombok.Data;
import org.springframework.beans.BeanUtils;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * The snapshot of one symbol, stored under its id.
 */
@Data
@Document(collection = "c_symbol_info")
public class SymbolInfo implements Serializable {

    @Id
    protected String id;
    protected String code;
    protected String refCode;
    protected String name;
    protected String nameEn;
    protected String marketType;
    protected String securitiesType;
    protected SymbolTypeEnum type;
    protected IndexTypeEnum indexType;
    protected Integer isHighlight;

    protected String time;
    protected Double open;
    protected Double high;
    protected Double low;
    protected Double last;
    protected Double change;
    protected Double rate;
    protected String highTime;
    protected String lowTime;
    protected Double ceilingPrice;
    protected Double floorPrice;
    protected Double referencePrice;
    protected Double prevClosePrice;
    protected Double averagePrice;
    protected String ceilingFloorEqual;
    protected Long tradingVolume;
    protected Double tradingValue;
    protected Long matchingVolume;
    protected String matchedBy;
    protected Double turnoverRate;
    protected Long sequence;
    /**
     * ConvertUtils raises quoteSequence by one per quote and bidAskSequence by one per full order
     * book; an odd-lot book leaves bidAskSequence unchanged.
     */
    protected Long quoteSequence;
    protected Long bidAskSequence;
    /**
     * Set from an order book and overwritten by a quote, even with null.
     */
    protected String sessions;

    protected Double bidPrice;
    protected Double offerPrice;
    protected Long bidVolume;
    protected Long offerVolume;
    protected Long totalBidVolume;
    protected Long totalOfferVolume;
    protected Long totalBidCount;
    protected Long totalOfferCount;
    protected Long diffBidOffer;
    protected Long changeOfTotalBidVolume;
    protected Long changeOfTotalOfferVolume;
    protected List<PriceItem> bidOfferList;
    protected String bidofferTime;
    protected List<PriceItem> oddlotBidOfferList;
    protected String oddlotBidofferTime;

    protected Double expectedPrice;
    protected Long expectedVolume;
    protected Double expectedChange;
    protected Double expectedRate;

    protected Long foreignerBuyVolume;
    protected Long foreignerSellVolume;
    protected Double foreignerBuyValue;
    protected Double foreignerSellValue;
    protected Long foreignerTotalRoom;
    protected Long foreignerCurrentRoom;

    /**
     * Put-through totals that ConvertUtils adds to deal by deal rather than replacing.
     */
    protected Long ptTradingVolume;
    protected Double ptTradingValue;
    protected Long priorTradingVolume;
    protected Long priorVolume;
    protected Long listedQuantity;
    protected Double parValue;
    protected String rights;
    /**
     * ConvertUtils widens these from the day's high and low and treats a stored zero as unknown,
     * so a zero 52-week low becomes the day low of 9.6.
     */
    protected Double highPrice52Week;
    protected Double lowPrice52Week;
    protected List<HighLowYearItem> highLowYearData;

    protected String fixSecurityType;
    protected String cfiCode;
    protected String currency;
    protected String securityExchange;
    protected Integer roundLot;
    protected Long minTradeVolume;
    protected Integer contractMultiplier;
    protected String controlCode;

    // index
    protected Integer upCount;
    protected Integer downCount;
    protected Integer unchangedCount;
    protected Integer ceilingCount;
    protected Integer floorCount;
    protected Integer tradeCount;
    protected Integer unTradeCount;

    // CW
    protected String issuerName;
    protected Double exercisePrice;
    protected String exerciseRatio;
    protected Double breakEven;
    protected Double cwPremium;
    protected Double impliedVolatility;
    protected Double parity;
    protected Double delta;
    protected Double gearingRt;
    protected Double capitalFulcrumPoint;
    protected String underlyingSymbol;
    protected Double underlyingPrice;
    protected Double underlyingChange;
    protected Double underlyingRate;
    protected Date lastTradingDate;
    protected Date maturityDate;

    // ETF
    protected Double iNAV;
    protected Double iIndexValue;

    // futures
    protected String baseCode;
    protected String baseCodeSecuritiesType;
    protected Long openInterest;
    protected Long openInterestChange;
    protected Long normalForeignerBuyVolume;
    protected Double normalForeignerBuyValue;
    protected Long normalForeignerSellVolume;
    protected Double normalForeignerSellValue;
    protected Long ptForeignerTotalBuyVolume;
    protected Double ptForeignerTotalBuyValue;
    protected Long ptForeignerTotalSellVolume;
    protected Double ptForeignerTotalSellValue;
    protected Date firstTradingDate;
    protected Integer remainDate;
    protected Double theoryPrice;
    protected Double basis;
    protected Double theoryBasis;
    protected Double marketBasis;
    protected Double disparate;
    protected Double disparateRate;

    /**
     * Simple class name of the message that last changed the snapshot, such as "SymbolQuote" or
     * "BidOfferOddLot".
     */
    protected String updatedBy;
    protected Date updatedAt;

    /**
     * Delegates to SymbolInfo(true), so a fresh snapshot starts with the default highlight number
     * 999.
     */
    public SymbolInfo() {
        this(true);
    }

    /**
     * With false, isHighlight stays null, so an update from this instance leaves it alone.
     */
    public SymbolInfo(boolean defaultHighlight) {
        if (defaultHighlight) {
            isHighlight = Constants.DEFAULT_HIGHLIGHT_NUMBER;
        }
    }

    /**
     * Copies every non-null value of other into this one. Values are read through the getters,
     * which StockExtra and FuturesExtra override with fields of their own.
     */
    public void update(SymbolInfo other) {
        // Properties come from SymbolInfo.class, not from other's runtime class, so a subclass's
        // extra properties are not copied, while the getters still dispatch to other's overrides.
        for (PropertyDescriptor property : BeanUtils.getPropertyDescriptors(SymbolInfo.class)) {
            // Skips class, which has a getter but no setter.
            if (property.getReadMethod() == null || property.getWriteMethod() == null) {
                continue;
            }
            try {
                // All fields are boxed or references, so a value the sender did not set reads as
                // null.
                Object value = property.getReadMethod().invoke(other);
                // Null means absent, so update can set values but cannot clear them; clearing a
                // value needs a direct setter call.
                if (value != null) {
                    // The object itself goes to the setter, so lists such as bidOfferList are then
                    // shared by both instances.
                    property.getWriteMethod().invoke(this, value);
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                // Reflection failures become unchecked; properties written before the failure stay
                // written.
                throw new IllegalStateException(e);
            }
        }
    }
}

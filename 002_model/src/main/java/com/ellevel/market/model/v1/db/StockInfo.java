/*
 * Holds the descriptive and trading data of one stock as a serializable record built on
 * SecuritiesInfo. The constructor tags every instance with the stock type, and its lists start
 * empty. A nested class carries the same kinds of values as a separate, all-nullable set of
 * fields.
 */
package com.ellevel.market.model.v1.db;

import com.ellevel.market.model.v2.realtime.PriceItem;
import com.ellevel.market.model.common.HighLowYearItem;
import com.ellevel.market.model.constant.SymbolTypeEnum;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class StockInfo extends SecuritiesInfo implements Serializable {

    /**
     * The constructor assigns this value to the inherited type field.
     */
    public static final SymbolTypeEnum TYPE = SymbolTypeEnum.STOCK;

    protected String companyName;
    protected String companyNameEn;
    protected String market;
    protected String marketType;
    protected String securitiesType;
    protected String industry;
    protected String rights;
    protected String highTime;
    protected String lowTime;
    /**
     * Both lists start empty rather than null, so a new record can be appended to straight away; a
     * setter can still replace either one with null.
     */
    protected List<HighLowYearItem> highLowYearData = new ArrayList<>();
    protected List<PriceItem> bidOfferList = new ArrayList<>();
    protected String fixSecurityType;
    protected String cfiCode;
    protected String currency;
    protected String securityExchange;
    protected EstimatedData estimatedData;

    public StockInfo() {
        this.type = TYPE;
    }

    /**
     * Lombok generates accessors, equals, hashCode and toString over every field. Every field uses
     * a wrapper type, so an unset value stays null and can be told apart from zero.
     */
    @Data
    public static class StockInfoOverride {
        protected String companyName;
        protected String companyNameEn;
        protected String market;
        protected String securitiesType;
        protected String industry;
        protected Integer referencePrice;
        protected Integer ceilingPrice;
        protected Integer floorPrice;
        protected Double listedQuantity;
        protected Integer parValue;
        protected Long priorTradingVolume;
        protected String rights;
        protected Long ptVolume;
        protected Long ptValue;
        protected Integer open;
        protected Integer high;
        protected Integer low;
        protected Integer last;
        protected Integer averagePrice;
        protected String highTime;
        protected String lowTime;
        protected Integer change;
        protected Double rate;
        protected Long tradingVolume;
        protected Long tradingValue;
        protected Double turnoverRate;
        protected Long foreignerBuyVolume;
        protected Long foreignerSellVolume;
        protected Long foreignerTotalRoom;
        protected Long foreignerCurrentRoom;
        protected Integer bidPrice;
        protected Integer offerPrice;
        protected Integer bidVolume;
        protected Integer offerVolume;
        protected Long totalBidVolume;
        protected Long totalBidCount;
        protected Long totalOfferVolume;
        protected Long totalOfferCount;
        protected Double highPrice52Week;
        protected Double lowPrice52Week;
        protected String fixSecurityType;
        protected String cfiCode;
        protected String currency;
        protected String securityExchange;
        protected Integer roundLot;
        protected Long minTradeVolume;
        protected Integer contractMultiplier;
    }
}

/*
 * Carries a bid and offer snapshot for one code: top prices and volumes, a list of PriceItem rows,
 * totals and counts, and expected price figures, as a serializable Lombok @Data bean.
 */
package com.ellevel.market.model.v2.realtime;

import com.ellevel.market.model.constant.SymbolTypeEnum;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class StockBidOfferData implements Serializable {
  /**
   * Because it is static, the logger stays out of the generated equals and toString.
   */
  protected static final Logger log = LoggerFactory.getLogger(StockBidOfferData.class);
  protected String code;
  protected String time;
  protected String date;
  protected Double bidPrice;
  protected Double offerPrice;
  protected Long bidVolume;
  protected Long offerVolume;
  protected List<PriceItem> bidOfferList;
  protected Long totalBidVolume;
  protected Long totalOfferVolume;
  protected Long totalBidCount;
  protected Long totalOfferCount;
  protected Integer diffBidOffer;
  protected Double expectedPrice;
  protected Long expectedVolume;
  protected Double expectedChange;
  protected Double expectedRate;
  protected String session;
  /**
   * New instances start as STOCK until a caller sets another type.
   */
  protected SymbolTypeEnum type = SymbolTypeEnum.STOCK;
}

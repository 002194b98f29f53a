/*
 * Folds incoming market messages into stored market records in place: trade quotes, extra quotes,
 * bid/offer books, deal notices and symbol updates are merged into SymbolInfo, ForeignerDaily,
 * SymbolDaily and SymbolQuoteMinute objects. Every method is static, changes the object passed
 * first, reads the one passed second and returns nothing. Several fields carry running state
 * between calls, including the bid/ask and quote counters, put-through totals, high/low extremes
 * and minute-bar period volume, so a message applied twice is counted twice. A minute bar is
 * started by fromSymbolQuote and then extended by updateByQuote for later quotes in the same
 * minute. A daily row is seeded by fromSymbolInfo and refreshed by updateDailyByQuote and
 * updateByExtraQuote.
 */
package com.ellevel.market.common.utils;

import com.ellevel.market.model.constant.SymbolTypeEnum;
import com.ellevel.market.model.v2.db.BidOffer;
import com.ellevel.market.model.v2.db.BidOfferOddLot;
import com.ellevel.market.model.v2.db.DealNotice;
import com.ellevel.market.model.v2.db.ForeignerDaily;
import com.ellevel.market.model.v2.db.SymbolDaily;
import com.ellevel.market.model.v2.db.SymbolInfo;
import com.ellevel.market.model.v2.db.SymbolQuote;
import com.ellevel.market.model.v2.db.SymbolQuoteMinute;
import com.ellevel.market.model.v2.realtime.SymbolInfoUpdate;
import com.ellevel.model.utils.DefaultUtils;
import com.ellevel.model.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no instance state; the logger is written only when an extra quote is rejected for carrying
 * an older trading volume.
 */
public class ConvertUtils {

  private static final Logger log = LoggerFactory.getLogger(ConvertUtils.class);

  /**
   * Copies the foreign-investor figures of a quote onto the daily foreign row without any checks,
   * so a null quote field overwrites the stored value. Hold volume, hold ratio and buyable ratio
   * come from quote getters without the foreigner prefix. The buy and sell values come from the
   * matched values.
   */
  public static void updateByQuote(ForeignerDaily fDaily, SymbolQuote symbolQuote) {
    fDaily.setForeignerBuyVolume(symbolQuote.getForeignerBuyVolume());
    fDaily.setForeignerSellVolume(symbolQuote.getForeignerSellVolume());
    fDaily.setForeignerTotalRoom(symbolQuote.getForeignerTotalRoom());
    fDaily.setForeignerCurrentRoom(symbolQuote.getForeignerCurrentRoom());
    fDaily.setForeignerHoldVolume(symbolQuote.getHoldVolume());
    fDaily.setForeignerHoldRatio(symbolQuote.getHoldRatio());
    fDaily.setForeignerBuyAbleRatio(symbolQuote.getBuyAbleRatio());
    fDaily.setForeignerBuyValue(symbolQuote.getForeignerMatchBuyValue());
    fDaily.setForeignerSellValue(symbolQuote.getForeignerMatchSellValue());
    fDaily.setUpdatedAt(new Date());
  }

  /**
   * Acts only when the extra quote carries no trading volume; otherwise the row is left untouched.
   * In that case each of the four foreign fields is copied only when non-null. Unlike the
   * SymbolInfo overload, zero volumes are copied here.
   */
  public static void updateByExtraQuote(ForeignerDaily fDaily, SymbolInfo extraQuote) {
    if (extraQuote.getTradingVolume() == null) {
      if (extraQuote.getForeignerBuyVolume() != null) {
        fDaily.setForeignerBuyVolume(extraQuote.getForeignerBuyVolume());
      }
      if (extraQuote.getForeignerSellVolume() != null) {
        fDaily.setForeignerSellVolume(extraQuote.getForeignerSellVolume());
      }
      if (extraQuote.getForeignerTotalRoom() != null) {
        fDaily.setForeignerTotalRoom(extraQuote.getForeignerTotalRoom());
      }
      if (extraQuote.getForeignerCurrentRoom() != null) {
        fDaily.setForeignerCurrentRoom(extraQuote.getForeignerCurrentRoom());
      }
    }
  }

  /**
   * Replaces the odd-lot book and its time as a whole and records the message's runtime class
   * simple name as updatedBy. It does not touch bidAskSequence, which only the full-book overload
   * advances.
   */
  public static void updateByBidOfferOddLot(SymbolInfo info, BidOfferOddLot bidOffer) {
    info.setUpdatedBy(bidOffer.getClass().getSimpleName());
    info.setUpdatedAt(new Date());
    info.setOddlotBidOfferList(bidOffer.getBidOfferList());
    info.setOddlotBidofferTime(bidOffer.getTime());
  }

  /**
   * Copies a full book message onto the info. No field is checked for null, so a missing value
   * clears the stored one.
   */
  public static void updateByBidOffer(SymbolInfo info, BidOffer bidOffer) {
    info.setUpdatedBy(bidOffer.getClass().getSimpleName());
    // The bid/ask counter starts at 1 when unset and grows by one per applied book: null gives 1,
    // then 2, and so on. It is separate from quoteSequence.
    info.setBidAskSequence(
        info.getBidAskSequence() == null ? 1 : info.getBidAskSequence() + 1);
    info.setUpdatedAt(new Date());
    info.setExpectedPrice(bidOffer.getExpectedPrice());
    info.setExpectedChange(bidOffer.getExpectedChange());
    info.setExpectedRate(bidOffer.getExpectedRate());
    info.setExpectedVolume(bidOffer.getExpectedVolume());
    // Both time and bidofferTime take the book time, so time holds the time of whichever book or
    // quote was applied last.
    info.setTime(bidOffer.getTime());
    info.setBidofferTime(bidOffer.getTime());
    // The session set here is cleared again by updateByQuote, so it stays non-null only until the
    // next trade quote.
    info.setSessions(bidOffer.getSession());
    info.setBidOfferList(bidOffer.getBidOfferList());

    // These best-level and total fields are also written by updateByQuote for non-index symbols,
    // so the later message wins.
    info.setTotalOfferVolume(bidOffer.getTotalOfferVolume());
    info.setTotalBidVolume(bidOffer.getTotalBidVolume());
    info.setBidPrice(bidOffer.getBidPrice());
    info.setOfferPrice(bidOffer.getOfferPrice());
    info.setBidVolume(bidOffer.getBidVolume());
    info.setOfferVolume(bidOffer.getOfferVolume());
    info.setTotalBidCount(bidOffer.getTotalBidCount());
    info.setTotalOfferCount(bidOffer.getTotalOfferCount());

  }

  /**
   * Merges a trade quote into the live symbol record. High and low only widen, open is seeded from
   * the first trade, and change and rate fall back to values derived from referencePrice. Which of
   * the remaining fields are taken depends on the info's own type, which must be set because
   * equals is called on it.
   */
  public static void updateByQuote(SymbolInfo info, SymbolQuote symbolQuote) {
    info.setUpdatedBy(symbolQuote.getClass().getSimpleName());
    // Separate counter from bidAskSequence and from the feed's own sequence copied below; null
    // gives 1.
    info.setQuoteSequence(
        info.getQuoteSequence() == null ? 1 : info.getQuoteSequence() + 1);
    // Clears the session taken from the last book message.
    info.setSessions(null);
    // A value counts only when it is non-null and non-zero. If both count, the larger wins; if
    // only the stored one counts, it is kept; otherwise the quote value is taken as it is. Stored
    // 10.2 and quote 10.5 give 10.5; stored 0 and quote 10.5 give 10.5; stored 10.2 and quote 0
    // give 10.2.
    Double high = nonNull(info.getHigh(), symbolQuote.getHigh(), Math::max,
        v -> v != null && v != 0);
    // Same rule with min, so a zero quote low never pulls the day low to 0. Stored 9.8 and quote
    // 9.6 give 9.6; stored 9.8 and quote 0 give 9.8.
    Double low = nonNull(info.getLow(), symbolQuote.getLow(), Math::min,
        v -> v != null && v != 0);
    info.setHigh(high);
    info.setLow(low);
    // When the quote has no open and no usable open is stored, the last price becomes the open, so
    // the first trade seeds it. A quote without an open keeps a stored open.
    if (symbolQuote.getOpen() == null && (info.getOpen() == null || info.getOpen() == 0)) {
      info.setOpen(symbolQuote.getLast());
    } else if (symbolQuote.getOpen() != null) {
      info.setOpen(symbolQuote.getOpen());
    }
    // Last is copied even when null.
    info.setLast(symbolQuote.getLast());
    // A non-zero change from the quote is used directly. A zero or missing change is recomputed as
    // last minus referencePrice, so last 10.5 against reference 10.0 gives 0.5. Without either
    // price the change is 0.
    if (symbolQuote.getChange() != null && symbolQuote.getChange() != 0) {
      info.setChange(symbolQuote.getChange());
    } else {
      if (symbolQuote.getLast() != null && info.getReferencePrice() != null) {
        info.setChange(symbolQuote.getLast() - info.getReferencePrice());
      } else {
        info.setChange(0d);
      }
    }
    // Same fallback for rate, in percent: last 10.5 against reference 10.0 gives (10.5 - 10.0) /
    // 10.0 * 100 = 5.0.
    if (symbolQuote.getRate() != null && symbolQuote.getRate() != 0) {
      info.setRate(symbolQuote.getRate());
    } else {
      if (symbolQuote.getLast() != null && info.getReferencePrice() != null) {
        info.setRate((symbolQuote.getLast() - info.getReferencePrice()) / info.getReferencePrice()
            * 100);
      } else {
        info.setRate(0d);
      }
    }
    // Cumulative volume and value are overwritten without checks. updateByExtraQuote instead
    // accepts only a volume that is not lower than the stored one.
    info.setTradingVolume(symbolQuote.getTradingVolume());
    info.setTradingValue(symbolQuote.getTradingValue());
    info.setUpdatedAt(new Date());
    // The feed's own sequence, distinct from the quoteSequence counter advanced above.
    info.setSequence(symbolQuote.getSequence());
    info.setTime(symbolQuote.getTime());
    // For STOCK and CW these foreign, turnover and queue fields follow the quote outright, nulls
    // included.
    if (info.getType().equals(SymbolTypeEnum.STOCK) || 
            info.getType().equals(SymbolTypeEnum.CW)
        ) {
      info.setTurnoverRate(symbolQuote.getTurnoverRate());
      info.setForeignerBuyValue(symbolQuote.getForeignerMatchBuyValue());
      info.setForeignerSellValue(symbolQuote.getForeignerMatchSellValue());
      info.setForeignerTotalRoom(symbolQuote.getForeignerTotalRoom());
      info.setForeignerCurrentRoom(symbolQuote.getForeignerCurrentRoom());
      info.setBidVolume(symbolQuote.getBidVolume());
      info.setOfferVolume(symbolQuote.getOfferVolume());
      info.setTotalBidCount(symbolQuote.getTotalBidCount());
      info.setTotalOfferCount(symbolQuote.getTotalOfferCount());
    }
    // Index breadth counts change only when the quote carries a positive count, so a stored up
    // count of 120 survives a quote with 0.
    if (info.getType().equals(SymbolTypeEnum.INDEX)) {
      if (symbolQuote.getUpCount() != null && symbolQuote.getUpCount() > 0) {
        info.setUpCount(symbolQuote.getUpCount());
      }
      if (symbolQuote.getDownCount() != null && symbolQuote.getDownCount() > 0) {
        info.setDownCount(symbolQuote.getDownCount());
      }
      if (symbolQuote.getUnchangedCount() != null && symbolQuote.getUnchangedCount() > 0) {
        info.setUnchangedCount(symbolQuote.getUnchangedCount());
      }
      if (symbolQuote.getCeilingCount() != null && symbolQuote.getCeilingCount() > 0) {
        info.setCeilingCount(symbolQuote.getCeilingCount());
      }
      if (symbolQuote.getFloorCount() != null && symbolQuote.getFloorCount() > 0) {
        info.setFloorCount(symbolQuote.getFloorCount());
      }
    }
    // Only a strictly positive basis is written; 0 or a negative value keeps the stored basis.
    if (info.getType().equals(SymbolTypeEnum.FUTURES)) {
      if (symbolQuote.getBasis() > 0) {
        info.setBasis(symbolQuote.getBasis());
      }
    }
    // All non-index types take book prices, average price, extreme times and matching data.
    if (!info.getType().equals(SymbolTypeEnum.INDEX)) {
      info.setBidPrice(symbolQuote.getBidPrice());
      info.setOfferPrice(symbolQuote.getOfferPrice());
      info.setAveragePrice(symbolQuote.getAveragePrice());
      info.setHighTime(symbolQuote.getHighTime());
      info.setLowTime(symbolQuote.getLowTime());
      info.setTotalBidVolume(symbolQuote.getTotalBidVolume());
      info.setTotalOfferVolume(symbolQuote.getTotalOfferVolume());
      info.setMatchedBy(symbolQuote.getMatchedBy());
      info.setMatchingVolume(symbolQuote.getMatchingVolume());
      // Foreign volumes are written only when positive, so a 0 in a quote does not reset the
      // running total.
      if (symbolQuote.getForeignerBuyVolume() != null && symbolQuote.getForeignerBuyVolume() > 0) {
        info.setForeignerBuyVolume(symbolQuote.getForeignerBuyVolume());
      }
      if (symbolQuote.getForeignerSellVolume() != null && symbolQuote.getForeignerSellVolume() > 0) {
        info.setForeignerSellVolume(symbolQuote.getForeignerSellVolume());
      }
      // The 52-week range only widens, and only once both ends are known. The high rises when the
      // quote high exceeds it. A stored low of 0 is treated as unset and replaced by the quote
      // low, so a stored 0 with a quote low of 9.5 gives 9.5. A quote low of 0 is no value and
      // keeps the stored low.
      if (info.getLowPrice52Week() != null && info.getHighPrice52Week() != null) {
        // Stored 50.0 with a quote high of 52.0 gives 52.0; a quote high of 49.0 keeps 50.0.
        info.setHighPrice52Week(
            info.getHighPrice52Week() < symbolQuote.getHigh() ? symbolQuote.getHigh()
                : info.getHighPrice52Week());
        // The test reads as quoteLow == 0 || (storedLow <= quoteLow && storedLow != 0), because &&
        // binds tighter than ||. Stored 8.0 with quote 7.5 gives 7.5; stored 8.0 with quote 8.2
        // keeps 8.0.
        info.setLowPrice52Week(symbolQuote.getLow() == 0
            || info.getLowPrice52Week() <= symbolQuote.getLow() && info.getLowPrice52Week() != 0 ?
                info.getLowPrice52Week() : symbolQuote.getLow());
      }

    }

  }


  /**
   * Merges a supplementary snapshot field by field, writing only what it carries. It changes
   * neither updatedAt nor any sequence counter.
   */
  public static void updateByExtraQuote(SymbolInfo info, SymbolInfo extraQuote) {
    info.setUpdatedBy(extraQuote.getClass().getSimpleName());
    // A missing or zero extra volume skips the whole price block. A positive one is accepted only
    // when it is not below the stored volume: 1,500 over a stored 1,200 is taken, and 1,500 over
    // 1,500 is also taken. When accepted, value, high, low and average price follow.
    if (extraQuote.getTradingVolume() != null && extraQuote.getTradingVolume() > 0) {
      if (extraQuote.getTradingVolume() >= info.getTradingVolume()) {
        info.setTradingVolume(extraQuote.getTradingVolume());
        if (extraQuote.getTradingValue() != null) {
          info.setTradingValue(extraQuote.getTradingValue());
        }
        if (extraQuote.getHigh() != null) {
          info.setHigh(extraQuote.getHigh());
        }
        if (extraQuote.getLow() != null) {
          info.setLow(extraQuote.getLow());
        }
        if (extraQuote.getAveragePrice() != null) {
          info.setAveragePrice(extraQuote.getAveragePrice());
        }
      } else {
        // A lower volume marks the snapshot as older, so only its price block is dropped; the
        // fields below are still applied.
        log.warn("ignore extra quote because of old tradingVolume");
      }
    }
    // Foreign volumes need a positive value, while the room figures below accept any non-null
    // value, including 0.
    if (extraQuote.getForeignerBuyVolume() != null && extraQuote.getForeignerBuyVolume() > 0) {
      info.setForeignerBuyVolume(extraQuote.getForeignerBuyVolume());
    }
    if (extraQuote.getForeignerSellVolume() != null && extraQuote.getForeignerSellVolume() > 0) {
      info.setForeignerSellVolume(extraQuote.getForeignerSellVolume());
    }
    if (extraQuote.getForeignerTotalRoom() != null) {
      info.setForeignerTotalRoom(extraQuote.getForeignerTotalRoom());
    }
    if (extraQuote.getForeignerCurrentRoom() != null) {
      info.setForeignerCurrentRoom(extraQuote.getForeignerCurrentRoom());
    }
    if (extraQuote.getExpectedPrice() != null) {
      info.setExpectedPrice(extraQuote.getExpectedPrice());
    }
    if (extraQuote.getBasis() != null) {
      info.setBasis(extraQuote.getBasis());
    }
    if (extraQuote.getTotalBidVolume() != null) {
      info.setTotalBidVolume(extraQuote.getTotalBidVolume());
    }
    if (extraQuote.getTotalOfferVolume() != null) {
      info.setTotalOfferVolume(extraQuote.getTotalOfferVolume());
    }
    if (extraQuote.getExpectedPrice() != null) {
      info.setExpectedPrice(extraQuote.getExpectedPrice());
    }
    if (extraQuote.getExpectedChange() != null) {
      info.setExpectedChange(extraQuote.getExpectedChange());
    }
    if (extraQuote.getExpectedRate() != null) {
      info.setExpectedRate(extraQuote.getExpectedRate());
    }
    if (extraQuote.getExpectedVolume() != null) {
      info.setExpectedVolume(extraQuote.getExpectedVolume());
    }
    // Breadth counts here accept 0, unlike updateByQuote, which needs a positive count.
    if (extraQuote.getUpCount() != null) {
      info.setUpCount(extraQuote.getUpCount());
    }
    if (extraQuote.getDownCount() != null) {
      info.setDownCount(extraQuote.getDownCount());
    }
    if (extraQuote.getUnchangedCount() != null) {
      info.setUnchangedCount(extraQuote.getUnchangedCount());
    }
    if (extraQuote.getCeilingCount() != null) {
      info.setCeilingCount(extraQuote.getCeilingCount());
    }
    if (extraQuote.getFloorCount() != null) {
      info.setFloorCount(extraQuote.getFloorCount());
    }
    // These are copied whenever present, whatever the symbol type.
    if (extraQuote.getCwPremium() != null) {
      info.setCwPremium(extraQuote.getCwPremium());
    }
    if (extraQuote.getBreakEven() != null) {
      info.setBreakEven(extraQuote.getBreakEven());
    }
    if (extraQuote.getINAV() != null) {
      info.setINAV(extraQuote.getINAV());
    }
    if (extraQuote.getIIndexValue() != null) {
      info.setIIndexValue(extraQuote.getIIndexValue());
    }
  }

  /**
   * Adds a deal notice to the put-through totals. A missing total counts as 0, so null plus a
   * match of 1,000 gives 1,000, and a further 500 gives 1,500. updateBySymbolInfoUpdate can later
   * overwrite these totals outright.
   */
  public static void updateByDealNotice(SymbolInfo info, DealNotice dealNotice) {
    info.setUpdatedBy(dealNotice.getClass().getSimpleName());
    info.setUpdatedAt(new Date());
    info.setPtTradingVolume(
        (info.getPtTradingVolume() == null ? 0 : info.getPtTradingVolume()) + dealNotice
            .getMatchVolume());
    info.setPtTradingValue(
        (info.getPtTradingValue() == null ? 0 : info.getPtTradingValue()) + dealNotice
            .getMatchValue());
  }


  /**
   * Applies a symbol update message. Text fields are taken only when non-blank and other fields
   * only when non-null, so this message never clears a stored value. Common fields come first,
   * then groups selected by the update's own type rather than the info's, then a final set that
   * applies to every type.
   */
  public static void updateBySymbolInfoUpdate(SymbolInfo info, SymbolInfoUpdate symbolInfoUpdate) {
    info.setUpdatedBy(symbolInfoUpdate.getClass().getSimpleName());
    // A blank or whitespace-only name is ignored rather than stored.
    if (StringUtils.isNotBlank(symbolInfoUpdate.getName())) {
      info.setName(symbolInfoUpdate.getName());
    }
    if (StringUtils.isNotBlank(symbolInfoUpdate.getNameEn())) {
      info.setNameEn(symbolInfoUpdate.getNameEn());
    }
    if (StringUtils.isNotBlank(symbolInfoUpdate.getMarketType())) {
      info.setMarketType(symbolInfoUpdate.getMarketType());
    }
    if (StringUtils.isNotBlank(symbolInfoUpdate.getSecuritiesType())) {
      info.setSecuritiesType(symbolInfoUpdate.getSecuritiesType());
    }
    // Prices here are set directly, with no high/low comparison and no change or rate
    // recomputation, unlike updateByQuote.
    if (symbolInfoUpdate.getOpen() != null) {
      info.setOpen(symbolInfoUpdate.getOpen());
    }
    if (symbolInfoUpdate.getHigh() != null) {
      info.setHigh(symbolInfoUpdate.getHigh());
    }
    if (symbolInfoUpdate.getLow() != null) {
      info.setLow(symbolInfoUpdate.getLow());
    }
    if (symbolInfoUpdate.getLast() != null) {
      info.setLast(symbolInfoUpdate.getLast());
    }
    if (symbolInfoUpdate.getChange() != null) {
      info.setChange(symbolInfoUpdate.getChange());
    }
    if (symbolInfoUpdate.getRate() != null) {
      info.setRate(symbolInfoUpdate.getRate());
    }
    if (symbolInfoUpdate.getTradingVolume() != null) {
      info.setTradingVolume(symbolInfoUpdate.getTradingVolume());
    }
    if (symbolInfoUpdate.getTradingValue() != null) {
      info.setTradingValue(symbolInfoUpdate.getTradingValue());
    }
    if (StringUtils.isNotBlank(symbolInfoUpdate.getRefCode())) {
      info.setRefCode(symbolInfoUpdate.getRefCode());
    }
    if (symbolInfoUpdate.getCwPremium() != null) {
      info.setCwPremium(symbolInfoUpdate.getCwPremium());
    }

    //CP F CW
    if (SymbolTypeEnum.STOCK.equals(symbolInfoUpdate.getType()) ||
        SymbolTypeEnum.FUTURES.equals(symbolInfoUpdate.getType()) ||
        SymbolTypeEnum.CW.equals(symbolInfoUpdate.getType())) {
      // Group for STOCK, FUTURES and CW. Each group compares the update's type from the enum
      // constant's side, so a null type skips every group and only the ungated fields apply.
      if (symbolInfoUpdate.getExpectedPrice() != null) {
        info.setExpectedPrice(symbolInfoUpdate.getExpectedPrice());
      }
      if (StringUtils.isNotBlank(symbolInfoUpdate.getCeilingFloorEqual())) {
        info.setCeilingFloorEqual(symbolInfoUpdate.getCeilingFloorEqual());
      }
      if (symbolInfoUpdate.getCeilingPrice() != null) {
        info.setCeilingPrice(symbolInfoUpdate.getCeilingPrice());
      }
      if (symbolInfoUpdate.getFloorPrice() != null) {
        info.setFloorPrice(symbolInfoUpdate.getFloorPrice());
      }
      // This reference price is what updateByQuote uses to derive change and rate when a quote
      // carries none.
      if (symbolInfoUpdate.getReferencePrice() != null) {
        info.setReferencePrice(symbolInfoUpdate.getReferencePrice());
      }
      if (symbolInfoUpdate.getAveragePrice() != null) {
        info.setAveragePrice(symbolInfoUpdate.getAveragePrice());
      }
      if (StringUtils.isNotBlank(symbolInfoUpdate.getHighTime())) {
        info.setHighTime(symbolInfoUpdate.getHighTime());
      }
      if (StringUtils.isNotBlank(symbolInfoUpdate.getLowTime())) {
        info.setLowTime(symbolInfoUpdate.getLowTime());
      }
      // Overwrites the put-through totals that updateByDealNotice accumulates, so later deal
      // notices add onto this value.
      if (symbolInfoUpdate.getPtTradingVolume() != null) {
        info.setPtTradingVolume(symbolInfoUpdate.getPtTradingVolume());
      }
      if (symbolInfoUpdate.getPtTradingValue() != null) {
        info.setPtTradingValue(symbolInfoUpdate.getPtTradingValue());
      }
      if (symbolInfoUpdate.getTurnoverRate() != null) {
        info.setTurnoverRate(symbolInfoUpdate.getTurnoverRate());
      }
      if (symbolInfoUpdate.getListedQuantity() != null) {
        info.setListedQuantity(symbolInfoUpdate.getListedQuantity());
      }
      // Both 52-week ends set here let updateByQuote widen the range; that widening runs only once
      // both are non-null.
      if (symbolInfoUpdate.getHighPrice52Week() != null) {
        info.setHighPrice52Week(symbolInfoUpdate.getHighPrice52Week());
      }
      if (symbolInfoUpdate.getLowPrice52Week() != null) {
        info.setLowPrice52Week(symbolInfoUpdate.getLowPrice52Week());
      }
      if (symbolInfoUpdate.getBidPrice() != null) {
        info.setBidPrice(symbolInfoUpdate.getBidPrice());
      }
      if (symbolInfoUpdate.getOfferPrice() != null) {
        info.setOfferPrice(symbolInfoUpdate.getOfferPrice());
      }
      if (symbolInfoUpdate.getTotalBidVolume() != null) {
        info.setTotalBidVolume(symbolInfoUpdate.getTotalBidVolume());
      }
      if (symbolInfoUpdate.getTotalOfferVolume() != null) {
        info.setTotalOfferVolume(symbolInfoUpdate.getTotalOfferVolume());
      }
      if (StringUtils.isNotBlank(symbolInfoUpdate.getMatchedBy())) {
        info.setMatchedBy(symbolInfoUpdate.getMatchedBy());
      }
      if (symbolInfoUpdate.getMatchingVolume() != null) {
        info.setMatchingVolume(symbolInfoUpdate.getMatchingVolume());
      }
      // The book list is replaced as a whole, not merged level by level.
      if (symbolInfoUpdate.getBidOfferList() != null) {
        info.setBidOfferList(symbolInfoUpdate.getBidOfferList());
      }

    }
    //CP IDX CW
    if (SymbolTypeEnum.STOCK.equals(symbolInfoUpdate.getType()) ||
        SymbolTypeEnum.INDEX.equals(symbolInfoUpdate.getType()) ||
        SymbolTypeEnum.CW.equals(symbolInfoUpdate.getType())) {
      // Prior volume is taken for STOCK, INDEX and CW only.
      if (symbolInfoUpdate.getPriorTradingVolume() != null) {
        info.setPriorTradingVolume(symbolInfoUpdate.getPriorTradingVolume());
      }
    }

    //CP F
    if (SymbolTypeEnum.STOCK.equals(symbolInfoUpdate.getType()) ||
        SymbolTypeEnum.FUTURES.equals(symbolInfoUpdate.getType())) {
      // Group for STOCK and FUTURES. Foreign volumes need a positive value, while foreign values
      // and room figures accept any non-null value.
      if (StringUtils.isNotBlank(symbolInfoUpdate.getRights())) {
        info.setRights(symbolInfoUpdate.getRights());
      }
      if (symbolInfoUpdate.getParValue() != null) {
        info.setParValue(symbolInfoUpdate.getParValue());
      }
      if (symbolInfoUpdate.getForeignerBuyVolume() != null
          && symbolInfoUpdate.getForeignerBuyVolume() > 0) {
        info.setForeignerBuyVolume(symbolInfoUpdate.getForeignerBuyVolume());
      }
      if (symbolInfoUpdate.getForeignerSellVolume() != null
          && symbolInfoUpdate.getForeignerSellVolume() > 0) {
        info.setForeignerSellVolume(symbolInfoUpdate.getForeignerSellVolume());
      }
      if (symbolInfoUpdate.getForeignerBuyValue() != null) {
        info.setForeignerBuyValue(symbolInfoUpdate.getForeignerBuyValue());
      }
      if (symbolInfoUpdate.getForeignerSellValue() != null) {
        info.setForeignerSellValue(symbolInfoUpdate.getForeignerSellValue());
      }
      if (symbolInfoUpdate.getForeignerTotalRoom() != null) {
        info.setForeignerTotalRoom(symbolInfoUpdate.getForeignerTotalRoom());
      }
      if (symbolInfoUpdate.getForeignerCurrentRoom() != null) {
        info.setForeignerCurrentRoom(symbolInfoUpdate.getForeignerCurrentRoom());
      }
    }

    //CP
    if (SymbolTypeEnum.STOCK.equals(symbolInfoUpdate.getType())) {
      // Queue volumes and order counts are taken for STOCK only.
      if (symbolInfoUpdate.getBidVolume() != null) {
        info.setBidVolume(symbolInfoUpdate.getBidVolume());
      }
      if (symbolInfoUpdate.getOfferVolume() != null) {
        info.setOfferVolume(symbolInfoUpdate.getOfferVolume());
      }
      if (symbolInfoUpdate.getTotalBidCount() != null) {
        info.setTotalBidCount(symbolInfoUpdate.getTotalBidCount());
      }
      if (symbolInfoUpdate.getTotalOfferCount() != null) {
        info.setTotalOfferCount(symbolInfoUpdate.getTotalOfferCount());
      }
    }

    //CW
    if (SymbolTypeEnum.CW.equals(symbolInfoUpdate.getType())) {
      // Warrant-style terms are taken for CW only.
      if (StringUtils.isNotBlank(symbolInfoUpdate.getIssuerName())) {
        info.setIssuerName(symbolInfoUpdate.getIssuerName());
      }
      if (symbolInfoUpdate.getExercisePrice() != null) {
        info.setExercisePrice(symbolInfoUpdate.getExercisePrice());
      }
      if (StringUtils.isNotBlank(symbolInfoUpdate.getExerciseRatio())) {
        info.setExerciseRatio(symbolInfoUpdate.getExerciseRatio());
      }
      if (symbolInfoUpdate.getBreakEven() != null) {
        info.setBreakEven(symbolInfoUpdate.getBreakEven());
      }
      if (symbolInfoUpdate.getImpliedVolatility() != null) {
        info.setImpliedVolatility(symbolInfoUpdate.getImpliedVolatility());
      }
      if (symbolInfoUpdate.getParity() != null) {
        info.setParity(symbolInfoUpdate.getParity());
      }
      if (symbolInfoUpdate.getDelta() != null) {
        info.setDelta(symbolInfoUpdate.getDelta());
      }
      if (symbolInfoUpdate.getGearingRt() != null) {
        info.setGearingRt(symbolInfoUpdate.getGearingRt());
      }
      if (symbolInfoUpdate.getCapitalFulcrumPoint() != null) {
        info.setCapitalFulcrumPoint(symbolInfoUpdate.getCapitalFulcrumPoint());
      }
      if (StringUtils.isNotBlank(symbolInfoUpdate.getUnderlyingSymbol())) {
        info.setUnderlyingSymbol(symbolInfoUpdate.getUnderlyingSymbol());
      }
      if (symbolInfoUpdate.getUnderlyingPrice() != null) {
        info.setUnderlyingPrice(symbolInfoUpdate.getUnderlyingPrice());
      }
      if (symbolInfoUpdate.getUnderlyingChange() != null) {
        info.setUnderlyingChange(symbolInfoUpdate.getUnderlyingChange());
      }
      if (symbolInfoUpdate.getUnderlyingRate() != null) {
        info.setUnderlyingRate(symbolInfoUpdate.getUnderlyingRate());
      }
      if (symbolInfoUpdate.getLastTradingDate() != null) {
        info.setLastTradingDate(symbolInfoUpdate.getLastTradingDate());
      }
    }

    //F CW
    if (SymbolTypeEnum.FUTURES.equals(symbolInfoUpdate.getType()) ||
        SymbolTypeEnum.CW.equals(symbolInfoUpdate.getType())) {
      // Group for FUTURES and CW. For CW the underlying rate is written by both this group and the
      // CW group, with the same value.
      if (symbolInfoUpdate.getMaturityDate() != null) {
        info.setMaturityDate(symbolInfoUpdate.getMaturityDate());
      }
      if (symbolInfoUpdate.getUnderlyingRate() != null) {
        info.setUnderlyingRate(symbolInfoUpdate.getUnderlyingRate());
      }
      if (StringUtils.isNotBlank(symbolInfoUpdate.getControlCode())) {
        info.setControlCode(symbolInfoUpdate.getControlCode());
      }
      if (symbolInfoUpdate.getChangeOfTotalBidVolume() != null) {
        info.setChangeOfTotalBidVolume(symbolInfoUpdate.getChangeOfTotalBidVolume());
      }
      if (symbolInfoUpdate.getChangeOfTotalOfferVolume() != null) {
        info.setChangeOfTotalOfferVolume(symbolInfoUpdate.getChangeOfTotalOfferVolume());
      }
      if (symbolInfoUpdate.getDiffBidOffer() != null) {
        info.setDiffBidOffer(symbolInfoUpdate.getDiffBidOffer());
      }
    }
    //F
    if (SymbolTypeEnum.FUTURES.equals(symbolInfoUpdate.getType())) {

      // Futures-only contract data.
      if (symbolInfoUpdate.getPriorVolume() != null) {
        info.setPriorVolume(symbolInfoUpdate.getPriorVolume());
      }
      if (symbolInfoUpdate.getHighLowYearData() != null) {
        info.setHighLowYearData(symbolInfoUpdate.getHighLowYearData());
      }
      if (StringUtils.isNotBlank(symbolInfoUpdate.getBaseCode())) {
        info.setBaseCode(symbolInfoUpdate.getBaseCode());
      }
      if (StringUtils.isNotBlank(symbolInfoUpdate.getBaseCodeSecuritiesType())) {
        info.setBaseCodeSecuritiesType(symbolInfoUpdate.getBaseCodeSecuritiesType());
      }
      if (symbolInfoUpdate.getOpenInterest() != null) {
        info.setOpenInterest(symbolInfoUpdate.getOpenInterest());
      }
      if (symbolInfoUpdate.getOpenInterestChange() != null) {
        info.setOpenInterestChange(symbolInfoUpdate.getOpenInterestChange());
      }
      if (symbolInfoUpdate.getNormalForeignerBuyVolume() != null) {
        info.setNormalForeignerBuyVolume(symbolInfoUpdate.getNormalForeignerBuyVolume());
      }
      if (symbolInfoUpdate.getNormalForeignerBuyValue() != null) {
        info.setNormalForeignerBuyValue(symbolInfoUpdate.getNormalForeignerBuyValue());
      }
      if (symbolInfoUpdate.getNormalForeignerSellVolume() != null) {
        info.setNormalForeignerSellVolume(symbolInfoUpdate.getNormalForeignerSellVolume());
      }
      if (symbolInfoUpdate.getNormalForeignerSellValue() != null) {
        info.setNormalForeignerSellValue(symbolInfoUpdate.getNormalForeignerSellValue());
      }
      if (symbolInfoUpdate.getPtForeignerTotalBuyVolume() != null) {
        info.setPtForeignerTotalBuyVolume(symbolInfoUpdate.getPtForeignerTotalBuyVolume());
      }
      if (symbolInfoUpdate.getPtForeignerTotalBuyValue() != null) {
        info.setPtForeignerTotalBuyValue(symbolInfoUpdate.getPtForeignerTotalBuyValue());
      }
      if (symbolInfoUpdate.getPtForeignerTotalSellVolume() != null) {
        info.setPtForeignerTotalSellVolume(symbolInfoUpdate.getPtForeignerTotalSellVolume());
      }
      if (symbolInfoUpdate.getPtForeignerTotalSellValue() != null) {
        info.setPtForeignerTotalSellValue(symbolInfoUpdate.getPtForeignerTotalSellValue());
      }
      if (symbolInfoUpdate.getFirstTradingDate() != null) {
        info.setFirstTradingDate(symbolInfoUpdate.getFirstTradingDate());
      }
      if (symbolInfoUpdate.getRemainDate() != null) {
        info.setRemainDate(symbolInfoUpdate.getRemainDate());
      }
      if (symbolInfoUpdate.getTheoryPrice() != null) {
        info.setTheoryPrice(symbolInfoUpdate.getTheoryPrice());
      }
      // A basis from this message is taken whenever non-null, including 0 or a negative value,
      // unlike updateByQuote, which writes only a positive basis.
      if (symbolInfoUpdate.getBasis() != null) {
        info.setBasis(symbolInfoUpdate.getBasis());
      }
      if (symbolInfoUpdate.getTheoryBasis() != null) {
        info.setTheoryBasis(symbolInfoUpdate.getTheoryBasis());
      }
      if (symbolInfoUpdate.getMarketBasis() != null) {
        info.setMarketBasis(symbolInfoUpdate.getMarketBasis());
      }
      if (symbolInfoUpdate.getDisparate() != null) {
        info.setDisparate(symbolInfoUpdate.getDisparate());
      }
      if (symbolInfoUpdate.getDisparateRate() != null) {
        info.setDisparateRate(symbolInfoUpdate.getDisparateRate());
      }
    }
    //IDX
    if (SymbolTypeEnum.INDEX.equals(symbolInfoUpdate.getType())) {
      // Index breadth from this message accepts 0.
      if (symbolInfoUpdate.getUpCount() != null) {
        info.setUpCount(symbolInfoUpdate.getUpCount());
      }
      if (symbolInfoUpdate.getCeilingCount() != null) {
        info.setCeilingCount(symbolInfoUpdate.getCeilingCount());
      }
      if (symbolInfoUpdate.getDownCount() != null) {
        info.setDownCount(symbolInfoUpdate.getDownCount());
      }
      if (symbolInfoUpdate.getFloorCount() != null) {
        info.setFloorCount(symbolInfoUpdate.getFloorCount());
      }
      if (symbolInfoUpdate.getUnchangedCount() != null) {
        info.setUnchangedCount(symbolInfoUpdate.getUnchangedCount());
      }
      if (symbolInfoUpdate.getIsHighlight() != null) {
        info.setIsHighlight(symbolInfoUpdate.getIsHighlight());
      }
      if (symbolInfoUpdate.getTradeCount() != null) {
        info.setTradeCount(symbolInfoUpdate.getTradeCount());
      }
      if (symbolInfoUpdate.getUnTradeCount() != null) {
        info.setUnTradeCount(symbolInfoUpdate.getUnTradeCount());
      }
    }
    // These classification and lot fields apply to every type, after the type groups.
    if (StringUtils.isNotBlank(symbolInfoUpdate.getFixSecurityType())) {
      info.setFixSecurityType(symbolInfoUpdate.getFixSecurityType());
    }
    if (StringUtils.isNotBlank(symbolInfoUpdate.getCfiCode())) {
      info.setCfiCode(symbolInfoUpdate.getCfiCode());
    }
    if (StringUtils.isNotBlank(symbolInfoUpdate.getCurrency())) {
      info.setCurrency(symbolInfoUpdate.getCurrency());
    }
    if (StringUtils.isNotBlank(symbolInfoUpdate.getSecurityExchange())) {
      info.setSecurityExchange(symbolInfoUpdate.getSecurityExchange());
    }
    if (symbolInfoUpdate.getRoundLot() != null) {
      info.setRoundLot(symbolInfoUpdate.getRoundLot());
    }
    if (symbolInfoUpdate.getMinTradeVolume() != null) {
      info.setMinTradeVolume(symbolInfoUpdate.getMinTradeVolume());
    }
    if (symbolInfoUpdate.getContractMultiplier() != null) {
      info.setContractMultiplier(symbolInfoUpdate.getContractMultiplier());
    }
  }


  /**
   * Starts a new one-minute bar from the first quote of that minute. Open, high, low and last all
   * take the last price. The period volume starts at the quote's matching volume, while the volume
   * and value copied alongside are the day's running totals.
   */
  public static void fromSymbolQuote(SymbolQuoteMinute symbolQuoteMinute, SymbolQuote symbolQuote) {
    symbolQuoteMinute.setCode(symbolQuote.getCode());
    symbolQuoteMinute.setRefCode(symbolQuote.getRefCode());
    // Takes the first four characters of the quote time, so a time of 093015 gives 0930. The time
    // must be non-null and at least four characters long, or substring throws.
    String hourMinute = symbolQuote.getTime().substring(0, 4);
    symbolQuoteMinute.setTime(symbolQuote.getTime());
    symbolQuoteMinute.setOpen(symbolQuote.getLast());
    symbolQuoteMinute.setHigh(symbolQuote.getLast());
    symbolQuoteMinute.setLow(symbolQuote.getLast());
    symbolQuoteMinute.setLast(symbolQuote.getLast());
    symbolQuoteMinute.setTradingVolume(symbolQuote.getTradingVolume());
    symbolQuoteMinute.setTradingValue(symbolQuote.getTradingValue());
    symbolQuoteMinute.setPeriodTradingVolume(symbolQuote.getMatchingVolume());
    symbolQuoteMinute.setDate(symbolQuote.getDate());
    // Divides by 1000 and multiplies back; for an integral value this drops the sub-second part,
    // so 123456 becomes 123000.
    symbolQuoteMinute.setMilliseconds(symbolQuote.getMilliseconds() / 1000 * 1000);
    // The id joins the code, an underscore, the formatted date and the hour-minute, so every quote
    // of one code within the same minute maps to the same id.
    symbolQuoteMinute.setId(
        symbolQuote.getCode() + "_" + DefaultUtils.DATE_FORMAT().format(symbolQuoteMinute.getDate())
            + hourMinute);
  }

  /**
   * Extends an existing minute bar with a later quote. High and low widen to the last price while
   * open stays. For a bar with high 10.0, low 9.8 and period volume 300, a quote with last 10.1
   * and matching volume 200 gives high 10.1, low 9.8 and period volume 500.
   */
  public static void updateByQuote(SymbolQuoteMinute minute, SymbolQuote symbolQuote) {
    minute.setHigh(Math.max(minute.getHigh(), symbolQuote.getLast()));
    minute.setLow(Math.min(minute.getLow(), symbolQuote.getLast()));
    minute.setLast(symbolQuote.getLast());
    minute.setTime(symbolQuote.getTime());
    // Cumulative volume and value are replaced, while the period volume above is summed, because
    // the quote carries day totals.
    minute.setTradingVolume(symbolQuote.getTradingVolume());
    minute.setTradingValue(symbolQuote.getTradingValue());
    minute.setPeriodTradingVolume(minute.getPeriodTradingVolume() + symbolQuote.getMatchingVolume());
    minute.setDate(symbolQuote.getDate());
  }

  /**
   * Refreshes a daily row from a quote. A missing daily high counts as 0, so the first quote's
   * high is taken: null and 10.5 give 10.5, while 10.2 and 10.5 give 10.5.
   */
  public static void updateDailyByQuote(SymbolDaily daily, SymbolQuote symbolQuote) {
    double high = Math.max(
        daily.getHigh() == null ? 0 : daily.getHigh(), symbolQuote.getHigh());
    // A missing or non-positive daily low is replaced outright rather than compared, so a 0 never
    // sticks as the minimum. A daily low of 0 with a quote low of 9.5 gives 9.5, and a quote low
    // of 0 keeps the daily low.
    double low = daily.getLow() == null || daily.getLow() <= 0 ? symbolQuote.getLow()
        : symbolQuote.getLow() <= 0 ? daily.getLow() : Math.min(daily.getLow(), symbolQuote.getLow());
    // Open, last, change, rate, volume and value are copied straight from the quote, nulls
    // included, without the fallbacks updateByQuote applies to SymbolInfo.
    daily.setOpen(symbolQuote.getOpen());
    daily.setLow(low);
    daily.setHigh(high);
    daily.setLast(symbolQuote.getLast());
    daily.setChange(symbolQuote.getChange());
    daily.setRate(symbolQuote.getRate());
    daily.setTradingVolume(symbolQuote.getTradingVolume());
    daily.setTradingValue(symbolQuote.getTradingValue());
    daily.setUpdatedAt(new Date());
  }

  /**
   * Uses the same volume gate as the SymbolInfo overload, so a positive volume not below the
   * stored one brings value, high and low with it. A stale snapshot is dropped silently here, and
   * average price is not taken. INAV and index value are applied whenever present.
   */
  public static void updateByExtraQuote(SymbolDaily daily, SymbolInfo extraQuote) {
    if (extraQuote.getTradingVolume() != null && extraQuote.getTradingVolume() > 0) {
      if (extraQuote.getTradingVolume() >= daily.getTradingVolume()) {
        daily.setTradingVolume(extraQuote.getTradingVolume());
        if (extraQuote.getTradingValue() != null) {
          daily.setTradingValue(extraQuote.getTradingValue());
        }
        if (extraQuote.getHigh() != null) {
          daily.setHigh(extraQuote.getHigh());
        }
        if (extraQuote.getLow() != null) {
          daily.setLow(extraQuote.getLow());
        }
      }
    }
    if (extraQuote.getINAV() != null) {
      daily.setINAV(extraQuote.getINAV());
    }
    if (extraQuote.getIIndexValue() != null) {
      daily.setIIndexValue(extraQuote.getIIndexValue());
    }
  }

  /**
   * Seeds a daily row for the current day from a symbol snapshot, copying its prices, volumes and
   * reference data.
   */
  public static void fromSymbolInfo(SymbolDaily daily, SymbolInfo symbolInfo) {
    String DEFAULT_TIME = "120000";
    // Both the id and the date use the current clock rather than any time held by the info, so the
    // row belongs to the day of the call.
    daily.setId(symbolInfo.getCode() + "_" + DefaultUtils.DATE_FORMAT().format(new Date()));
    daily.setCode(symbolInfo.getCode());
    daily.setChange(symbolInfo.getChange());
    daily.setHigh(symbolInfo.getHigh());
    // Builds the current day at 12:00:00 by appending 120000 to the yyyyMMdd date and parsing the
    // result with DATETIME_FORMAT. A format that does not match throws a ParseException, which is
    // rethrown unchecked.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    Date date = new Date();
    try {
      daily.setDate(DefaultUtils.DATETIME_FORMAT().parse(simpleDateFormat.format(date) + DEFAULT_TIME));
    } catch (ParseException e) {
      throw new RuntimeException(e);
    }
    daily.setLast(symbolInfo.getLast());
    daily.setLow(symbolInfo.getLow());
    daily.setOpen(symbolInfo.getOpen());
    daily.setReferencePrice(symbolInfo.getReferencePrice());
    // A missing or non-positive last falls back to the reference price, so last 0 with reference
    // 25.0 gives 25.0; with no reference price last stays null.
    if (daily.getLast() == null || daily.getLast() <= 0) {
      daily.setLast(daily.getReferencePrice());
    }
    daily.setRate(symbolInfo.getRate());
    daily.setRefCode(symbolInfo.getRefCode());
    daily.setTradingValue(symbolInfo.getTradingValue());
    daily.setTradingVolume(symbolInfo.getTradingVolume());
    // Created and updated times share one instant.
    daily.setCreatedAt(date);
    daily.setUpdatedAt(date);
    daily.setINAV(symbolInfo.getINAV());
    daily.setIIndexValue(symbolInfo.getIIndexValue());
  }

  /**
   * Combines two values while tolerating nulls: if both are present the selector decides, if one
   * is present it is returned, and if neither is present the result is null.
   */
  private static <T> T nonNull(T v1, T v2, BiFunction<T, T, T> selector) {
    return v1 != null ? v2 != null ? selector.apply(v1, v2) : v1 : v2;
  }

  /**
   * Treats a null Boolean as false.
   */
  private static boolean isTrue(Boolean v) {
    return v != null && v;
  }

  /**
   * The check decides which values are usable. If the first is usable and the second is not, the
   * first is returned. If the first is unusable, the second is returned unchecked. With a non-zero
   * check and max: (0, 5.0) gives 5.0, (4.0, 0) gives 4.0, and (0, null) gives null.
   */
  private static <T> T nonNull(T v1, T v2, BiFunction<T, T, T> selector,
      Function<T, Boolean> checkFunction) {
    return isTrue(checkFunction.apply(v1)) ? isTrue(checkFunction.apply(v2)) ?
        selector.apply(v1, v2) : v1 : v2;
  }
}

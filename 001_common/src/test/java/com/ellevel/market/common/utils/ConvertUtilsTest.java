/*
 * Checks how ConvertUtils folds live market messages into stored rows: quotes, extra quotes, order
 * books, put-through deals and static-info updates into SymbolInfo, and quotes and extra quotes
 * into ForeignerDaily, SymbolQuoteMinute and SymbolDaily. Each test builds its rows with the two
 * helpers below, applies updates in a fixed order and asserts after each step, so later assertions
 * depend on the state that earlier calls left. Many cases check that a zero, null or blank
 * incoming figure leaves the stored value alone, while counters such as quoteSequence and
 * put-through totals grow with each call.
 */
package com.ellevel.market.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ellevel.market.model.constant.SymbolTypeEnum;
import com.ellevel.market.model.v2.db.BidOffer;
import com.ellevel.market.model.v2.db.BidOfferOddLot;
import com.ellevel.market.model.v2.db.DealNotice;
import com.ellevel.market.model.v2.db.ForeignerDaily;
import com.ellevel.market.model.v2.db.SymbolDaily;
import com.ellevel.market.model.v2.db.SymbolInfo;
import com.ellevel.market.model.v2.db.SymbolQuote;
import com.ellevel.market.model.v2.db.SymbolQuoteMinute;
import com.ellevel.market.model.v2.realtime.FuturesExtra;
import com.ellevel.market.model.v2.realtime.PriceItem;
import com.ellevel.market.model.v2.realtime.StockExtra;
import com.ellevel.market.model.v2.realtime.SymbolInfoUpdate;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConvertUtilsTest {

    /**
     * Base snapshot shared by the tests: reference 10.0 with high 10.2 and low 9.8, so a last of
     * 10.5 later works out to change 0.5 and rate 5.0.
     */
    private static SymbolInfo info(SymbolTypeEnum type) {
        SymbolInfo info = new SymbolInfo();
        info.setCode("VNM");
        info.setType(type);
        info.setReferencePrice(10.0);
        info.setHigh(10.2);
        info.setLow(9.8);
        return info;
    }

    /**
     * Every quote carries trading volume 1000, matching volume 200 and a zero basis; the 200 is
     * what a minute candle sums per quote, and the zero basis is what a futures snapshot must
     * ignore.
     */
    private static SymbolQuote quote(double last, double high, double low) {
        SymbolQuote quote = new SymbolQuote();
        quote.setCode("VNM");
        quote.setLast(last);
        quote.setHigh(high);
        quote.setLow(low);
        quote.setTradingVolume(1000L);
        quote.setMatchingVolume(200L);
        quote.setBasis(0.0);
        return quote;
    }

    /**
     * First call: the quote's high of 0 is ignored, so high stays 10.2; open is filled from last
     * 10.5 because the snapshot had none; change = 10.5 - 10.0 = 0.5 and rate = 0.5 / 10.0 * 100 =
     * 5.0; the zero foreigner volume keeps 100; the zero 52-week low is replaced by the day low
     * 9.6.
     */
    @Test
    void stockQuoteFillsMissingFiguresAndKeepsZeroesOut() {
        SymbolInfo info = info(SymbolTypeEnum.STOCK);
        info.setForeignerBuyVolume(100L);
        info.setHighPrice52Week(10.3);
        info.setLowPrice52Week(0.0);
        SymbolQuote quote = quote(10.5, 0, 9.6);
        quote.setForeignerBuyVolume(0L);
        quote.setTurnoverRate(0.4);

        ConvertUtils.updateByQuote(info, quote);
        assertEquals(1L, info.getQuoteSequence());
        assertEquals(10.2, info.getHigh());
        assertEquals(9.6, info.getLow());
        assertEquals(10.5, info.getOpen());
        assertEquals(0.5, info.getChange(), 1e-9);
        assertEquals(5.0, info.getRate(), 1e-9);
        assertEquals(100L, info.getForeignerBuyVolume());
        assertEquals(0.4, info.getTurnoverRate());
        assertEquals(10.3, info.getHighPrice52Week());
        assertEquals(9.6, info.getLowPrice52Week());
        assertEquals("SymbolQuote", info.getUpdatedBy());

        // Once the quote brings its own change and open, they are taken as given, and the new high
        // of 10.8 also lifts the 52-week high past 10.3.
        quote.setChange(0.7);
        quote.setOpen(10.1);
        quote.setHigh(10.8);
        ConvertUtils.updateByQuote(info, quote);
        assertEquals(2L, info.getQuoteSequence());
        assertEquals(0.7, info.getChange());
        assertEquals(10.1, info.getOpen());
        assertEquals(10.8, info.getHigh());
        assertEquals(10.8, info.getHighPrice52Week());

        // A null open keeps the stored 10.1 instead of refilling it from last, and a zero low
        // leaves the 52-week low at 9.6.
        quote.setOpen(null);
        quote.setLow(0.0);
        ConvertUtils.updateByQuote(info, quote);
        assertEquals(10.1, info.getOpen());
        assertEquals(9.6, info.getLowPrice52Week());
    }

    /**
     * Index: upCount 0 keeps 120 while downCount 80 is taken, and the quote's bid price is not
     * copied onto an index. Futures: a zero basis keeps 2.5, a positive basis replaces it, and the
     * bid price is copied.
     */
    @Test
    void indexAndFuturesQuotesTakeOnlyPositiveCountsAndBasis() {
        SymbolInfo index = info(SymbolTypeEnum.INDEX);
        index.setUpCount(120);
        SymbolQuote quote = quote(1250, 1260, 1240);
        quote.setUpCount(0);
        quote.setDownCount(80);
        quote.setBidPrice(1.0);
        ConvertUtils.updateByQuote(index, quote);
        assertEquals(120, index.getUpCount());
        assertEquals(80, index.getDownCount());
        assertNull(index.getBidPrice());

        SymbolInfo futures = info(SymbolTypeEnum.FUTURES);
        futures.setBasis(2.5);
        ConvertUtils.updateByQuote(futures, quote);
        assertEquals(2.5, futures.getBasis());
        assertEquals(1.0, futures.getBidPrice());
        quote.setBasis(3.0);
        ConvertUtils.updateByQuote(futures, quote);
        assertEquals(3.0, futures.getBasis());
    }

    /**
     * An extra quote whose trading volume is below the stored one is treated as stale for prices
     * (11500 < 12000 keeps high 10.2), yet its foreigner room is still applied.
     */
    @Test
    void extraQuoteWithOlderVolumeIsIgnored() {
        SymbolInfo info = info(SymbolTypeEnum.STOCK);
        info.setTradingVolume(12000L);
        StockExtra extra = new StockExtra();
        extra.setTradingVolume(11500L);
        extra.setHigh(11.0);
        extra.setForeignerCurrentRoom(300L);
        ConvertUtils.updateByExtraQuote(info, extra);
        assertEquals(12000L, info.getTradingVolume());
        assertEquals(10.2, info.getHigh());
        assertEquals(300L, info.getForeignerCurrentRoom());

        // With 12500 > 12000, the volume, the high and the iNAV are all taken.
        extra.setTradingVolume(12500L);
        extra.setINAV(15.2);
        ConvertUtils.updateByExtraQuote(info, extra);
        assertEquals(12500L, info.getTradingVolume());
        assertEquals(11.0, info.getHigh());
        assertEquals(15.2, info.getINAV());

        // The same rule holds for SymbolDaily: 12500 < 13000 keeps high 10.5, while iNAV is still
        // copied.
        SymbolDaily daily = new SymbolDaily();
        daily.setTradingVolume(13000L);
        daily.setHigh(10.5);
        ConvertUtils.updateByExtraQuote(daily, extra);
        assertEquals(10.5, daily.getHigh());
        assertEquals(15.2, daily.getINAV());
    }

    /**
     * ForeignerDaily's own updateByQuote adds the match buy value on each call (1000 + 1000 =
     * 2000, with sell starting at 0.0), whereas ConvertUtils.updateByQuote overwrites with the
     * quote's figures, including a null sell value.
     */
    @Test
    void foreignerDailyTakesQuotesAndOnlyVolumelessExtraQuotes() {
        ForeignerDaily daily = new ForeignerDaily();
        SymbolQuote quote = quote(10, 10, 10);
        quote.setForeignerBuyVolume(500L);
        quote.setForeignerMatchBuyValue(1000.0);
        daily.updateByQuote(quote);
        daily.updateByQuote(quote);
        assertEquals(2000.0, daily.getForeignerBuyValue());
        assertEquals(0.0, daily.getForeignerSellValue());
        ConvertUtils.updateByQuote(daily, quote);
        assertEquals(1000.0, daily.getForeignerBuyValue());
        assertNull(daily.getForeignerSellValue());

        // An extra quote that carries a trading volume leaves the foreigner buy volume at 500 on
        // both update paths; once that volume is null, ForeignerDaily.updateByExtraQuote takes
        // 700.
        StockExtra stockExtra = new StockExtra();
        stockExtra.setForeignerBuyVolume(700L);
        stockExtra.setTradingVolume(10L);
        daily.updateByExtraQuote(stockExtra);
        ConvertUtils.updateByExtraQuote(daily, stockExtra);
        assertEquals(500L, daily.getForeignerBuyVolume());
        stockExtra.setTradingVolume(null);
        daily.updateByExtraQuote(stockExtra);
        assertEquals(700L, daily.getForeignerBuyVolume());

        // A FuturesExtra with no trading volume set is taken by both paths.
        FuturesExtra futuresExtra = new FuturesExtra();
        futuresExtra.setForeignerSellVolume(900L);
        daily.updateByExtraQuote(futuresExtra);
        assertEquals(900L, daily.getForeignerSellVolume());
        futuresExtra.setForeignerSellVolume(950L);
        ConvertUtils.updateByExtraQuote(daily, futuresExtra);
        assertEquals(950L, daily.getForeignerSellVolume());
    }

    /**
     * Two full-book updates raise bidAskSequence to 2 and replace the list, time and session each
     * time.
     */
    @Test
    void bidOffersReplaceTheBookAndDealNoticesAccumulate() {
        SymbolInfo info = info(SymbolTypeEnum.STOCK);
        PriceItem level = new PriceItem();
        level.setBidPrice(10.1);
        BidOffer bidOffer = new BidOffer();
        bidOffer.setBidOfferList(List.of(level));
        bidOffer.setTime("091500");
        bidOffer.setSession("LO");
        ConvertUtils.updateByBidOffer(info, bidOffer);
        ConvertUtils.updateByBidOffer(info, bidOffer);
        assertEquals(2L, info.getBidAskSequence());
        assertEquals(List.of(level), info.getBidOfferList());
        assertEquals("091500", info.getBidofferTime());
        assertEquals("LO", info.getSessions());

        // The odd-lot book goes to its own list and marks updatedBy, but does not raise
        // bidAskSequence.
        BidOfferOddLot oddLot = new BidOfferOddLot();
        oddLot.setBidOfferList(List.of(level));
        oddLot.setTime("091600");
        ConvertUtils.updateByBidOfferOddLot(info, oddLot);
        assertEquals(List.of(level), info.getOddlotBidOfferList());
        assertEquals("BidOfferOddLot", info.getUpdatedBy());
        assertEquals(2L, info.getBidAskSequence());

        // A quote without a session overwrites sessions with null rather than keeping "LO".
        ConvertUtils.updateByQuote(info, quote(10, 10, 10));
        assertNull(info.getSessions());

        // Deal notices add onto the put-through totals: 5000 + 2000 + 2000 = 9000 volume, and
        // 20000 + 20000 = 40000 value from an empty start.
        DealNotice notice = new DealNotice();
        notice.setMatchVolume(2000L);
        notice.setMatchValue(20000.0);
        info.setPtTradingVolume(5000L);
        ConvertUtils.updateByDealNotice(info, notice);
        ConvertUtils.updateByDealNotice(info, notice);
        assertEquals(9000L, info.getPtTradingVolume());
        assertEquals(40000.0, info.getPtTradingValue());
    }

    /**
     * The field groups that get merged follow the update's type, not the snapshot's: as CW it sets
     * ceiling price, issuer name and round lot, skips the blank name, and leaves bid volume, base
     * code and isHighlight alone, so the default 999 stays.
     */
    @Test
    void symbolInfoUpdateMergesTheGroupsOfItsOwnType() {
        SymbolInfo info = info(SymbolTypeEnum.STOCK);
        info.setName("Vinamilk");
        info.setIssuerName("SSI");
        SymbolInfoUpdate update = new SymbolInfoUpdate();
        update.setType(SymbolTypeEnum.CW);
        update.setName(" ");
        update.setCeilingPrice(11.0);
        update.setIssuerName("HSC");
        update.setBidVolume(300L);
        update.setBaseCode("VN30");
        update.setIsHighlight(1);
        update.setRoundLot(100);
        ConvertUtils.updateBySymbolInfoUpdate(info, update);
        assertEquals("Vinamilk", info.getName());
        assertEquals(11.0, info.getCeilingPrice());
        assertEquals("HSC", info.getIssuerName());
        assertNull(info.getBidVolume());
        assertNull(info.getBaseCode());
        assertEquals(999, info.getIsHighlight());
        assertEquals(100, info.getRoundLot());

        // As INDEX, the ceiling price is not merged (it stays 11.0), but isHighlight 1 is.
        update.setType(SymbolTypeEnum.INDEX);
        update.setCeilingPrice(12.0);
        ConvertUtils.updateBySymbolInfoUpdate(info, update);
        assertEquals(11.0, info.getCeilingPrice());
        assertEquals(1, info.getIsHighlight());
    }

    /**
     * fromSymbolQuote keys the candle by code plus the yyyyMMddHHmm of the quote date (month 11 of
     * GregorianCalendar is December), drops the sub-second part of the milliseconds (1234567
     * becomes 1234000) and starts the period volume at the quote's matching volume.
     */
    @Test
    void minuteCandlesStartFromAQuoteAndWidenWithLaterOnes() {
        SymbolQuote quote = quote(10.5, 10.5, 10.5);
        quote.setTime("093015");
        quote.setDate(new GregorianCalendar(2026, 11, 17, 9, 30, 15).getTime());
        quote.setMilliseconds(1234567L);
        SymbolQuoteMinute minute = new SymbolQuoteMinute();
        ConvertUtils.fromSymbolQuote(minute, quote);
        assertEquals("VNM_202612170930", minute.getId());
        assertEquals(1234000L, minute.getMilliseconds());
        assertEquals(200L, minute.getPeriodTradingVolume());

        // Later quotes with zero high and low widen the range from their last prices, keep the
        // first open and add 200 each: 200 + 200 + 200 = 600.
        ConvertUtils.updateByQuote(minute, quote(10.2, 0, 0));
        ConvertUtils.updateByQuote(minute, quote(10.9, 0, 0));
        assertEquals(10.5, minute.getOpen());
        assertEquals(10.2, minute.getLow());
        assertEquals(10.9, minute.getHigh());
        assertEquals(10.9, minute.getLast());
        assertEquals(600L, minute.getPeriodTradingVolume());
    }

    /**
     * fromSymbolInfo takes today's date from the clock, fixes the time at 12:00:00, and uses the
     * reference price 10.0 as last because the snapshot's last is 0.
     */
    @Test
    void dailyRowsComeFromTheSnapshotAndFollowQuotes() {
        SymbolInfo info = info(SymbolTypeEnum.STOCK);
        info.setLast(0.0);
        info.setLow(0.0);
        SymbolDaily daily = new SymbolDaily();
        ConvertUtils.fromSymbolInfo(daily, info);
        String today = new SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        assertEquals("VNM_" + today, daily.getId());
        assertEquals(today + "120000", new SimpleDateFormat("yyyyMMddHHmmss").format(daily.getDate()));
        assertEquals(10.0, daily.getLast());

        // updateDailyByQuote only widens the range: a narrower quote keeps low 9.7 and high 10.6,
        // and a zero low is ignored, while last follows the quote.
        ConvertUtils.updateDailyByQuote(daily, quote(10.4, 10.6, 9.7));
        assertEquals(9.7, daily.getLow());
        assertEquals(10.6, daily.getHigh());
        ConvertUtils.updateDailyByQuote(daily, quote(10.4, 10.5, 9.9));
        assertEquals(9.7, daily.getLow());
        assertEquals(10.6, daily.getHigh());
        assertEquals(10.4, daily.getLast());
        ConvertUtils.updateDailyByQuote(daily, quote(10.4, 10.5, 0));
        assertEquals(9.7, daily.getLow());
    }
}

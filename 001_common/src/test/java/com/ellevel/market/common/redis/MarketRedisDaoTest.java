/*
 * Checks MarketRedisDao against a Redis database that TestHosts empties before each test. It
 * covers snapshot hashes keyed by code, market status and session entries, and quote lists with a
 * default key plus numbered partitions. It also covers encoded quote metadata, minute lists with
 * recover markers that can expire, and per-code or per-market lists of bid offers, deal notices
 * and advertisements. The clear-all methods are checked against the exact key names they return,
 * which pins the key naming.
 */
package com.ellevel.market.common.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellevel.market.common.TestHosts;
import com.ellevel.market.model.constant.MarketStatusType;
import com.ellevel.market.model.constant.MarketTypeEnum;
import com.ellevel.market.model.v2.db.Advertised;
import com.ellevel.market.model.v2.db.BidOffer;
import com.ellevel.market.model.v2.db.BidOfferOddLot;
import com.ellevel.market.model.v2.db.DealNotice;
import com.ellevel.market.model.v2.db.ForeignerDaily;
import com.ellevel.market.model.v2.db.MarketStatus;
import com.ellevel.market.model.v2.db.SymbolDaily;
import com.ellevel.market.model.v2.db.SymbolInfo;
import com.ellevel.market.model.v2.db.SymbolQuote;
import com.ellevel.market.model.v2.db.SymbolQuoteMinute;
import com.ellevel.market.model.v2.db.SymbolStatistic;
import com.ellevel.market.model.v2.db.ThemeStatistic;
import com.ellevel.market.model.v2.redis.MarketSession;
import com.ellevel.redis.RedisDao;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MarketRedisDaoTest {
    private RedisDao redisDao;
    private MarketRedisDao dao;

    @BeforeEach
    void setUp() {
        redisDao = TestHosts.redisDao();
        dao = new MarketRedisDao(redisDao);
    }

    /**
     * Only code and trading volume are set; the volume is what every list assertion reads back to
     * tell quotes apart.
     */
    static SymbolQuote quote(String code, long volume) {
        SymbolQuote quote = new SymbolQuote();
        quote.setCode(code);
        quote.setTradingVolume(volume);
        return quote;
    }

    /**
     * Lists the volumes in read order, so one assertion checks both content and order.
     */
    static List<Long> volumes(List<? extends SymbolQuote> quotes) {
        return quotes.stream().map(SymbolQuote::getTradingVolume).collect(Collectors.toList());
    }

    @Test
    void snapshotHashesAreSetReadAndCleared() {
        SymbolInfo info = new SymbolInfo();
        info.setCode("VNM");
        info.setLast(71.5);
        dao.setSymbolInfo(info);
        // The odd-lot setter takes the same SymbolInfo but stores it in a separate hash, so each
        // copy is read back on its own.
        dao.setSymbolInfoOddLot(info);
        assertEquals(71.5, dao.getSymbolInfo("VNM").getLast());
        assertEquals(71.5, dao.getSymbolInfoOddLot("VNM").getLast());
        assertEquals(1, dao.getAllSymbolInfoOddLot().size());

        SymbolStatistic statistic = new SymbolStatistic();
        statistic.setCode("VNM");
        dao.setSymbolStatistic(statistic);
        // Read here through getStatistic; after clearMarketStatistic, getSymbolStatistic is
        // expected to find nothing.
        assertEquals("VNM", dao.getStatistic("VNM").getCode());
        assertEquals(1, dao.getAllSymbolStatistic().size());
        ThemeStatistic theme = new ThemeStatistic();
        theme.setThemeCode("BANK");
        dao.setThemeStatistic("BANK", theme);
        assertEquals("BANK", dao.getThemeStatistic("BANK").getThemeCode());

        SymbolDaily daily = new SymbolDaily();
        daily.setCode("VNM");
        dao.setSymbolDaily(daily);
        ForeignerDaily foreigner = new ForeignerDaily();
        foreigner.setCode("VNM");
        foreigner.setForeignerBuyVolume(500L);
        dao.setForeignerDaily(foreigner);
        assertEquals("VNM", dao.getSymbolDaily("VNM").getCode());
        assertEquals(500L, dao.getForeignerDaily("VNM").getForeignerBuyVolume());

        // After the six clears, every getter reports nothing: empty maps from the get-all calls
        // and null from the single reads.
        dao.clearSymbolInfo();
        dao.clearSymbolInfoOddLot();
        dao.clearMarketStatistic();
        dao.clearThemeStatistic();
        dao.clearSymbolDaily();
        dao.clearForeignerDaily();
        assertTrue(dao.getAllSymbolInfo().isEmpty());
        assertNull(dao.getSymbolInfoOddLot("VNM"));
        assertNull(dao.getSymbolStatistic("VNM"));
        assertTrue(dao.getAllThemeStatistic().isEmpty());
        assertTrue(dao.getAllSymbolDaily().isEmpty());
        assertTrue(dao.getAllForeignerDaily().isEmpty());
    }

    @Test
    void marketStatusIsReadAsStatusAndSessionUnderMarketAndType() {
        MarketStatus status = new MarketStatus();
        status.setId("HOSE_EQUITY");
        status.setMarket("HOSE");
        status.setType(MarketStatusType.EQUITY);
        dao.setMarketStatus(status);

        assertEquals("HOSE", dao.getMarketStatus("HOSE", MarketStatusType.EQUITY).getMarket());
        // The same entry read back as a MarketSession, with the market as an enum instead of a
        // string.
        MarketSession session = dao.getMarketSession(MarketTypeEnum.HOSE, MarketStatusType.EQUITY);
        assertEquals(MarketTypeEnum.HOSE, session.getMarket());
        assertEquals(1, dao.getAllMarketSession().size());

        // delMarketStatus accepts a session or a status, and each form removes the entry written
        // through the other.
        dao.delMarketStatus(session);
        assertTrue(dao.getAllMarketStatus().isEmpty());
        dao.setMarketStatus(session);
        dao.delMarketStatus(status);
        assertNull(dao.getMarketSession(MarketTypeEnum.HOSE, MarketStatusType.EQUITY));
    }

    @Test
    void quoteListsMoveBetweenDefaultAndPartitions() {
        // The varargs call stores HPG's 300 in VNM's list, while the List call puts the 500 in
        // HPG's own list, leaving HPG with one entry. Reads come back newest first.
        dao.addSymbolQuote(quote("VNM", 100));
        dao.addSymbolQuotes(quote("VNM", 200), quote("HPG", 300));
        dao.addSymbolQuotes(List.of(quote("VNM", 400), quote("HPG", 500)));
        assertEquals(List.of(400L, 300L, 200L, 100L), volumes(dao.getAllSymbolQuote("VNM")));
        assertEquals(1L, dao.symbolQuoteSize("HPG"));

        // Replacing drops every earlier quote for the code.
        dao.replaceSymbolQuotes("VNM", List.of(quote("VNM", 600)));
        assertEquals(List.of(600L), volumes(dao.getAllSymbolQuote("VNM")));

        // Moves the whole default list into partition 1 and leaves the default list empty.
        dao.moveKeyDefaultToAPartition("VNM", "1");
        assertEquals(0L, dao.symbolQuoteSize("VNM"));
        assertEquals(List.of(600L), volumes(dao.getAllSymbolQuote("VNM", "1")));

        dao.addSymbolQuote(quote("VNM", 700), "1");
        // remakePartition discards what partition 1 held, including the 700 just added, and keeps
        // only the set it is given.
        dao.remakePartition(new TreeSet<>(List.of(quote("VNM", 900), quote("VNM", 800))), "VNM", "1");
        assertEquals(List.of(900L, 800L), volumes(dao.getAllSymbolQuote("VNM", "1")));

        dao.addSymbolQuote(quote("VNM", 1000));
        // The same move as before, but with the quotes passed in; the default list ends up empty
        // and partition 2 holds them.
        dao.moveDefaultToAPartition(new TreeSet<>(dao.getAllSymbolQuote("VNM")), "VNM", "2");
        assertEquals(0L, dao.symbolQuoteSize("VNM"));
        assertEquals(List.of(1000L), volumes(dao.getAllSymbolQuote("VNM", "2")));
        dao.clearSymbolQuote("VNM", "2");
        assertTrue(dao.getAllSymbolQuote("VNM", "2").isEmpty());

        // Wrong-order quotes live in their own lists and are also read back newest first.
        dao.addSymbolQuoteWrongOrder(quote("VNM", 50));
        dao.addSymbolQuoteWrongOrders(quote("VNM", 60));
        dao.addSymbolQuoteWrongOrders(List.of(quote("HPG", 70)));
        assertEquals(List.of(60L, 50L), volumes(dao.getAllSymbolQuoteWrong("VNM")));
        dao.removeWrongOrderQuote("VNM");
        assertTrue(dao.getAllSymbolQuoteWrong("VNM").isEmpty());
        // Clear-all returns the keys it deleted; VNM's key is already gone after
        // removeWrongOrderQuote.
        assertEquals(Set.of("realtime_listQuote_wrongOrder_HPG"), dao.clearAllSymbolQuoteWrongOrder());

        // Only keys that still exist come back. The VNM default list and partition 2 were emptied
        // above, and Redis drops a list key once it has no elements. That leaves partition 1 and
        // HPG's list, and a second call finds nothing.
        assertEquals(Set.of("realtime_listQuote_VNM_1", "realtime_listQuote_HPG"), dao.clearAllSymbolQuote());
        assertTrue(dao.clearAllSymbolQuote().isEmpty());
    }

    @Test
    void quoteMetaRoundTripsThroughItsEncoding() {
        ListQuoteMeta meta = new ListQuoteMeta();
        // Partition 2 stays empty, to check that an empty partition survives the round trip.
        QuotePartition partition = new QuotePartition(1);
        partition.add(quote("VNM", 100));
        partition.add(quote("VNM", 250));
        meta.add(partition);
        meta.add(new QuotePartition(2));
        dao.saveQuoteMeta("VNM", meta);

        ListQuoteMeta read = dao.getQuoteMeta("VNM");
        assertEquals(2, read.size());
        assertEquals(250L, read.get(0).getToVolume());
        assertEquals(2L, read.get(0).getTotalItems());
        // The decoded meta re-encodes to the same text, so every partition field survives storage.
        assertEquals(meta.enode(), read.enode());
        // A code with no saved meta reads as null, not as an empty meta.
        assertNull(dao.getQuoteMeta("HPG"));

        dao.saveQuoteMeta("HPG", meta);
        dao.clearSymbolQuoteMeta("VNM");
        assertNull(dao.getQuoteMeta("VNM"));
        assertEquals(Set.of("realtime_listQuoteMeta_HPG"), dao.clearAllSymbolQuoteMeta());
    }

    @Test
    void quoteMinutesAndRecoverMarkers() throws Exception {
        SymbolQuoteMinute first = new SymbolQuoteMinute();
        first.setCode("VNM");
        first.setPeriodTradingVolume(10L);
        SymbolQuoteMinute second = new SymbolQuoteMinute();
        second.setCode("VNM");
        second.setPeriodTradingVolume(20L);
        dao.addSymbolQuoteMinute(first);
        // The single, varargs and List forms all append to one list; the repeated first entry
        // counts again, giving three.
        dao.addSymbolQuoteMinutes(second);
        dao.addSymbolQuoteMinutes(List.of(first));
        assertEquals(3L, dao.symbolQuoteMinuteSize("VNM"));
        // Pops return the oldest entry first, unlike the newest-first reads of the quote lists.
        assertEquals(10L, dao.popSymbolQuoteMinute("VNM").getPeriodTradingVolume());
        assertEquals(20L, dao.popSymbolQuoteMinute("VNM").getPeriodTradingVolume());
        assertEquals(1, dao.getAllSymbolQuoteMinute("VNM").size());
        dao.clearSymbolQuoteMinute("VNM");
        assertEquals(0L, dao.symbolQuoteMinuteSize("VNM"));

        dao.setCurrentQuoteMinute(second);
        // The current minute sits in a hash field named by the code and is read here through
        // RedisDao directly.
        assertEquals(20L, redisDao.get("realtime_currentQuoteMinute", "VNM", SymbolQuoteMinute.class)
                .getPeriodTradingVolume());

        // A null time still sets VNM's marker; HPG's 150 has to lapse within the 400 ms sleep
        // below.
        dao.addCodeToQuoteMinuteRecover("VNM", null);
        dao.addCodeToQuoteMinuteRecover("HPG", 150L);
        assertTrue(dao.isHasQuoteRecover("VNM"));
        assertTrue(dao.isHasQuoteRecover("HPG"));
        Thread.sleep(400);
        assertFalse(dao.isHasQuoteRecover("HPG"));
        dao.removeCodeToQuoteMinuteRecover("VNM");
        assertFalse(dao.isHasQuoteRecover("VNM"));
        dao.addCodeToQuoteMinuteRecover("VNM", null);
        // Only VNM's marker key is returned, since HPG's has already expired.
        assertEquals(Set.of("realtime_quoteMinuteRecover_VNM"), dao.clearAllSymbolQuoteRecoverMinute());
    }

    @Test
    void bidOfferDealNoticeAndAdvertisedLists() {
        BidOffer bidOffer = new BidOffer();
        bidOffer.setCode("VNM");
        bidOffer.setBidPrice(71.0);
        dao.addBidOffer(bidOffer);
        // Passing the same object twice appends two copies, giving three entries in all.
        dao.addBidOffers(bidOffer, bidOffer);
        assertEquals(3L, dao.symbolBidOfferSize("VNM"));
        assertEquals(71.0, dao.getAllBidOffer("VNM").get(0).getBidPrice());

        BidOfferOddLot oddLot = new BidOfferOddLot();
        oddLot.setCode("VNM");
        dao.addBidOfferOddLot(oddLot);
        dao.addBidOfferOddLots(oddLot);
        // Odd-lot offers go to a list of their own, checked by its key name through RedisDao.
        assertEquals(2L, redisDao.listSize("realtime_listBidOfferOddLot_VNM"));
        dao.clearBidOffer("VNM");
        assertEquals(0L, dao.symbolBidOfferSize("VNM"));
        dao.addBidOffer(bidOffer);
        assertEquals(Set.of("realtime_listBidOffer_VNM"), dao.clearAllBidOffer());

        DealNotice dealNotice = new DealNotice();
        dealNotice.setCode("VNM");
        dealNotice.setMatchVolume(1000L);
        dao.addDealNotice(dealNotice);
        dao.addDealNotices(dealNotice);
        assertEquals(2, dao.getAllDealNotice("VNM").size());
        dao.clearDealNotice("VNM");
        assertTrue(dao.getAllDealNotice("VNM").isEmpty());
        dao.addDealNotice(dealNotice);
        assertEquals(Set.of("realtime_listDealNotice_VNM"), dao.clearAllDealNotice());

        Advertised advertised = new Advertised();
        advertised.setCode("VNM");
        advertised.setMarketType("HOSE");
        // Advertised entries are keyed by market type, not by code.
        dao.addAdvertised(advertised);
        assertEquals("VNM", dao.getAllAdvertised("HOSE").get(0).getCode());
        assertEquals(1L, dao.symbolAdvertisedSize("HOSE"));
        dao.clearAdvertised("HOSE");
        assertTrue(dao.getAllAdvertised("HOSE").isEmpty());
        dao.addAdvertised(advertised);
        assertEquals(Set.of("realtime_listAdvertised_HOSE"), dao.clearAllAdvertised());
        // This test wrote no minute lists, so clearing them returns no keys.
        assertTrue(dao.clearAllQuoteMinute().isEmpty());
    }
}

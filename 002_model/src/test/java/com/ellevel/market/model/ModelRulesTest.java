/*
 * JUnit 5 checks of model rules: the natural order of SymbolInfoUpdate and SymbolQuote, equality
 * by code across several quote types, serialisability of IndexQuote, TTLExchange lookups, theme
 * day keys, IndexUpdateData.Session.hasValue, and how SymbolInfo.update and the SymbolInfoUpdate
 * copy constructor carry values. Each test builds its own objects, so none shares state with
 * another.
 */
package com.ellevel.market.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellevel.market.model.constant.Constants;
import com.ellevel.market.model.constant.MarketTypeEnum;
import com.ellevel.market.model.constant.TTLExchange;
import com.ellevel.market.model.v1.db.CWQuote;
import com.ellevel.market.model.v1.db.CwDaily;
import com.ellevel.market.model.v1.db.IndexQuote;
import com.ellevel.market.model.v1.db.IndexQuoteBackup;
import com.ellevel.market.model.v1.db.MonthlyCW;
import com.ellevel.market.model.v1.db.MonthlyFutures;
import com.ellevel.market.model.v1.db.MonthlyIndex;
import com.ellevel.market.model.v1.db.MonthlyStock;
import com.ellevel.market.model.v1.realtime.IndexUpdateData;
import com.ellevel.market.model.v2.db.SymbolInfo;
import com.ellevel.market.model.v2.db.SymbolInfoRoller;
import com.ellevel.market.model.v2.db.SymbolQuote;
import com.ellevel.market.model.v2.db.ThemeIndex;
import com.ellevel.market.model.v2.db.ThemeStatistic;
import com.ellevel.market.model.v2.realtime.CWExtra;
import com.ellevel.market.model.v2.realtime.CWUpdateData;
import com.ellevel.market.model.v2.realtime.StockExtra;
import com.ellevel.market.model.v2.realtime.SymbolInfoUpdate;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class ModelRulesTest {

    /**
     * Joins group and index into the code, so a null group gives the code null0; only a non-null
     * group gets a CommandGroup, which leaves command null for the plain case.
     */
    private static SymbolInfoUpdate update(String group, int index) {
        SymbolInfoUpdate update = new SymbolInfoUpdate();
        update.setCode(group + index);
        if (group != null) {
            SymbolInfoUpdate.CommandGroup command = new SymbolInfoUpdate.CommandGroup();
            command.setGroupId(group);
            command.setIndexInGroup(index);
            update.setCommand(command);
        }
        return update;
    }

    @Test
    void updatesSortWithoutCommandFirstThenByGroupAndIndex() {
        List<SymbolInfoUpdate> updates = new ArrayList<>(List.of(
                update("b", 0), update("a", 2), update(null, 0), update("a", 1)));
        // A null comparator means natural order, which throws ClassCastException unless
        // SymbolInfoUpdate is Comparable; updates without a command come first, then by group,
        // then by index within a group.
        updates.sort(null);
        assertEquals(List.of("null0", "a1", "a2", "b0"),
                updates.stream().map(SymbolInfo::getCode).collect(Collectors.toList()));
        // Comparing with null gives 1 rather than a NullPointerException.
        assertEquals(1, update("a", 0).compareTo(null));
        // The codes null0 and null1 still tie, so code plays no part in this order.
        assertEquals(0, update(null, 0).compareTo(update(null, 1)));
    }

    @Test
    void quotesSortByTradingVolumeWithoutVolumeFirst() {
        List<SymbolQuote> quotes = new ArrayList<>();
        for (Long volume : new Long[] {300L, null, 100L}) {
            SymbolQuote quote = new SymbolQuote();
            quote.setTradingVolume(volume);
            quotes.add(quote);
        }
        // The quote with a null volume comes first, then 100 before 300.
        quotes.sort(null);
        assertNull(quotes.get(0).getTradingVolume());
        assertEquals(100L, quotes.get(1).getTradingVolume());
        assertEquals(300L, quotes.get(2).getTradingVolume());
        assertEquals(0, new SymbolQuote().compareTo(new SymbolQuote()));
    }

    /**
     * Different codes must make the two instances unequal, and the same code must make them equal
     * with equal hash codes, so code takes part in both equals and hashCode.
     */
    private static <T> void assertEqualOnlyWithTheSameCode(Supplier<T> make,
            BiConsumer<T, String> setCode) {
        T first = make.get();
        T second = make.get();
        setCode.accept(first, "VNM");
        setCode.accept(second, "HPG");
        assertNotEquals(first, second);
        setCode.accept(second, "VNM");
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
    }

    @Test
    void subclassEqualityComparesTheInheritedFields() throws Exception {
        assertEqualOnlyWithTheSameCode(CWQuote::new, CWQuote::setCode);
        assertEqualOnlyWithTheSameCode(CwDaily::new, CwDaily::setCode);
        assertEqualOnlyWithTheSameCode(IndexQuote::new, IndexQuote::setCode);
        assertEqualOnlyWithTheSameCode(MonthlyStock::new, MonthlyStock::setCode);
        assertEqualOnlyWithTheSameCode(MonthlyIndex::new, MonthlyIndex::setCode);
        assertEqualOnlyWithTheSameCode(MonthlyFutures::new, MonthlyFutures::setCode);
        assertEqualOnlyWithTheSameCode(MonthlyCW::new, MonthlyCW::setCode);
        assertEqualOnlyWithTheSameCode(CWExtra::new, CWExtra::setCode);
        assertEqualOnlyWithTheSameCode(CWUpdateData::new, CWUpdateData::setCode);

        // Java serialisation throws NotSerializableException if the quote or its session reaches
        // anything that is not Serializable; the bytes go to memory and are never read back.
        IndexQuote quote = new IndexQuote();
        quote.setSessions(List.of(new IndexQuoteBackup.Session()));
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(quote);
    }

    @Test
    void exchangesAreFoundByIdCodeOnly() {
        // find matches the id code XHNX and gives UPCOM, while the name UPCOM gives null, so
        // lookup is by id code and not by enum name; a null code gives null instead of an
        // exception.
        assertEquals(TTLExchange.UPCOM, TTLExchange.find("XHNX"));
        assertEquals(MarketTypeEnum.HOSE, TTLExchange.findMarketType("HM"));
        assertNull(TTLExchange.find("UPCOM"));
        assertNull(TTLExchange.findMarketType(null));
    }

    @Test
    void themeKeysJoinCodeAndDay() {
        ThemeStatistic statistic = new ThemeStatistic();
        statistic.setThemeCode("BANK");
        statistic.setTime("20261217093000");
        // The key is the theme code, a hyphen and the yyyyMMdd part of time; hour, minute and
        // second are dropped.
        assertEquals("BANK-20261217", statistic.generateKey());

        ThemeIndex index = new ThemeIndex();
        index.setThemeCode("BANK");
        // GregorianCalendar counts months from 0, so 11 is December; the time 14:45 does not reach
        // the key.
        index.setDate(new GregorianCalendar(2026, 11, 17, 14, 45).getTime());
        assertEquals("BANK-20261217", index.generateKey());
    }

    @Test
    void indexSessionHasValueOnlyWhenEveryFigureIsNonZero() {
        IndexUpdateData.Session session = new IndexUpdateData.Session();
        session.setLast(1200.5);
        session.setChange(3.2);
        session.setRate(0.27);
        session.setTradingVolume(1000);
        session.setTradingValue(5000);
        assertTrue(session.hasValue());
        // Zeroing change alone makes hasValue false while the other four figures stay non-zero.
        session.setChange(0);
        assertFalse(session.hasValue());
    }

    @Test
    void updateCopiesNonNullValuesReadThroughGetters() {
        SymbolInfo info = new SymbolInfo();
        info.setId("VNM");
        info.setName("Vinamilk");
        info.setLast(70.0);
        // A new SymbolInfo starts with isHighlight at the default constant rather than null.
        assertEquals(Constants.DEFAULT_HIGHLIGHT_NUMBER, info.getIsHighlight());

        StockExtra extra = new StockExtra();
        extra.setCode("VNM");
        extra.setLast(71.5);
        extra.setTradingVolume(1200L);
        // update takes code, last and tradingVolume from the extra, while name stays Vinamilk
        // because the extra's name is null.
        info.update(extra);
        assertEquals("VNM", info.getCode());
        assertEquals(71.5, info.getLast());
        assertEquals(1200L, info.getTradingVolume());
        assertEquals("Vinamilk", info.getName());

        // The copy constructor carries id, last and name from the updated info.
        SymbolInfoUpdate update = new SymbolInfoUpdate(info);
        assertEquals("VNM", update.getId());
        assertEquals(71.5, update.getLast());
        assertEquals("Vinamilk", update.getName());

        info.setIsHighlight(1);
        SymbolInfoRoller roller = new SymbolInfoRoller();
        roller.setName("Vinamilk JSC");
        // The roller sets only a name, so update replaces the name but keeps highlight 1 and last
        // 71.5.
        info.update(roller);
        assertEquals("Vinamilk JSC", info.getName());
        assertEquals(1, info.getIsHighlight());
        assertEquals(71.5, info.getLast());
    }
}

/*
 * Checks QuotePartition and ListQuoteMeta without Redis. A partition tracks the lowest and highest
 * trading volume and the number of its quotes, encoded as partition|from|to|count, and the meta
 * joins those encodings with semicolons. The tests pin how split, copy, recalculation and decoding
 * change these fields.
 */
package com.ellevel.market.common.redis;

import static com.ellevel.market.common.redis.MarketRedisDaoTest.quote;
import static com.ellevel.market.common.redis.MarketRedisDaoTest.volumes;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class QuotePartitionTest {

    private static QuotePartition partition(int number, long... volumes) {
        QuotePartition partition = new QuotePartition(number);
        for (long volume : volumes) {
            partition.add(quote("VNM", volume));
        }
        return partition;
    }

    @Test
    void addWidensTheVolumeRange() {
        // Adding quotes out of order still widens the range to 100 through 500, with three items.
        QuotePartition partition = partition(1, 300, 100, 500);
        assertEquals("1|100|500|3", partition.enode());
    }

    @Test
    void splitTakesTheLowestQuotesOrAllOfASmallSource() {
        QuotePartition source = partition(0, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000);
        // Asking for 4 moves the four lowest volumes out of the source, which narrows to 500
        // through 1000 with six left.
        QuotePartition first = new QuotePartition(1, source, 4);
        assertEquals(List.of(100L, 200L, 300L, 400L), volumes(new ArrayList<>(first.getQuotes())));
        assertEquals("1|100|400|4", first.enode());
        assertEquals("0|500|1000|6", source.enode());

        // Asked for 4 again, the new partition takes all six remaining quotes; the empty source
        // then uses one above its old top as both bounds, with count zero.
        QuotePartition second = new QuotePartition(2, source, 4);
        assertEquals("2|500|1000|6", second.enode());
        assertTrue(source.getQuotes().isEmpty());
        assertEquals("0|1001|1001|0", source.enode());

        // The copy constructor leaves the source's quotes in place, unlike the split constructor.
        QuotePartition copy = new QuotePartition(3, second);
        assertEquals("3|500|1000|6", copy.enode());
        assertEquals(6, second.getQuotes().size());
    }

    @Test
    void recalculationIgnoresZeroVolumeWhileAnotherExists() {
        // The zero volume is left out of the range while other volumes exist but still counts,
        // giving 200 to 300 with three items; an empty partition resets everything to zero.
        QuotePartition partition = partition(1, 0, 300, 200);
        partition.reCalculateByQuote();
        assertEquals("1|200|300|3", partition.enode());
        partition.getQuotes().clear();
        partition.reCalculateByQuote();
        assertEquals("1|0|0|0", partition.enode());
    }

    @Test
    void decodeReadsFourNumbersAndRejectsAnythingElse() {
        QuotePartition partition = new QuotePartition();
        partition.decode("2|100|400|4");
        assertEquals(2, partition.getPartition());
        assertEquals(100L, partition.getFromVolume());
        assertEquals(400L, partition.getToVolume());
        assertEquals(4L, partition.getTotalItems());

        // A wrong field count reports the raw text; a non-numeric field reports the text followed
        // by a colon; a decimal is refused as well.
        assertEquals("1|2|3", assertThrows(IllegalArgumentException.class, () -> partition.decode("1|2|3")).getMessage());
        assertTrue(assertThrows(IllegalArgumentException.class, () -> partition.decode("1|x|3|4"))
                .getMessage().startsWith("1|x|3|4:"));
        assertThrows(IllegalArgumentException.class, () -> partition.decode("1|2|3|4.5"));
    }

    @Test
    void quoteMetaEncodesPartitionsAndKeepsItsCycleOutOfTheText() {
        ListQuoteMeta meta = new ListQuoteMeta();
        meta.add(partition(1, 100, 200));
        // A null partition is skipped when encoding.
        meta.add(null);
        meta.add(partition(2, 300));
        assertEquals("1|100|200|2;2|300|300|1", meta.enode());

        // increaseCycle returns the value it had before the increment.
        assertEquals(0, meta.increaseCycle());
        assertEquals(1, meta.increaseCycle());
        assertEquals(2, meta.getMigrateDefaultPartitionCycle());

        ListQuoteMeta decoded = new ListQuoteMeta();
        decoded.decode(meta.enode());
        // Decoding appends to the partitions already held and skips empty and blank segments; the
        // cycle is not part of the text, so a decoded meta starts at zero.
        decoded.decode("3|1|2|1;; ;");
        assertEquals("1|100|200|2;2|300|300|1;3|1|2|1", decoded.enode());
        assertEquals(0, decoded.getMigrateDefaultPartitionCycle());

        meta.resetCycle();
        assertEquals(0, meta.getMigrateDefaultPartitionCycle());
    }
}

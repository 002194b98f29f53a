/*
 * Keeps a code's quote partitions as a list plus a migration cycle counter, and converts the list
 * to and from one semicolon-joined string; decode appends to existing entries and the counter
 * stays outside the encoded string.
 */
package com.ellevel.market.common.redis;

import com.ellevel.redis.DeEncoding;

import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.Collectors;

public class ListQuoteMeta extends ArrayList<QuotePartition> implements DeEncoding {

    private static final String delimiter = ";";
    private int migrateDefaultPartitionCycle = 0;

    /***
     * @return previously value
     */
    public int increaseCycle() {
        // Post-increment: a fresh instance returns 0 and then holds 1.
        return migrateDefaultPartitionCycle++;
    }

    public void resetCycle() {
        this.migrateDefaultPartitionCycle = 0;
    }

    @Override
    public String enode() {
        return this.stream()
                .filter(Objects::nonNull)
                .map(QuotePartition::enode)
                .collect(Collectors.joining(delimiter));
    }

    @Override
    public void decode(String str) {
        String[] split = str.split(delimiter);
        for (String v : split) {
            // Blank pieces, e.g. from ";;", are skipped rather than decoded as empty partitions.
            if (v == null || v.trim().isEmpty()) {
                continue;
            }
            QuotePartition quotePartition = new QuotePartition();
            quotePartition.decode(v);
            this.add(quotePartition);
        }
    }

    public int getMigrateDefaultPartitionCycle() {
        return migrateDefaultPartitionCycle;
    }
}

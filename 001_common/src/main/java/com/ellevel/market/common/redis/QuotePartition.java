/*
 * Keeps a sorted set of quotes with the lowest and highest trading volume among them and an item
 * count, under a partition number. Quotes enter through add or a constructor, which keep the
 * bounds current; the splitting constructor moves quotes out of an existing partition and then
 * repairs that partition's bounds. Only the number, bounds and count go through the pipe-separated
 * text of enode and decode; the quotes are not encoded.
 */
package com.ellevel.market.common.redis;

import com.ellevel.market.model.v2.db.SymbolQuote;
import com.ellevel.redis.DeEncoding;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import lombok.Getter;

public class QuotePartition implements DeEncoding {
  private int partition;
  private long fromVolume;
  private long toVolume;
  private long totalItems;
  @Getter
  private SortedSet<SymbolQuote> quotes = new TreeSet<SymbolQuote>();

  @Override
  public String enode() {
    // Writes partition, fromVolume, toVolume and totalItems in that order, for example
    // 2|100|500|10, the same order decode reads back.
    return String.format("%d|%d|%d|%d",
        partition,
        fromVolume,
        toVolume,
        totalItems
    );
  }

  public QuotePartition() {
  }

  /**
   * Copies the source's bounds, count and quotes into this partition's own set and leaves the
   * source unchanged.
   */
  public QuotePartition(int partition, QuotePartition originatedQuotePartition) {
    this.partition = partition;
    fromVolume = originatedQuotePartition.fromVolume;
    toVolume = originatedQuotePartition.toVolume;
    totalItems = originatedQuotePartition.totalItems;
    quotes.addAll(originatedQuotePartition.quotes);
  }

  public QuotePartition(int partition, QuotePartition originatedQuotePartition, int partitionerSize) {
    this.partition = partition;
    // With at most twice partitionerSize quotes everything moves and the source is emptied: with
    // size 3, a source of 6 moves all 6, while a source of 7 hands over its first 3 in set order
    // and keeps 4.
    if (originatedQuotePartition.getQuotes().size() <= partitionerSize * 2) {
      fromVolume = originatedQuotePartition.fromVolume;
      toVolume = originatedQuotePartition.toVolume;
      totalItems = originatedQuotePartition.totalItems;
      quotes.addAll(originatedQuotePartition.quotes);
      originatedQuotePartition.quotes.clear();
    } else {
      Iterator<SymbolQuote> iterator = originatedQuotePartition.getQuotes().iterator();
      for (int i = 0; i < partitionerSize; i++) {
        // add widens this partition's bounds for each quote, and the iterator's remove takes that
        // same quote out of the source.
        add(iterator.next());
        iterator.remove();
      }
    }
    // An emptied source gets both bounds set one above this partition's upper bound and a zero
    // count; otherwise its bounds and count are recomputed from the quotes it kept.
    if (originatedQuotePartition.getQuotes().isEmpty()) {
      originatedQuotePartition.setFromVolume(getToVolume() + 1);
      originatedQuotePartition.setToVolume(getToVolume() + 1);
      originatedQuotePartition.setTotalItems(0);
    } else {
      originatedQuotePartition.reCalculateByQuote();
    }
  }

  public void reCalculateByQuote() {
    // Zero marks a bound as not yet set, so the first quote seen fills both; totalItems is then
    // taken from the set size.
    fromVolume = 0;
    toVolume = 0;
    getQuotes().forEach(it -> {
      if (fromVolume == 0 || fromVolume > it.getTradingVolume()
      ) {
        fromVolume = it.getTradingVolume();
      }
      if (toVolume == 0 || toVolume < it.getTradingVolume()
      ) {
        toVolume = it.getTradingVolume();
      }
    });
    totalItems = quotes.size();
  }

  public QuotePartition(int partition) {
    this.partition = partition;
  }

  public void add(SymbolQuote symbolQuote) {
    // The first quote sets both bounds and later quotes only widen them; totalItems follows the
    // set size, so a quote the set already holds by its ordering leaves the count unchanged.
    if (quotes.isEmpty()) {
      fromVolume = symbolQuote.getTradingVolume();
      toVolume = symbolQuote.getTradingVolume();
    } else {
      if (fromVolume > symbolQuote.getTradingVolume()) {
        fromVolume = symbolQuote.getTradingVolume();
      }
    }
    if (toVolume < symbolQuote.getTradingVolume()) {
      toVolume = symbolQuote.getTradingVolume();
    }

    quotes.add(symbolQuote);
    totalItems = quotes.size();
  }

  @Override
  public void decode(String input) {
    // Accepts exactly four pipe-separated fields; any other count, or a field that does not parse,
    // throws IllegalArgumentException carrying the input.
    String[] v = input.split("\\|");
    if (v.length == 4) {
      try {
        partition = Integer.parseInt(v[0]);
      } catch (Exception e) {
        throw new IllegalArgumentException(
            input + ":" + e.getMessage()
        );
      }
      try {
        fromVolume = Long.parseLong(v[1]);
      } catch (Exception e) {
        throw new IllegalArgumentException(
            input + ":" + e.getMessage()
        );
      }
      try {
        toVolume = Long.parseLong(v[2]);
      } catch (Exception e) {
        throw new IllegalArgumentException(
            input + ":" + e.getMessage()
        );
      }
      try {
        totalItems = Long.parseLong(v[3]);
      } catch (Exception e) {
        throw new IllegalArgumentException(
            input + ":" + e.getMessage()
        );
      }
      return;
    }
    throw new IllegalArgumentException(
        input
    );
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    QuotePartition that = (QuotePartition) o;
    // Equality and hash depend only on the partition number, so partitions with the same number
    // but different quotes are equal.
    return partition == that.partition;
  }

  @Override
  public int hashCode() {
    return partition;
  }

  public int getPartition() {
    return partition;
  }

  public long getFromVolume() {
    return fromVolume;
  }

  public long getToVolume() {
    return toVolume;
  }

  public long getTotalItems() {
    return totalItems;
  }


  public void setPartition(int partition) {
    this.partition = partition;
  }

  public void setFromVolume(long fromVolume) {
    this.fromVolume = fromVolume;
  }

  public void setToVolume(long toVolume) {
    this.toVolume = toVolume;
  }

  public void setTotalItems(long totalItems) {
    this.totalItems = totalItems;
  }

  public void setQuotes(SortedSet<SymbolQuote> quotes) {
    this.quotes = quotes;
  }

  @Override
  public String toString() {
    return "QuotePartition(partition=" + this.getPartition() + ", fromVolume=" + this.getFromVolume() + ", toVolume=" + this.getToVolume() + ", totalItems=" + this.getTotalItems() + ", quotes=" + this.getQuotes() + ")";
  }
}

/*
 * Holds one realtime index update: price levels, change and rate, volume and value totals,
 * up/ceiling/unchanged/down/floor counts, per-session figures and a sequence number, with Lombok
 * generating accessors, equality and the string form.
 */
package com.ellevel.market.model.v1.realtime;

import java.io.Serializable;
import java.util.List;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * With callSuper set to false, equals and hashCode compare only the fields declared here and
 * ignore anything inherited from BaseRealtime.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class IndexUpdateData extends BaseRealtime implements Serializable {

  protected double open;

  protected double high;

  protected double low;

  protected double last;

  protected double change;

  protected double rate;

  protected long tradingVolume;

  protected long tradingValue;

  protected long matchingVolume;

  protected int upCount;

  protected int ceilingCount;

  protected int unchangedCount;

  protected int downCount;

  protected int floorCount;

  protected List<Session> sessions;

  protected int sequence;

  @Getter
  @Setter
  @EqualsAndHashCode
  @ToString
  public static class Session {

    protected double last;

    protected double change;

    protected double rate;

    protected long tradingVolume;

    protected long tradingValue;

    public boolean hasValue() {
      // True only when all five fields are nonzero, so a session with change 0 but nonzero last,
      // rate and totals still returns false.
      return last != 0 && change != 0 && rate != 0 && tradingValue != 0 && tradingVolume != 0;
    }
  }
}

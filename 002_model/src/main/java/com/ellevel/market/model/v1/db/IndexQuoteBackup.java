/*
 * Mongo document for one index quote snapshot, stored in t_index_quote_backup. It holds open,
 * high, low and last index values, change, rate and trading totals. It also counts rising,
 * falling, ceiling, floor and unchanged constituents, and records foreigner buy and sell volumes,
 * per-session figures and timing fields. IndexQuote extends this class to map the same shape to
 * another collection, which is possible because the fields are protected. Lombok builds toString,
 * equals and hashCode over every field, including the sessions list.
 */
package com.ellevel.market.model.v1.db;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@ToString
@EqualsAndHashCode
@Document(collection = "t_index_quote_backup")
public class IndexQuoteBackup implements MappingMongo, Serializable {

  /**
   * Spring Data maps this field to Mongo's _id and generates a value when it is null on insert.
   */
  @Id
  @Getter
  @Setter
  protected String id;

  /**
   * 일별지수코드
   */
  @Getter
  @Setter
  protected String code;

  @Getter
  @Setter
  protected String refCode;

  /**
   * 지수시간
   */
  @Getter
  @Setter
  protected String time;

  /**
   * 시가지수
   */
  @Getter
  @Setter
  protected double open;

  /**
   * 고가지수
   */
  @Getter
  @Setter
  protected double high;

  /**
   * 저가지수
   */
  @Getter
  @Setter
  protected double low;

  /**
   * 현재지수
   */
  @Getter
  @Setter
  protected double last;

  /**
   * 전일대비
   */
  @Getter
  @Setter
  protected double change;

  @Getter
  @Setter
  protected double rate;

  /**
   * 총 거래 량
   */
  @Getter
  @Setter
  protected long tradingVolume;

  /**
   * 총 거래 대금
   */
  @Getter
  @Setter
  protected long tradingValue;

  /**
   * 체결량
   */
  @Getter
  @Setter
  protected long matchingVolume;

  /**
   * 상승종목수
   */
  @Getter
  @Setter
  protected int upCount;

  /**
   * 상한종목수
   */
  @Getter
  @Setter
  protected int ceilingCount;

  /**
   * 하락종목수
   */
  @Getter
  @Setter
  protected int downCount;

  /**
   * 하한종목수
   */
  @Getter
  @Setter
  protected int floorCount;

  /**
   * 개별세션
   */
  @Getter
  @Setter
  protected List<Session> sessions;

  /**
   * Buy and sell volumes are stored separately; no net figure is kept.
   */
  @Getter
  @Setter
  protected long foreignerBuyVolume;

  @Getter
  @Setter
  protected long foreignerSellVolume;

  /**
   * 보합종목수
   */
  @Getter
  @Setter
  protected int sameCount;

  /**
   * 발생시간
   */
  @Getter
  @Setter
  protected Date dateTime;

  /**
   * Stored alongside dateTime, milliseconds and sequence; nothing in this class keeps them
   * consistent with each other.
   */
  @Getter
  @Setter
  protected Date date;

  /**
   * 밀리 초
   */
  @Getter
  @Setter
  protected long milliseconds;

  /**
   * 시퀀스
   */
  @Getter
  @Setter
  protected int sequence;


  /**
   * Per-session subset of the quote figures with no key of its own, so list order is all that
   * tells entries apart. It is Serializable so that a serialized quote can carry its sessions.
   */
  @ToString
  @EqualsAndHashCode
  public static class Session implements Serializable {
    /**
     * 현재지수
     */
    @Getter
    @Setter
    protected double last;

    /**
     * 전일대비
     */
    @Getter
    @Setter
    protected double change;

    @Getter
    @Setter
    protected double rate;

    /**
     * 총 거래 량
     */
    @Getter
    @Setter
    protected long tradingVolume;

    /**
     * 총 거래 대금
     */
    @Getter
    @Setter
    protected long tradingValue;


  }
}

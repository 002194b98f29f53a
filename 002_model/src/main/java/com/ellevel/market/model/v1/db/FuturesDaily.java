/*
 * Maps one daily futures record to a document in the MongoDB collection t_futures_daily; Lombok
 * generates getters, setters, equals, hashCode and toString.
 */
package com.ellevel.market.model.v1.db;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Document(collection = "t_futures_daily")
public class FuturesDaily implements Serializable {
  /**
   * Spring Data uses this field as the document key.
   */
  @Id protected String id;
  protected String code;
  protected String refCode;
  protected double last;
  protected double open;
  protected double high;
  protected double low;
  protected Date date;
  protected double change;
  protected double rate;
  protected long tradingVolume;
  protected long tradingValue;
  protected double mBasis;
  protected double tBasis;
  protected double tPrice;
  protected long openInterest;
  protected double index;
  protected Date updatedAt;
}

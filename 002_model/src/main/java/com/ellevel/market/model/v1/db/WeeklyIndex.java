/*
 * Mongo document in t_index_weekly holding one week of an index: open, high, low and last prices,
 * change, rate, volume, value and dayCount, with Lombok generating its accessors.
 */
package com.ellevel.market.model.v1.db;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "t_index_weekly")
@Data
public class WeeklyIndex implements IPeriodIndex, Serializable {

  @Id
  protected String id;
  protected String code;
  protected String refCode;
  protected Date date;
  protected double change;
  protected double rate;
  protected double volume;
  protected long value;
  protected double open;
  protected double high;
  protected double low;
  protected double last;

  protected long dayCount;
}

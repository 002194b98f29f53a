package com.ellevel.market.model.v1.db;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "t_stock_weekly")
@Data
public class WeeklyStock implements IPeriodStock, Serializable {

  @Id
  protected String id;
  protected String code;
  protected Date date;
  /**
   * Lombok drops the "is" prefix for a boolean field, so the accessors are isAdjusted() and
   * setAdjusted().
   */
  protected boolean isAdjusted;
  protected int price;
  protected int change;
  protected double rate;
  protected long volume;
  protected long value;
  protected int open;
  protected int high;
  protected int low;
  protected int last;
  protected String market;
  protected String securitiesType;
  protected String ceilingFloorEqual;

  protected long dayCount;
}

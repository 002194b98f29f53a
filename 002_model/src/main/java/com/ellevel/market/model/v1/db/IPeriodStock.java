/*
 * Accessor contract for one period's stock record: id, code, date and an adjusted flag. Prices,
 * meaning price, open, high, low, last and change, are whole ints, while rate is a double. Volume
 * and value are longs, and market, securities type and a ceiling/floor/equal marker are strings.
 */
package com.ellevel.market.model.v1.db;

import java.util.Date;

public interface IPeriodStock {
  String getId();

  String getCode();

  Date getDate();

  boolean isAdjusted();

  int getPrice();

  int getChange();

  double getRate();

  long getVolume();

  long getValue();

  int getOpen();

  int getHigh();

  int getLow();

  int getLast();

  String getMarket();

  String getSecuritiesType();

  /**
   * Plain string; the interface sets no allowed values for it.
   */
  String getCeilingFloorEqual();

  void setId(String id);

  void setCode(String code);

  void setDate(Date date);

  void setAdjusted(boolean adjusted);

  void setPrice(int price);

  void setChange(int change);

  void setRate(double rate);

  void setVolume(long volume);

  void setValue(long value);

  void setOpen(int open);

  void setHigh(int high);

  void setLow(int low);

  void setLast(int last);

  void setMarket(String market);

  void setSecuritiesType(String securitiesType);

  void setCeilingFloorEqual(String ceilingFloorEqual);
}

/*
 * Accessor contract for one period's index record, identified by id, code, reference code and
 * date. It carries open, high, low and last values, change, rate, volume and value. Volume is a
 * double, while value is a long.
 */
package com.ellevel.market.model.v1.db;

import java.util.Date;

public interface IPeriodIndex {
  String getId();

  String getCode();

  String getRefCode();

  Date getDate();

  double getChange();

  double getRate();

  double getVolume();

  long getValue();

  double getOpen();

  double getHigh();

  double getLow();

  double getLast();

  void setId(String id);

  void setCode(String code);

  void setRefCode(String refCode);

  void setDate(Date date);

  void setChange(double change);

  void setRate(double rate);

  void setVolume(double volume);

  void setValue(long value);

  void setOpen(double open);

  void setHigh(double high);

  void setLow(double low);

  void setLast(double last);
}

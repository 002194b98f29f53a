/*
 * Declares a read/write contract for one futures price record over a period: open, high, low,
 * last, change and rate, volume and value totals, basis and theoretical-price figures, open
 * interest, an index value, a date, an id and a code.
 */
package com.ellevel.market.model.v1.db;

import java.util.Date;

public interface IPeriodFutures {
    public String getId();
    public String getCode();
    public double getLast();
    public double getOpen();
    public double getHigh();
    public double getLow();
    public Date getDate();
    public double getChange();
    public double getRate();
    public long getTradingVolume();
    public long getTradingValue();
    public double getMBasis();
    public double getTBasis();
    public double getTPrice();
    /**
     * Open interest and index have no matching fields in the quote backup record above.
     */
    public long getOpenInterest();
    public double getIndex();

    /**
     * Each setter matches one getter, so a record can be copied field by field through this
     * interface alone.
     */
    public void setId(String id);
    public void setCode(String code);
    public void setLast(double last);
    public void setOpen(double open);
    public void setHigh(double high);
    public void setLow(double low);
    public void setDate(Date date);
    public void setChange(double change);
    public void setRate(double rate);
    public void setTradingVolume(long tradingVolume);
    public void setTradingValue(long tradingValue);
    public void setMBasis(double mBasis);
    public void setTBasis(double tBasis);
    public void setTPrice(double tPrice);
    public void setOpenInterest(long openInterest);
    public void setIndex(double index);
}

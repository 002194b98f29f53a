/*
 * Holds one quote record for a code and maps it through Spring Data MongoDB to t_cw_quote_backup.
 * A record carries open, high, low and last prices, bid and offer data, order totals, foreigner
 * volumes and room, hold figures and several timestamps. Each field has a plain getter and setter,
 * and none of them validates anything. equals and hashCode both use every field, id included, so
 * two records with identical market data but different ids differ. canEqual lets a subclass such
 * as CWQuote reuse this comparison while refusing equality with a plain instance.
 */
package com.ellevel.market.model.v1.db;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "t_cw_quote_backup")
public class CWQuoteBackup implements MappingMongo, Serializable {

    @Id
    protected String id;

    /**
     * Compared by content in equals like every String field, and null matches only null.
     */
    protected String code;

    /**
     * Kept as text, so equals and hashCode compare exact characters: "9:15:14" and "09:15:14" are
     * different values.
     */
    protected String time;//09:15:14

    // Quote
    protected int open;

    /**
     * No setter checks high against low, open or last; any int is stored as given, negatives
     * included.
     */
    protected int high;

    protected int low;

    /**
     * An instance that was never set holds 0 here, and equals and hashCode treat that 0 as an
     * ordinary value.
     */
    protected int last;

    /**
     * Stored on its own; nothing in this class recomputes it when last or referencePrice changes.
     */
    protected int change;

    /**
     * rate, turnoverRate, holdRatio and buyAbleRatio are the only double fields, and equals and
     * hashCode handle all four the same way.
     */
    protected double rate;

    /**
     * highTime and lowTime are free text like time; two records whose values are both null count
     * as equal on that field.
     */
    protected String highTime;

    protected String lowTime;

    //Trading

    protected int bidPrice;

    /**
     * Like bidPrice, accepted without any check against ceilingPrice or floorPrice.
     */
    protected int offerPrice;

    /**
     * ceilingPrice and floorPrice bound nothing in this class; last, bidPrice and offerPrice may
     * lie outside them.
     */
    protected int ceilingPrice;

    protected int floorPrice;

    /**
     * Stored as given, not derived from tradingValue and tradingVolume.
     */
    protected int averagePrice;

    protected int referencePrice;

    /**
     * A long, so hashCode folds its high and low 32-bit halves together before mixing it in.
     */
    protected long tradingVolume;

    /**
     * Set separately from tradingVolume; changing one leaves the other unchanged.
     */
    protected long tradingValue;

    protected double turnoverRate;


    //Depth

    protected int matchingVolume;

    /**
     * bidVolume and offerVolume are int while the totals are long, so a caller passing a long must
     * cast it, and values over 2147483647 wrap silently.
     */
    protected int bidVolume;

    protected int offerVolume;

    protected long totalBidVolume;

    /**
     * totalBidCount and totalOfferCount are stored separately from the matching volume totals,
     * with no relation enforced between them.
     */
    protected long totalBidCount;

    protected long totalOfferVolume;

    protected long totalOfferCount;


    //Flow

    protected long foreignerBuyVolume;

    protected long foreignerSellVolume;

    /**
     * No link between total and current room is kept; each setter stores only its own argument.
     */
    protected long foreignerTotalRoom;

    protected long foreignerCurrentRoom;

    /**
     * Free text, compared by content in equals and printed as is by toString.
     */
    protected String matchedBy;

    protected String ceilingFloorEqual;

    // CW
    protected long holdVolume;

    protected double holdRatio;

    /**
     * A double, so equals compares it with Double.compare rather than ==.
     */
    protected double buyAbleRatio;

    /**
     * Date equality compares the millisecond instant, so two distinct Date objects for the same
     * moment match.
     */
    protected Date dateTime;

    protected Date date;

    /**
     * Independent of dateTime and date; setting any one of the three leaves the others unchanged.
     */
    protected long milliseconds;

    /**
     * Part of equality, so otherwise identical records with different sequence values are unequal
     * and usually hash differently.
     */
    protected int sequence;

    /**
     * Overrides the getId declared by MappingMongo and returns the raw _id string, or null before
     * one is assigned.
     */
    @Override
    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getTime() {
        return time;
    }

    public int getOpen() {
        return open;
    }

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

    public int getLast() {
        return last;
    }

    public int getChange() {
        return change;
    }

    public double getRate() {
        return rate;
    }

    public String getHighTime() {
        return highTime;
    }

    public String getLowTime() {
        return lowTime;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public int getOfferPrice() {
        return offerPrice;
    }

    public int getCeilingPrice() {
        return ceilingPrice;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public int getAveragePrice() {
        return averagePrice;
    }

    public int getReferencePrice() {
        return referencePrice;
    }

    public long getTradingVolume() {
        return tradingVolume;
    }

    public long getTradingValue() {
        return tradingValue;
    }

    public double getTurnoverRate() {
        return turnoverRate;
    }

    public int getMatchingVolume() {
        return matchingVolume;
    }

    public int getBidVolume() {
        return bidVolume;
    }

    public int getOfferVolume() {
        return offerVolume;
    }

    public long getTotalBidVolume() {
        return totalBidVolume;
    }

    public long getTotalBidCount() {
        return totalBidCount;
    }

    public long getTotalOfferVolume() {
        return totalOfferVolume;
    }

    public long getTotalOfferCount() {
        return totalOfferCount;
    }

    public long getForeignerBuyVolume() {
        return foreignerBuyVolume;
    }

    public long getForeignerSellVolume() {
        return foreignerSellVolume;
    }

    public long getForeignerTotalRoom() {
        return foreignerTotalRoom;
    }

    public long getForeignerCurrentRoom() {
        return foreignerCurrentRoom;
    }

    public String getMatchedBy() {
        return matchedBy;
    }

    public String getCeilingFloorEqual() {
        return ceilingFloorEqual;
    }

    public long getHoldVolume() {
        return holdVolume;
    }

    public double getHoldRatio() {
        return holdRatio;
    }

    public double getBuyAbleRatio() {
        return buyAbleRatio;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public Date getDate() {
        return date;
    }

    public long getMilliseconds() {
        return milliseconds;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * Setting an id that already exists makes a later Spring Data save replace that document,
     * because save upserts by _id.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the string untouched, without trimming or case folding, and that exact text is what
     * equals compares.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public void setChange(int change) {
        this.change = change;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setHighTime(String highTime) {
        this.highTime = highTime;
    }

    public void setLowTime(String lowTime) {
        this.lowTime = lowTime;
    }

    public void setBidPrice(int bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setOfferPrice(int offerPrice) {
        this.offerPrice = offerPrice;
    }

    public void setCeilingPrice(int ceilingPrice) {
        this.ceilingPrice = ceilingPrice;
    }

    public void setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
    }

    public void setAveragePrice(int averagePrice) {
        this.averagePrice = averagePrice;
    }

    public void setReferencePrice(int referencePrice) {
        this.referencePrice = referencePrice;
    }

    public void setTradingVolume(long tradingVolume) {
        this.tradingVolume = tradingVolume;
    }

    public void setTradingValue(long tradingValue) {
        this.tradingValue = tradingValue;
    }

    public void setTurnoverRate(double turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    public void setMatchingVolume(int matchingVolume) {
        this.matchingVolume = matchingVolume;
    }

    public void setBidVolume(int bidVolume) {
        this.bidVolume = bidVolume;
    }

    public void setOfferVolume(int offerVolume) {
        this.offerVolume = offerVolume;
    }

    public void setTotalBidVolume(long totalBidVolume) {
        this.totalBidVolume = totalBidVolume;
    }

    public void setTotalBidCount(long totalBidCount) {
        this.totalBidCount = totalBidCount;
    }

    public void setTotalOfferVolume(long totalOfferVolume) {
        this.totalOfferVolume = totalOfferVolume;
    }

    public void setTotalOfferCount(long totalOfferCount) {
        this.totalOfferCount = totalOfferCount;
    }

    public void setForeignerBuyVolume(long foreignerBuyVolume) {
        this.foreignerBuyVolume = foreignerBuyVolume;
    }

    public void setForeignerSellVolume(long foreignerSellVolume) {
        this.foreignerSellVolume = foreignerSellVolume;
    }

    public void setForeignerTotalRoom(long foreignerTotalRoom) {
        this.foreignerTotalRoom = foreignerTotalRoom;
    }

    public void setForeignerCurrentRoom(long foreignerCurrentRoom) {
        this.foreignerCurrentRoom = foreignerCurrentRoom;
    }

    public void setMatchedBy(String matchedBy) {
        this.matchedBy = matchedBy;
    }

    public void setCeilingFloorEqual(String ceilingFloorEqual) {
        this.ceilingFloorEqual = ceilingFloorEqual;
    }

    public void setHoldVolume(long holdVolume) {
        this.holdVolume = holdVolume;
    }

    public void setHoldRatio(double holdRatio) {
        this.holdRatio = holdRatio;
    }

    public void setBuyAbleRatio(double buyAbleRatio) {
        this.buyAbleRatio = buyAbleRatio;
    }

    /**
     * Keeps the caller's Date reference itself, so later changes to that Date object alter this
     * record's equality and hash.
     */
    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setMilliseconds(long milliseconds) {
        this.milliseconds = milliseconds;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Compares primitive fields first and the nullable object fields after them; the first
     * mismatch returns false at once.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without a
        // NullPointerException.
        if (!(o instanceof CWQuoteBackup)) return false;
        final CWQuoteBackup other = (CWQuoteBackup) o;
        // Asking the other side's canEqual keeps equality symmetric: backup.equals(quote) fails
        // here because CWQuote.canEqual rejects a plain CWQuoteBackup, just as
        // quote.equals(backup) fails CWQuote's instanceof test.
        if (!other.canEqual(this)) return false;
        if (this.getOpen() != other.getOpen()) return false;
        if (this.getHigh() != other.getHigh()) return false;
        if (this.getLow() != other.getLow()) return false;
        if (this.getLast() != other.getLast()) return false;
        if (this.getChange() != other.getChange()) return false;
        // Double.compare treats NaN as equal to NaN but 0.0 and -0.0 as different, so a rate of
        // 0.0 never matches -0.0.
        if (Double.compare(this.getRate(), other.getRate()) != 0) return false;
        if (this.getBidPrice() != other.getBidPrice()) return false;
        if (this.getOfferPrice() != other.getOfferPrice()) return false;
        if (this.getCeilingPrice() != other.getCeilingPrice()) return false;
        if (this.getFloorPrice() != other.getFloorPrice()) return false;
        if (this.getAveragePrice() != other.getAveragePrice()) return false;
        if (this.getReferencePrice() != other.getReferencePrice()) return false;
        // Long fields are compared exactly with !=, with no rounding or tolerance.
        if (this.getTradingVolume() != other.getTradingVolume()) return false;
        if (this.getTradingValue() != other.getTradingValue()) return false;
        if (Double.compare(this.getTurnoverRate(), other.getTurnoverRate()) != 0) return false;
        if (this.getMatchingVolume() != other.getMatchingVolume()) return false;
        if (this.getBidVolume() != other.getBidVolume()) return false;
        if (this.getOfferVolume() != other.getOfferVolume()) return false;
        if (this.getTotalBidVolume() != other.getTotalBidVolume()) return false;
        if (this.getTotalBidCount() != other.getTotalBidCount()) return false;
        if (this.getTotalOfferVolume() != other.getTotalOfferVolume()) return false;
        if (this.getTotalOfferCount() != other.getTotalOfferCount()) return false;
        if (this.getForeignerBuyVolume() != other.getForeignerBuyVolume()) return false;
        if (this.getForeignerSellVolume() != other.getForeignerSellVolume()) return false;
        if (this.getForeignerTotalRoom() != other.getForeignerTotalRoom()) return false;
        if (this.getForeignerCurrentRoom() != other.getForeignerCurrentRoom()) return false;
        if (this.getHoldVolume() != other.getHoldVolume()) return false;
        if (Double.compare(this.getHoldRatio(), other.getHoldRatio()) != 0) return false;
        if (Double.compare(this.getBuyAbleRatio(), other.getBuyAbleRatio()) != 0) return false;
        if (this.getMilliseconds() != other.getMilliseconds()) return false;
        if (this.getSequence() != other.getSequence()) return false;
        // For each object field, null matches only null; otherwise that field's own equals
        // decides, so Strings compare by content and Dates by instant.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$code = this.getCode();
        final Object other$code = other.getCode();
        if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
        final Object this$time = this.getTime();
        final Object other$time = other.getTime();
        if (this$time == null ? other$time != null : !this$time.equals(other$time)) return false;
        final Object this$highTime = this.getHighTime();
        final Object other$highTime = other.getHighTime();
        if (this$highTime == null ? other$highTime != null : !this$highTime.equals(other$highTime)) return false;
        final Object this$lowTime = this.getLowTime();
        final Object other$lowTime = other.getLowTime();
        if (this$lowTime == null ? other$lowTime != null : !this$lowTime.equals(other$lowTime)) return false;
        final Object this$matchedBy = this.getMatchedBy();
        final Object other$matchedBy = other.getMatchedBy();
        if (this$matchedBy == null ? other$matchedBy != null : !this$matchedBy.equals(other$matchedBy)) return false;
        final Object this$ceilingFloorEqual = this.getCeilingFloorEqual();
        final Object other$ceilingFloorEqual = other.getCeilingFloorEqual();
        if (this$ceilingFloorEqual == null ? other$ceilingFloorEqual != null : !this$ceilingFloorEqual.equals(other$ceilingFloorEqual))
            return false;
        final Object this$dateTime = this.getDateTime();
        final Object other$dateTime = other.getDateTime();
        if (this$dateTime == null ? other$dateTime != null : !this$dateTime.equals(other$dateTime)) return false;
        final Object this$date = this.getDate();
        final Object other$date = other.getDate();
        if (this$date == null ? other$date != null : !this$date.equals(other$date)) return false;
        return true;
    }

    /**
     * A subclass that narrows equality overrides this to accept only its own type, as CWQuote
     * does.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CWQuoteBackup;
    }

    /**
     * Mixes the same fields that equals compares, in the same order, so equal objects always hash
     * alike; int overflow wraps silently. For example, starting from 1, an open of 100 gives
     * 1*59+100 = 159, and a high of 110 then gives 159*59+110 = 9491.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getOpen();
        result = result * PRIME + this.getHigh();
        result = result * PRIME + this.getLow();
        result = result * PRIME + this.getLast();
        result = result * PRIME + this.getChange();
        // doubleToLongBits gives every NaN the same bits and gives 0.0 and -0.0 different bits,
        // which matches how Double.compare treats them in equals.
        final long $rate = Double.doubleToLongBits(this.getRate());
        // >>> binds tighter than ^, so this is (bits >>> 32) ^ bits, and the int cast keeps the
        // low 32 bits.
        result = result * PRIME + (int) ($rate >>> 32 ^ $rate);
        result = result * PRIME + this.getBidPrice();
        result = result * PRIME + this.getOfferPrice();
        result = result * PRIME + this.getCeilingPrice();
        result = result * PRIME + this.getFloorPrice();
        result = result * PRIME + this.getAveragePrice();
        result = result * PRIME + this.getReferencePrice();
        final long $tradingVolume = this.getTradingVolume();
        // For example, a volume of 5000000000 is 0x12A05F200; shifting gives 1, and XOR plus the
        // cast leave 0x2A05F201, which is 705032705.
        result = result * PRIME + (int) ($tradingVolume >>> 32 ^ $tradingVolume);
        final long $tradingValue = this.getTradingValue();
        result = result * PRIME + (int) ($tradingValue >>> 32 ^ $tradingValue);
        final long $turnoverRate = Double.doubleToLongBits(this.getTurnoverRate());
        result = result * PRIME + (int) ($turnoverRate >>> 32 ^ $turnoverRate);
        result = result * PRIME + this.getMatchingVolume();
        result = result * PRIME + this.getBidVolume();
        result = result * PRIME + this.getOfferVolume();
        final long $totalBidVolume = this.getTotalBidVolume();
        result = result * PRIME + (int) ($totalBidVolume >>> 32 ^ $totalBidVolume);
        final long $totalBidCount = this.getTotalBidCount();
        result = result * PRIME + (int) ($totalBidCount >>> 32 ^ $totalBidCount);
        final long $totalOfferVolume = this.getTotalOfferVolume();
        result = result * PRIME + (int) ($totalOfferVolume >>> 32 ^ $totalOfferVolume);
        final long $totalOfferCount = this.getTotalOfferCount();
        result = result * PRIME + (int) ($totalOfferCount >>> 32 ^ $totalOfferCount);
        final long $foreignerBuyVolume = this.getForeignerBuyVolume();
        result = result * PRIME + (int) ($foreignerBuyVolume >>> 32 ^ $foreignerBuyVolume);
        final long $foreignerSellVolume = this.getForeignerSellVolume();
        result = result * PRIME + (int) ($foreignerSellVolume >>> 32 ^ $foreignerSellVolume);
        final long $foreignerTotalRoom = this.getForeignerTotalRoom();
        result = result * PRIME + (int) ($foreignerTotalRoom >>> 32 ^ $foreignerTotalRoom);
        final long $foreignerCurrentRoom = this.getForeignerCurrentRoom();
        result = result * PRIME + (int) ($foreignerCurrentRoom >>> 32 ^ $foreignerCurrentRoom);
        final long $holdVolume = this.getHoldVolume();
        result = result * PRIME + (int) ($holdVolume >>> 32 ^ $holdVolume);
        final long $holdRatio = Double.doubleToLongBits(this.getHoldRatio());
        result = result * PRIME + (int) ($holdRatio >>> 32 ^ $holdRatio);
        final long $buyAbleRatio = Double.doubleToLongBits(this.getBuyAbleRatio());
        result = result * PRIME + (int) ($buyAbleRatio >>> 32 ^ $buyAbleRatio);
        final long $milliseconds = this.getMilliseconds();
        result = result * PRIME + (int) ($milliseconds >>> 32 ^ $milliseconds);
        // int fields such as sequence are added directly, with no folding.
        result = result * PRIME + this.getSequence();
        final Object $id = this.getId();
        // A null object field adds 43, so a null and a value whose hash is 43 collide here but
        // still differ in equals.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $code = this.getCode();
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        final Object $time = this.getTime();
        result = result * PRIME + ($time == null ? 43 : $time.hashCode());
        final Object $highTime = this.getHighTime();
        result = result * PRIME + ($highTime == null ? 43 : $highTime.hashCode());
        final Object $lowTime = this.getLowTime();
        result = result * PRIME + ($lowTime == null ? 43 : $lowTime.hashCode());
        final Object $matchedBy = this.getMatchedBy();
        result = result * PRIME + ($matchedBy == null ? 43 : $matchedBy.hashCode());
        final Object $ceilingFloorEqual = this.getCeilingFloorEqual();
        result = result * PRIME + ($ceilingFloorEqual == null ? 43 : $ceilingFloorEqual.hashCode());
        final Object $dateTime = this.getDateTime();
        result = result * PRIME + ($dateTime == null ? 43 : $dateTime.hashCode());
        final Object $date = this.getDate();
        result = result * PRIME + ($date == null ? 43 : $date.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Concatenates every field through its getter; null objects print as "null", and Dates
        // print via Date.toString in the JVM's default time zone.
        return "CWQuoteBackup(id=" + this.getId() + ", code=" + this.getCode() + ", time=" + this.getTime() + ", open=" + this.getOpen() + ", high=" + this.getHigh() + ", low=" + this.getLow() + ", last=" + this.getLast() + ", change=" + this.getChange() + ", rate=" + this.getRate() + ", highTime=" + this.getHighTime() + ", lowTime=" + this.getLowTime() + ", bidPrice=" + this.getBidPrice() + ", offerPrice=" + this.getOfferPrice() + ", ceilingPrice=" + this.getCeilingPrice() + ", floorPrice=" + this.getFloorPrice() + ", averagePrice=" + this.getAveragePrice() + ", referencePrice=" + this.getReferencePrice() + ", tradingVolume=" + this.getTradingVolume() + ", tradingValue=" + this.getTradingValue() + ", turnoverRate=" + this.getTurnoverRate() + ", matchingVolume=" + this.getMatchingVolume() + ", bidVolume=" + this.getBidVolume() + ", offerVolume=" + this.getOfferVolume() + ", totalBidVolume=" + this.getTotalBidVolume() + ", totalBidCount=" + this.getTotalBidCount() + ", totalOfferVolume=" + this.getTotalOfferVolume() + ", totalOfferCount=" + this.getTotalOfferCount() + ", foreignerBuyVolume=" + this.getForeignerBuyVolume() + ", foreignerSellVolume=" + this.getForeignerSellVolume() + ", foreignerTotalRoom=" + this.getForeignerTotalRoom() + ", foreignerCurrentRoom=" + this.getForeignerCurrentRoom() + ", matchedBy=" + this.getMatchedBy() + ", ceilingFloorEqual=" + this.getCeilingFloorEqual() + ", holdVolume=" + this.getHoldVolume() + ", holdRatio=" + this.getHoldRatio() + ", buyAbleRatio=" + this.getBuyAbleRatio() + ", dateTime=" + this.getDateTime() + ", date=" + this.getDate() + ", milliseconds=" + this.getMilliseconds() + ", sequence=" + this.getSequence() + ")";
    }
}

/*
 * Holds one news ticker item, with its id, send and ticker times, short code, title and display
 * bytes, tagged with the market, session and market-status type it belongs to.
 */
package com.ellevel.market.model.v2.realtime;

import com.ellevel.market.model.constant.MarketStatusType;
import com.ellevel.market.model.constant.MarketTypeEnum;
import com.ellevel.market.model.constant.SessionType;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class TickerNewsData implements Serializable {

    /**
     * Being static, the logger is not part of the serialized state or of the Lombok-generated
     * equals and hashCode.
     */
    protected static final Logger log = LoggerFactory.getLogger(TickerNewsData.class);

    protected byte click;

    protected byte color;

    protected String childType;

    protected int id;

    protected int sendDate;

    protected int tickerTime;

    protected String shortCode;

    protected String title;

    protected String support;

    protected MarketTypeEnum market;

    protected SessionType status;

    protected MarketStatusType type;

    public TickerNewsData() {
        super();
        // Only this constructor defaults type to EQUITY; the three-argument one stores whatever
        // type it is given, null included.
        this.type = MarketStatusType.EQUITY;
    }

    public TickerNewsData(MarketTypeEnum market, SessionType status, MarketStatusType type) {
        this.market = market;
        this.status = status;
        this.type = type;
    }
}

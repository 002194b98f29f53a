package com.ellevel.market.model.common;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The notice sent on "refreshData" after the market data has been rewritten.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RefreshNotify implements Serializable {
    protected String type;

    public static RefreshNotify getNotifyMarketData() {
        return new RefreshNotify(RefreshType.MARKET_DATA.name());
    }
}

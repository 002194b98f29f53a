/*
 * Pairs each exchange id string with a constant and its MarketTypeEnum; both lookups scan values()
 * linearly, match ids exactly and case-sensitively, and return null on no match or a null id.
 */
package com.ellevel.market.model.constant;

public enum TTLExchange {

    HNX("HN", MarketTypeEnum.HNX),
    HOSE("HM", MarketTypeEnum.HOSE),
    UPCOM("XHNX", MarketTypeEnum.UPCOM);
    protected String id;
    protected MarketTypeEnum marketType;

    TTLExchange(String id, MarketTypeEnum marketType) {
        this.id = id;
        this.marketType = marketType;
    }

    public String id() {
        return id;
    }

    public static TTLExchange find(String id) {
        for (TTLExchange value : TTLExchange.values()) {
            if (value.id.equals(id)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Same scan as find; for example "XHNX" gives UPCOM, while "hn" gives null.
     */
    public static MarketTypeEnum findMarketType(String id) {
        for (TTLExchange value : TTLExchange.values()) {
            if (value.id.equals(id)) {
                return value.marketType;
            }
        }
        return null;
    }
}

package com.ellevel.market.model.constant;

public enum MarketStatusType {
    DERIVATIVES, //Khối Phái sinh
    EQUITY // Khối CP
}

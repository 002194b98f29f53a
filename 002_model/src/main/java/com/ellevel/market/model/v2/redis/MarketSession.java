package com.ellevel.market.model.v2.redis;

import com.ellevel.market.model.constant.MarketStatusType;
import com.ellevel.market.model.constant.MarketTypeEnum;

import java.io.Serializable;

import lombok.Data;

/**
 * A MarketStatus read from Redis with its market as MarketTypeEnum.
 */
@Data
public class MarketSession implements Serializable {
    protected String id;
    protected MarketTypeEnum market;
    protected MarketStatusType type;
}

package com.ellevel.market.model.v2.db;

import com.ellevel.market.model.constant.MarketStatusType;

import java.io.Serializable;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * The status of one market block; the id is market, "_" and type, e.g. "HOSE_EQUITY".
 */
@Data
@Document(collection = "c_market_status")
public class MarketStatus implements Serializable {
    @Id
    protected String id;
    protected String market;
    protected MarketStatusType type;
}

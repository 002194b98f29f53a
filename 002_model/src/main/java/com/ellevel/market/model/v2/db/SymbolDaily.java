/*
 * Figures are boxed types, so a value not yet known stays null rather than zero; Lombok's
 * generated getId satisfies MappingMongo.
 */
package com.ellevel.market.model.v2.db;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * One symbol's row for one day; the id is the code, "_" and the yyyyMMdd date.
 */
@Data
@Document(collection = "c_symbol_daily")
public class SymbolDaily implements MappingMongo, Serializable {
    @Id
    protected String id;
    protected String code;
    protected String refCode;
    protected Date date;
    protected Double open;
    protected Double high;
    protected Double low;
    protected Double last;
    protected Double change;
    protected Double rate;
    protected Double referencePrice;
    protected Long tradingVolume;
    protected Double tradingValue;
    /**
     * Lombok names the accessors of this field getINAV and setINAV, the form the ConvertUtils
     * tests call.
     */
    protected Double iNAV;
    protected Double iIndexValue;
    protected Date createdAt;
    protected Date updatedAt;
}

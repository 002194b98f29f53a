package com.ellevel.market.model.v2.db;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A one-minute candle; periodTradingVolume is the volume matched within the minute.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Document(collection = "c_symbol_quote_minute")
public class SymbolQuoteMinute extends SymbolQuote {
    protected Long periodTradingVolume;
}

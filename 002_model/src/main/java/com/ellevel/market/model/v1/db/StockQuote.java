/*
 * Stores the fields inherited from StockQuoteBackup in the t_stock_quote Mongo collection and adds
 * none of its own.
 */
package com.ellevel.market.model.v1.db;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@EqualsAndHashCode(callSuper = false)
@Document(collection = "t_stock_quote")
public class StockQuote extends StockQuoteBackup {

}

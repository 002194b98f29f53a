/*
 * Maps futures quotes to t_futures_quote, inheriting its fields from FuturesQuoteBackup.
 */
package com.ellevel.market.model.v1.db;

import lombok.Data;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Document(collection = "t_futures_quote")
public class FuturesQuote extends FuturesQuoteBackup {}

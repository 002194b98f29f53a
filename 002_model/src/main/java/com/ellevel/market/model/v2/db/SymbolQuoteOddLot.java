package com.ellevel.market.model.v2.db;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The quotation details of an odd lot.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SymbolQuoteOddLot extends SymbolQuote {
}

/*
 * Maps SymbolInfo to its own odd-lot collection; equals and hashCode skip all inherited fields.
 */
package com.ellevel.market.model.v2.db;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.data.mongodb.core.mapping.Document;

@EqualsAndHashCode(callSuper = false)
@Data
@Document(collection = "c_symbol_info_odd_lot")
public class SymbolInfoOddLot extends SymbolInfo {

}

/*
 * Maps SymbolInfo to its own roller collection; the no-argument constructor passes false to the
 * SymbolInfo constructor.
 */
package com.ellevel.market.model.v2.db;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.data.mongodb.core.mapping.Document;

@EqualsAndHashCode(callSuper = false)
@Data
@Document(collection = "c_symbol_info_roller")
public class SymbolInfoRoller extends SymbolInfo {

	public SymbolInfoRoller() {
		super(false);
	}

}

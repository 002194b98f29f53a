/*
 * Extends StockExtra with the inherited type preset to CW; equality also compares superclass
 * fields.
 */
package com.ellevel.market.model.v2.realtime;

import com.ellevel.market.model.constant.SymbolTypeEnum;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CWExtra extends StockExtra {
    public CWExtra() {
        this.type = SymbolTypeEnum.CW;
    }
}

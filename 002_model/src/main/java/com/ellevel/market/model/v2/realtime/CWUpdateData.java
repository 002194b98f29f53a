/*
 * Extends StockUpdateData with the inherited type preset to CW; generated equals and hashCode also
 * compare superclass fields.
 */
package com.ellevel.market.model.v2.realtime;

import com.ellevel.market.model.constant.SymbolTypeEnum;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CWUpdateData extends StockUpdateData {
    public CWUpdateData() {
        this.type = SymbolTypeEnum.CW;
    }
}

/*
 * Two constants, DOMESTIC and FOREIGN; the enum declares no fields or methods.
 */
package com.ellevel.market.model.constant;

public enum IndexTypeEnum {
    DOMESTIC, FOREIGN
}

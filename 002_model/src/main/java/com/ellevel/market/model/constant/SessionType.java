/*
 * Eight plain constants with no fields; ordinals follow declaration order.
 */
package com.ellevel.market.model.constant;

public enum SessionType {
    ATO, ATC, PLO, LO, CLOSED, INTERMISSION, PT_ONLY, PUT_THROUGH
}

/*
 * Declares an empty class that carries no fields, methods or state.
 */
package com.ellevel.market.model.v2.realtime;

public class BaseExtraUpdate {
}

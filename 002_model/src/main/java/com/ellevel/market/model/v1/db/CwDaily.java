/*
 * Adds no state to DailyStock. equals requires the other object to be a CwDaily whose canEqual
 * accepts this one, then leaves the field comparison to DailyStock.equals. hashCode returns the
 * parent's value unchanged.
 */
package com.ellevel.market.model.v1.db;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Stored in t_cw_daily, apart from the DailyStock documents whose fields it inherits.
 */
@Document(collection = "t_cw_daily")
public class CwDaily extends DailyStock {

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CwDaily)) return false;
        final CwDaily other = (CwDaily) o;
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof CwDaily;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        // Prints only the class name, none of the inherited values.
        return "CwDaily()";
    }
}

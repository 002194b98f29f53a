/*
 * Stores the same quote fields as CWQuoteBackup, but in t_cw_quote, and adds no state of its own.
 * Equality and hashing come from the parent, yet a CWQuote never equals a plain CWQuoteBackup.
 */
package com.ellevel.market.model.v1.db;

import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "t_cw_quote")
public class CWQuote extends CWQuoteBackup {
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CWQuote)) return false;
        final CWQuote other = (CWQuote) o;
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof CWQuote;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        // Prints only the class name, none of the inherited field values.
        return "CWQuote()";
    }
}

package com.ellevel.market.model.constant;

public class Constants {
    /**
     * The highlight number of an index that is not highlighted; indexes sort after the
     * highlighted ones.
     */
    public static final Integer DEFAULT_HIGHLIGHT_NUMBER = 999;
}

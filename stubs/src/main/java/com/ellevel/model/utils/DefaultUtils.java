// Stand-in for the maker's model utilities (not served by any registry).
package com.ellevel.model.utils;

import java.text.SimpleDateFormat;

/**
 * A new SimpleDateFormat on each call, since the class is not thread-safe.
 */
public class DefaultUtils {
    public static SimpleDateFormat DATE_FORMAT() {
        return new SimpleDateFormat("yyyyMMdd");
    }

    public static SimpleDateFormat DATETIME_FORMAT() {
        return new SimpleDateFormat("yyyyMMddHHmmss");
    }
}

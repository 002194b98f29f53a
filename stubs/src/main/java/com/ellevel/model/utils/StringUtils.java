// Stand-in for the maker's model utilities (not served by any registry).
package com.ellevel.model.utils;

public class StringUtils {
    public static boolean isNotBlank(String value) {
        return value != null && !value.isBlank();
    }
}

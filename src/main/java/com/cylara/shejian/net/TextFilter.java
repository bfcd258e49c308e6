package com.cylara.shejian.net;

/**
 * Cleans a place name before it is sent: no location yet (null) becomes "", and surrounding
 * blanks are dropped.
 */
public final class TextFilter {

    public static String filter(String s) {
        return s == null ? "" : s.trim();
    }
}

/*
 * Turns loose text into values with defaults instead of exceptions: s2i falls back to 0, and
 * notNull turns null into "".
 */
package com.dc.angry.utils.common;

/**
 * Null-safe conversions for values read from headers, configs and responses.
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * The decimal int in s, ignoring surrounding blanks; 0 when s is null, empty or not an int.
     * For example "443" gives 443 and "abc" gives 0.
     */
    public static int s2i(String s) {
        if (s == null) {
            return 0;
        }
        try {
            // Signs are accepted, so "-5" gives -5. Out-of-range text such as "3000000000" throws
            // here and gives 0, like any other non-int.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * s, or "" for null.
     */
    public static String notNull(String s) {
        return s == null ? "" : s;
    }
}

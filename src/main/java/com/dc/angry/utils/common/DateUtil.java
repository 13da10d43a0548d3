/*
 * Wraps System.currentTimeMillis, SimpleDateFormat and Calendar. Every date overload ends in
 * date(Date, String), and year reads the calendar year of a moment.
 */
package com.dc.angry.utils.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and timestamps in the device's time zone. Patterns are those of SimpleDateFormat and are
 * applied with Locale.US, so digits and names do not change with the user's language.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * The current time in milliseconds when millis is true, otherwise in whole seconds.
     */
    public static long timestamp(boolean millis) {
        long now = System.currentTimeMillis();
        // Seconds are truncated, not rounded: 1700000000999 ms gives 1700000000.
        return millis ? now : now / 1000L;
    }

    /**
     * The current time in the pattern, e.g. date("yyyy_MM_dd") gives "2024_03_09".
     */
    public static String date(String pattern) {
        return date(new Date(), pattern);
    }

    /**
     * The time given in milliseconds, in the pattern.
     */
    public static String date(long millis, String pattern) {
        return date(new Date(millis), pattern);
    }

    public static String date(Date date, String pattern) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe, so
        // none is shared between threads. An invalid pattern makes the constructor throw
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * The current year, e.g. "2024".
     */
    public static String year() {
        return year(System.currentTimeMillis());
    }

    /**
     * The year of the time given in milliseconds.
     */
    public static String year(long millis) {
        // Calendar.getInstance uses the device's time zone. Just after midnight UTC on January 1,
        // a zone behind UTC still gives the previous year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return String.valueOf(calendar.get(Calendar.YEAR));
    }
}

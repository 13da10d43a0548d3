/*
 * Formats a Date as ISO 8601 text with milliseconds and the default time zone's offset, using a
 * new formatter on each call.
 */
package com.dc.angry.plugin_log.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {
    /**
     * For example "2024-05-01T08:30:00.000+08:00".
     */
    @JvmStatic
    fun getISO8601Timestamp(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(date)
}

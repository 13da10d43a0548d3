/*
 * Holds fixed settings for sending logs: a key string, a retry limit of 2, an interval of 60 *
 * 1000 = 60000 ms (one minute), and groups of endpoint addresses. Every address ends in the
 * adtrace.v2/client_event_list path that IBigData declares, and each getter returns the list
 * instance held here.
 */
package com.dc.angry.plugin_log.log

internal object LogUrls {
    const val gatewayUrlSpKey = "GATEWAY_URL_SP_KEY"

    const val maxRetries = 2

    const val intervalMillis = 60 * 1000L

    /**
     * Nine addresses, three under each of the hostname labels hk, us and eu; the first of each
     * three uses the default HTTPS port, the other two port 18085.
     */
    private val globalUrls: List<String> = listOf(
        "https://api-log-hk-1.trace.example/adtrace.v2/client_event_list",
        "https://api-log-hk-2.trace.example:18085/adtrace.v2/client_event_list",
        "https://api-log-hk-3.trace.example:18085/adtrace.v2/client_event_list",
        "https://api-log-us-1.trace.example/adtrace.v2/client_event_list",
        "https://api-log-us-2.trace.example:18085/adtrace.v2/client_event_list",
        "https://api-log-us-3.trace.example:18085/adtrace.v2/client_event_list",
        "https://api-log-eu-1.trace.example/adtrace.v2/client_event_list",
        "https://api-log-eu-2.trace.example:18085/adtrace.v2/client_event_list",
        "https://api-log-eu-3.trace.example:18085/adtrace.v2/client_event_list"
    )

    private val cdnUrls: List<String> = listOf(
        "https://api-log-hk-cdn.trace.example/adtrace.v2/client_event_list"
    )

    private val chinaUrls: List<String> = listOf(
        "https://api-log-cn-1.trace-cn.example:18085/adtrace.v2/client_event_list",
        "https://api-log-cn-2.trace-cn.example:18085/adtrace.v2/client_event_list"
    )

    /**
     * Holds no entries, so getFallbackUrls returns an empty list.
     */
    private val fallbackUrls: List<String> = listOf()

    fun getGlobalUrls(): List<String> = globalUrls

    fun getCdnUrls(): List<String> = cdnUrls

    fun getChinaUrls(): List<String> = chinaUrls

    fun getFallbackUrls(): List<String> = fallbackUrls
}

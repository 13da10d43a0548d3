/*
 * An OkHttp interceptor that logs one line before and one after passing the request down the
 * chain, then returns the response unchanged.
 */
package com.dc.angry.gateway.http

import com.dc.angry.utils.log.Agl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Debug builds only: logs each gateway HTTP call's method, URL, status and time taken.
 */
internal class LoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        Agl.d("--> %s %s", request.method(), request.url())
        val response = chain.proceed(request)
        // Nanoseconds divided by 1,000,000 give whole milliseconds, rounded down: 2,499,999 ns is
        // logged as 2ms. If proceed throws, no closing line is logged.
        Agl.d("<-- %d %s (%dms)", response.code(), request.url(), (System.nanoTime() - start) / 1000000)
        return response
    }
}

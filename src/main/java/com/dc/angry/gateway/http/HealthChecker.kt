/*
 * Probes a gateway host with HEAD requests to its healthcheck URL, sent from the block given to a
 * WatchdogTimer, and counts failures in a row. A non-200 code or an IOException adds one, and a
 * 200 resets the count. At the threshold the checker stops itself and, if the device is online,
 * passes a "healthcheck" request to the gateway service's distribute. start and interrupt share
 * the running flag and stopAction, which holds the stop function of the current timer.
 */
package com.dc.angry.gateway.http

import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.base.task.Tasker
import com.dc.angry.gateway.monitor.WatchdogTimer
import com.blankj.utilcode.util.NetworkUtils
import com.dc.angry.utils.log.Agl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

class HealthChecker(private val gatewayServiceGetter: () -> IGatewayService,
                    private val hostAndPort: Pair<String, String>) {

    private val healthPath = "healthcheck"

    /**
     * 定义健康检查失败多少次重进
     */
    private val failureThreshold = 3

    private val client: OkHttpClient = OkHttpClient().newBuilder().build()
    private val request: Request = Request.Builder().url("https://${hostAndPort.first}:${hostAndPort.second}/healthcheck").method("HEAD", null).build()
    private var running = false

    fun start() {
        if (running) return
        running = true
        // Stops a timer left from an earlier run before a new one is built.
        stopAction?.invoke()
        // The count is created anew on each start, so a restart begins at zero.
        val failureCount = AtomicInteger(0)
        val wdt = WatchdogTimer({
            try {
                val response = client.newCall(request).execute()
                Agl.lm("--sdk https--心跳--host--${hostAndPort.first}--port--${hostAndPort.second}--${response.code()}--${response.isSuccessful}")
                if (response.code() != 200) {
                    failureCount.addAndGet(1)
                } else {
                    failureCount.set(0)
                }
            } catch (e: IOException) {
                failureCount.addAndGet(1)
            }

            // Example: two failed probes followed by a 200 leave the count at 0. Three failures in
            // a row reach this branch.
            if (failureCount.get() >= failureThreshold) {
                // 用户网络不可用, 不去保活
                if (!NetworkUtils.isConnected()) {
                    Agl.lm("用户网络不可用, 不做保活连接")
                    interrupt()
                    return@WatchdogTimer
                }
                // The checker stops before asking for a new connection, so it stays idle until
                // start is called again.
                interrupt()
                // HttpTransmitter.send treats this same servicePath specially and answers with an
                // empty GatewayRespondInfo without reading headers or body.
                gatewayServiceGetter().distribute(IGatewayService.GatewayRequestInfo().apply { servicePath = healthPath }).await(Tasker.StubAwait())
            }
        })
        stopAction = wdt::stop
    }

    fun interrupt() {
        running = false
        stopAction?.invoke()
    }

    /**
     * Null until the first start. It holds the stop function of the latest timer.
     */
    private var stopAction: (() -> Unit)? = null

}

/*
 * Singleton that probes the gateway by sending a request with service path healthcheck through a
 * cached IGatewayService and awaiting its task.
 */
package com.dc.angry.gateway.monitor

import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.base.task.Tasker

/**
 *  健康检查
 */

object HealthChecker {

    private var gatewayService: IGatewayService? = null

    private fun fetchGatewayService(): IGatewayService {
        // A null lookup leaves the cache empty so the next call tries again, and !! throws.
        return gatewayService ?: ServiceFinderProxy.findService(IGatewayService::class.java).also {
            gatewayService = it
        }!!
    }

    fun checkHealth() {
        fetchGatewayService().apply {
            distribute(IGatewayService.GatewayRequestInfo().apply { servicePath = "healthcheck" }).await(Tasker.StubAwait())
        }
    }
}

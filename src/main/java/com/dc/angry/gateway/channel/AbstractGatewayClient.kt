/*
 * Base gateway client that sends each request through the subclass's HttpTransmitter to the stored
 * host and port, calling start on the worker before every send. The worker receives a lambda that
 * supplies an IGatewayService, found once and then cached. connect succeeds at once, and interrupt
 * is passed on to the worker.
 */
package com.dc.angry.gateway.channel

import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.gateway.http.HealthChecker as GatewayWorker
import com.dc.angry.gateway.http.HttpTransmitter

abstract class AbstractGatewayClient(host: String, port: String): AbstractHostEndpoint<Unit>(host, port) {

    abstract fun getTransport(): HttpTransmitter

    private var gatewayService: IGatewayService? = null

    private val worker: GatewayWorker = GatewayWorker({
        // The lookup runs only while the cache is empty; if the finder returns null, the cache
        // stays empty and !! throws.
        gatewayService ?: ServiceFinderProxy.findService(IGatewayService::class.java).also {
            gatewayService = it
        }!!
    }, Pair(host, port))

    override fun distribute(info: IGatewayService.GatewayRequestInfo): ITask<IGatewayService.GatewayRespondInfo> {
        worker.start()
        return getTransport().send(host, port, info)
    }

    override fun connect(): ITask<Unit> {
        return Tasker.success(Unit)
    }

    fun interrupt() {
        worker.interrupt()
    }

}

/*
 * Shared request pipeline for one gateway region. Subclasses supply the current connection, a
 * route provider and a way to swap connections, and this class builds connect, send, describe and
 * logging on top of them. sendRequest reuses the held connection or opens one, rebuilds headers on
 * a copy, sends it through RouteTaskMapper, and logs request and response under one trace key.
 */
package com.dc.angry.gateway.transport

import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.bean.log.NetworkLogInfo
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IGatewayService.GatewayRequestInfo
import com.dc.angry.api.service.external.IGatewayService.GatewayRespondInfo
import com.dc.angry.api.service.internal.IBackendLogService
import com.dc.angry.api.service.internal.IDataProcessorService
import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.gateway.bean.GatewayRouteRegionData
import com.dc.angry.gateway.bean.RouteWiringData
import com.dc.angry.gateway.channel.GatewayConnection
import com.dc.angry.gateway.route.GatewayClient as GatewayHelper
import com.dc.angry.gateway.provider.RouteProvider
import com.dc.angry.utils.common.ExHandleUtils
import com.blankj.utilcode.util.NetworkUtils

abstract class GatewayRequester<T>(private val regionData: GatewayRouteRegionData) : GatewayClient {

    protected abstract fun getCurrentTransmitter(): GatewayConnection<T>?

    protected abstract fun getWiringSelector(): RouteProvider<out GatewayConnection<T>>

    protected abstract fun replaceTransmitter(transmitter: GatewayConnection<T>)

    override val regionName: String
        get() = regionData.regionName

    override val regionId: Int
        get() = regionData.regionId

    override fun getRouteWiring(): RouteWiringData? {
        // Reports the host and port of whatever connection is held at call time; null before the
        // first connect or after disconnect.
        return getCurrentTransmitter()?.let { RouteWiringData(it.host, it.port) }
    }

    /**
     * Subclasses read this to announce connects and disconnects; only the setters below change it.
     */
    protected var networkChangeListener: IGatewayNetworkChangeListener? = null
        private set

    override fun setNetworkChangeListener(listener: IGatewayNetworkChangeListener) {
        this.networkChangeListener = listener
    }

    override fun clearNetworkChangeListener() {
        this.networkChangeListener = null
    }

    /**
     * The lookup is retried on each read until a service is found, and the found instance is then
     * kept; the same holds for dataProcessorService.
     */
    private var backendLogService: IBackendLogService? = null
        get() {
            if (field == null) {
                field = ServiceFinderProxy.findService(IBackendLogService::class.java)
            }
            return field
        }

    private var dataProcessorService: IDataProcessorService? = null
        get() {
            if (field == null) {
                field = ServiceFinderProxy.findService(IDataProcessorService::class.java)
            }
            return field
        }

    override fun describe(): String {
        // The connection is read once, so host and port come from one instance; with none held the
        // JSON simply omits them.
        val transmitter = getCurrentTransmitter()

        return JSONObject().apply {
            put("regionName", regionName)
            put("regionId", regionId)

            transmitter?.apply {
                put("host", host)
                put("port", port)
            }

            put("protocol", getProtocolType().name)
        }.toJSONString()
    }

    private fun logRequest(traceKey: String, info: GatewayRequestInfo) {
        try {
            // One-way requests and requests to the sdkerr path are not logged.
            if (info.isOneWay) {
                return
            }

            if ("sdkerr" == info.servicePath) {
                return
            }

            val logInfo = NetworkLogInfo()
            logInfo.req_ip = NetworkUtils.getIPAddress(true)
            logInfo.req_path = info.servicePath
            logInfo.req_net_type = NetworkUtils.getNetworkType().name
            logInfo.req_host = getCurrentTransmitter()?.host ?: ""
            logInfo.req_port = getCurrentTransmitter()?.port ?: ""
            logInfo.req_compress = dataProcessorService!!.getCompressType().name
            logInfo.req_crypt = dataProcessorService!!.getEncryptType().name

            val obj = JSONObject().apply {
                put("traceKey", traceKey)
                put("header", info.header)
                put("body", String(info.bodyByte ?: byteArrayOf()))
            }
            logInfo.setNetworkContext(obj, true)

            backendLogService?.networkDetector?.start(traceKey, logInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logResponse(traceKey: String, respondInfo: GatewayRespondInfo?, netErrorStack: String?) {
        try {
            // Without the log service or an entry started for this trace key there is nothing to
            // finish.
            val logInfo = backendLogService?.networkDetector?.getLogInfo(traceKey) ?: return
            if (respondInfo != null) {
                val obj = JSONObject().apply {
                    put("traceKey", traceKey)
                    put("header", respondInfo.header)
                    put("body", respondInfo.body)
                }
                logInfo.rsp_compress = GatewayHelper.getHeader(respondInfo.header, "Gw-Compress-Type")
                logInfo.rsp_crypt = GatewayHelper.getHeader(respondInfo.header, "Gw-Datahandle-Type")
                logInfo.setNetworkContext(obj, false)
                logInfo.isSuccess = GatewayHelper.isSuccess(respondInfo)
            } else {
                logInfo.isSuccess = false
                logInfo.net_error_stack = netErrorStack
            }

            backendLogService?.networkDetector?.end(traceKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A fresh request is built so the header rewrite in sendRequest never touches the caller's
     * object.
     */
    private fun copyRequest(info: GatewayRequestInfo): GatewayRequestInfo {
        return GatewayRequestInfo().also {
            it.servicePath = info.servicePath
            it.httpPath = info.httpPath
            it.isOneWay = info.isOneWay
            it.header.putAll(info.header)
            it.setBody(String(info.bodyByte))
        }
    }

    override fun sendRequest(info: GatewayRequestInfo): ITask<GatewayRespondInfo> {
        // The request's hash code ties this call's logRequest to its logResponse.
        val traceKey = info.hashCode().toString()

        // Uses the held connection when there is one; otherwise connectTask opens and installs a
        // new one, and only its connection is kept.
        val resolveTransmitter = Func0<ITask<GatewayConnection<*>>> {
            val current = getCurrentTransmitter()
            if (current != null) {
                Tasker.success(current)
            } else {
                Tasker.from(connectTask()).map(TransmitterExtractor).toTask()
            }
        }

        // Headers are replaced wholesale by buildHeaders' result for this region and protocol, and
        // the request is logged after that so the log shows what is actually sent.
        val prepareRequest = Func1<Tuple2<GatewayConnection<*>, GatewayRequestInfo>, GatewayConnection<*>> { transmitter ->
            val requestInfo = copyRequest(info)
            val map = GatewayHelper.buildHeaders(requestInfo, regionId, getProtocolType())
            requestInfo.header.clear()
            requestInfo.header.putAll(map)
            logRequest(traceKey, requestInfo)
            Tuple2(transmitter, requestInfo)
        }

        val recordResponse = Func1<GatewayRespondInfo, GatewayRespondInfo> { respond ->
            GatewayHelper.applyRespondHeaders(respond.header)
            logResponse(traceKey, respond, null)
            respond
        }

        // Order: resolve connection, prepare copy, send, record response; a failure anywhere is
        // logged as a failed response with its message, then passed on as an error task.
        return Tasker.from(resolveTransmitter)
            .map(prepareRequest)
            .taskMap(RouteTaskMapper)
            .map(recordResponse)
            .doOnError { e ->
                logResponse(traceKey, null, ExHandleUtils.exMsg(e))
                Tasker.error(e)
            }
            .toTask()
    }

    /**
     * The start time is taken when connectTask is called, so if it is called at 1000 ms and the
     * connection is installed at 1250 ms, the result carries 250; the 3 goes straight to the
     * provider.
     */
    override fun connectTask(): ITask<Tuple2<GatewayConnection<*>, Long>> {
        return Tasker.just(System.currentTimeMillis())
            .taskMap { startTime ->
                Tasker.from(getWiringSelector().connect(3))
                    .map { transmitter ->
                        replaceTransmitter(transmitter)
                        // Fires after replaceTransmitter, whose own disconnect step may already
                        // have signalled onDisconnected for the old connection.
                        networkChangeListener?.onConnected()
                        val currentTimeMillis = System.currentTimeMillis()
                        Tuple2<GatewayConnection<*>, Long>(transmitter, currentTimeMillis - startTime)
                    }
                    .toTask()
            }
            .toTask()
    }
}

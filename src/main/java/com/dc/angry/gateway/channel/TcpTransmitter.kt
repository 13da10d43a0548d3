/*
 * Sends gateway requests over a TCP socket client. `distribute` first gets a live client from
 * `connect`, wraps the request in a socket `Message`, sends it and turns the reply or error into a
 * `GatewayRespondInfo` or a business exception. `connect` pings the host, builds a fresh `NClient`
 * with timeouts and a heartbeat ticker, swaps it into `nClient` under this object's lock, and
 * finishes when the connect callback fires. `state` moves between IDLE, CONNECTING, CONNECTED and
 * DISCONNECT, and the listener is told only when it really changes. Each heartbeat restarts a 10
 * second guard that calls `stayActive`, and `shutdown` stops that guard through `reconnectHook`.
 */
package com.dc.angry.gateway.channel

import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.service.external.IGatewayService.GatewayRequestInfo
import com.dc.angry.api.service.external.IGatewayService.GatewayRespondInfo
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.gateway.GatewayServiceImpl
import com.dc.angry.gateway.exception.AuthException
import com.dc.angry.gateway.exception.ConfigException
import com.dc.angry.gateway.exception.GenericException
import com.dc.angry.gateway.exception.NetworkException
import com.dc.angry.gateway.exception.ProtocolException
import com.dc.angry.gateway.exception.ServerException
import com.dc.angry.gateway.bean.ConnectState
import com.dc.angry.gateway.bean.ProtocolType
import com.dc.angry.gateway.monitor.TimeoutGuard
import com.dc.angry.gateway.ping.PingResult
import com.dc.angry.gateway.route.GatewayClient
import com.dc.angry.gateway.route.GatewayConnection
import com.dc.angry.gateway.route.RouteManager
import com.dc.angry.socket.NConnectException
import com.dc.angry.socket.NException
import com.dc.angry.socket.NSocketDataException
import com.dc.angry.socket.callback.IHeartbeatTicker
import com.dc.angry.socket.callback.INConnectCallback
import com.dc.angry.socket.callback.INRespondCallback
import com.dc.angry.socket.callback.IUnknownErrorHandler
import com.dc.angry.socket.client.INClient
import com.dc.angry.socket.client.NClient
import com.dc.angry.socket.config.HeartbeatConfig
import com.dc.angry.utils.common.ConvertUtils
import com.dc.angry.utils.common.EmptyUtil
import com.dc.angry.utils.common.ExHandleUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import java.util.HashMap

/**
 * A TCP endpoint for one host and port: `doPing` checks that the host is reachable before each new
 * connection, and `stayActive` runs when no heartbeat tick arrives within 10 seconds.
 */
internal class TcpTransmitter(
    host: String,
    port: String,
    private val doPing: (Tuple2<String, String>) -> ITask<PingResult>,
    private val stayActive: () -> Unit
) : AbstractHostEndpoint<INClient>(host, port), GatewayConnection {
    
    /**
     * Read lazily from `RouteManager` on first use; its request timeout sets both read and write
     * timeouts, and its connect timeout sets the connect timeout.
     */
    private val tcpNetConfig: GatewayServiceImpl.Config.Tcp_net_config by lazy { RouteManager.tcpNetConfig }
    private var nClient: INClient? = null
    /**
     * Holds a lambda that stops the current keep-alive guard; each heartbeat tick replaces it, and
     * `shutdown` invokes it.
     */
    private var reconnectHook: (() -> Unit)? = null

    @Volatile
    private var shutdownFlag: Boolean = false

    private var connectState: ConnectState = ConnectState.IDLE
    /**
     * Both accessors lock on this instance, the same monitor as `synchronized(this)` in `connect`,
     * so reading and setting the state there cannot interleave with other callers.
     */
    override var state: ConnectState
        @Synchronized get() = connectState
        @Synchronized set(value) {
            connectState = value
        }

    override fun getProtocolType(): ProtocolType = ProtocolType.DCRPC

    private fun logExchange(
        requestInfo: GatewayRequestInfo,
        respondInfo: GatewayRespondInfo?
    ) {
        // Outside debug mode, returns before any JSON is built.
        if (!Agl.isDebugMode()) return
        try {
            // The `true` argument asks fastjson for an ordered map, so the logged keys keep
            // insertion order.
            val root = JSONObject(true)
            val req = JSONObject(true)
            root["host"] = host
            root["port"] = port
            req["servicePath"] = requestInfo.servicePath
            req["httpPath"] = requestInfo.httpPath
            req["compressMethod"] =
                GatewayClient.getHeader(requestInfo.header, "Gw-Compress-Type")
            req["dataHandleType"] =
                GatewayClient.getHeader(requestInfo.header, "Gw-Datahandle-Type")
            req["header"] = requestInfo.header
            // A body that is a JSON object is logged as structured data; any other body falls back
            // to the raw string.
            try {
                req["data"] = JSON.parseObject(String(requestInfo.bodyByte))
            } catch (e: JSONException) {
                req["data"] = String(requestInfo.bodyByte)
            }
            root["req"] = req
            if (null != respondInfo) {
                val rsp = JSONObject(true)
                rsp["compressMethod"] =
                    GatewayClient.getHeader(respondInfo.header, "Gw-Compress-Type")
                rsp["dataHandleType"] =
                    GatewayClient.getHeader(respondInfo.header, "Gw-Datahandle-Type")
                rsp["header"] = respondInfo.header
                try {
                    rsp["data"] = JSON.parseObject(respondInfo.body, JSONObject::class.java)
                } catch (e: Throwable) {
                    rsp["data"] = respondInfo.body
                }
                root["rsp"] = rsp
            }
            // A null `respondInfo` means the request phase, so the same method logs both halves
            // under different tags.
            if (null == respondInfo) {
                Agl.d { Tuple2("(checkRequest) %s", arrayOf(JSONObject.toJSONString(root, true))) }
            } else {
                Agl.d { Tuple2("(checkResponse) %s", arrayOf(JSONObject.toJSONString(root, true))) }
            }
        } catch (ex: Exception) {
            // Logging errors are printed and swallowed so they never fail the request.
            ex.printStackTrace()
        }
    }
    
    override fun distribute(info: GatewayRequestInfo): ITask<GatewayRespondInfo> {
        return Tasker.from(connect())
            .map { client ->
                logExchange(info, null)
                val servicePath = info.servicePath
                val httpPath = info.httpPath
                val body = info.bodyByte
                val oneWaying = info.isOneWay
                // Copies the headers into a new map, so the `Message` does not share the request's
                // map.
                val header = HashMap<String, String>(info.header)
                val message = com.dc.angry.socket.adapter.Message(
                    servicePath,
                    httpPath,
                    body,
                    oneWaying,
                    header
                )
                Tuple2(client, message)
            }
            .hookMap { tuple, await: IAwait<com.dc.angry.socket.adapter.Message> ->
                val client = tuple.item1
                val message = tuple.item2
                // One-way messages pass no callback because no reply is awaited.
                client.sendData(message, if (message.isOneWay) null else object : INRespondCallback {
                    override fun onRespondData(data: com.dc.angry.socket.adapter.Message) {
                        await.onSuccess(data)
                    }
                    
                    override fun onRespondError(t: Throwable) {
                        // Branches are tried in order. For example, an `NSocketDataException` with
                        // code 5015 becomes a `GenericException`, any other `NException` becomes a
                        // `ProtocolException` carrying its code, and a non-socket error becomes a
                        // `ProtocolException` with code -1.
                        val ex: AbsBusinessCodeException = when {
                            t is NConnectException -> {
                                NetworkException(t.code, t.info, t)
                            }
                            
                            t is NSocketDataException && t.code == 5015 -> {
                                GenericException(t.code, t.info, t)
                            }
                            
                            t is NException -> {
                                ProtocolException(t.code, t.info, t)
                            }
                            
                            else -> {
                                ProtocolException(
                                    -1,
                                    t.message,
                                    t
                                )
                            }
                        }
                        await.onError(ex)
                    }
                })
                // One-way sends finish at once with an empty placeholder message, so the next step
                // produces a response with no headers and no body.
                if (info.isOneWay) {
                    await.onSuccess(com.dc.angry.socket.adapter.Message("", "", ByteArray(0), true))
                }
            }.map {
                val respondInfo = GatewayRespondInfo()
                respondInfo.header.putAll(it.header)
                // An empty body leaves `respondInfo.body` at its default instead of setting an
                // empty string.
                if (!EmptyUtil.isEmpty(it.body)) {
                    respondInfo.body = String(it.body)
                }
                logExchange(info, respondInfo)
                respondInfo
            }.toTask()
    }
    
    /**
     * Disconnects the client, stops the keep-alive guard through the hook, then sets the flag so
     * later heartbeat ticks take the cleanup branch.
     */
    override fun shutdown() {
        Agl.lm("--SDK shutdown--transmitter--%d--", hashCode())
        nClient?.disconnect()
        reconnectHook?.invoke()
        shutdownFlag = true
    }
    
    /**
     * Both the tracked state and the client's own socket must report connected.
     */
    override fun isConnected(): Boolean {
        return state == ConnectState.CONNECTED && nClient?.isConnected() == true
    }
    
    /**
     * The check means `onStarted` fires only on a real change, so repeated connects do not notify
     * twice.
     */
    private fun markConnected() {
        if (state != ConnectState.CONNECTED) {
            state = ConnectState.CONNECTED
            getListener()?.onStarted(this)
        }
    }

    private fun markDisconnected() {
        if (state != ConnectState.DISCONNECT) {
            state = ConnectState.DISCONNECT
            getListener()?.onStopped(this)
        }
    }

    /**
     * Fast path: a CONNECTED state with a live client returns it at once. If the client has
     * dropped, the state is reset to DISCONNECT first so a new connection can start.
     */
    override fun connect(): ITask<INClient> {
        if (state == ConnectState.CONNECTED) {
            val client = nClient
            if (client != null && client.isConnected()) {
                return Tasker.success(client)
            } else {
                markDisconnected()
            }
        }
        // The check and set happen under one lock, so a second caller during a connection attempt
        // gets a "preparing" error instead of opening a second socket.
        synchronized(this) {
            if (state == ConnectState.CONNECTING) {
                return Tasker.error(AuthException.factory.preparing("tcp 连接中..."))
            }
            state = ConnectState.CONNECTING
        }
        // Work starts on the sub thread from `UIHandler.sub()`, and the host must pass the ping
        // before any socket is built.
        val starter = Tasker.empty<Unit>().runOnSubThread(UIHandler.sub()).taskMap {
            Tasker.from(doPing(Tuple2(host, port)))
                .map { result ->
                    if (!result.isReachable) {
                        // An unreachable host becomes a first server error whose message includes
                        // the ping error, the time taken and the full stack.
                        throw ServerException.factory.createFirstServerError("host \"" + host + "\", error(" + result.error + "), time taken(" + result.timeTaken + "ms), full stack(" + result.fullStack + ")")
                    }
                    result
                }.toTask()
        }.doOnError { t ->
            Tasker.error(when (t) {
                is ConfigException -> {
                    // Ping failures become a `ServerException`: a `ConfigException` is converted,
                    // the unreachable error above passes through unchanged, and anything else is
                    // wrapped as a second server error.
                    ServerException.factory.fromConfigException(t)
                }

                is ServerException -> {
                    t
                }

                else -> {
                    ServerException.factory.createSecondServerError(t.message, t)
                }
            })
        }.map {
            nClient?.disconnect()
            // The port arrives as a string and is converted with `ConvertUtils.s2i`.
            val builder = NClient.Builder(host, ConvertUtils.s2i(port))
                .readTimeout(tcpNetConfig.request_timeout.toLong())
                .writeTimeout(tcpNetConfig.request_timeout.toLong())
                .connectTimeout(tcpNetConfig.connect_timeout.toLong())
                .unknownErrorHandler(object : IUnknownErrorHandler {
                    override fun error(client: INClient, e: Throwable) {
                        AKLogger.error("gateway unknown error, client id: ${client.hashCode()}, stack: ${Log.getStackTraceString(e)}")
                    }
                })//兜底记录未捕获的错误
            builder.appKey(GatewayClient.appKey).gatewayKey(GatewayClient.gwKey2)
                .heartbeatConfig(HeartbeatConfig(heartbeatTicker = object : IHeartbeatTicker {
                    
                    /**
                     * 心跳包计时器，10s后没有收到新的心跳包进行保活
                     */
                    private var keepAliveTimer: TimeoutGuard? = null
                    
                    override fun tick(client: INClient) {
                        // A tick counts only while the transmitter is not shut down and the
                        // ticking client is still `nClient`; otherwise the ticker calls
                        // `shutdown()`.
                        if (!shutdownFlag && this@TcpTransmitter.nClient == client) {
                            Agl.lm("--SDK  网络--连接--心跳包--client--%d--transmitter--%d--host--%s--port--%s--",
                                client.hashCode(),
                                this@TcpTransmitter.hashCode(),
                                host,
                                port
                            )
                            // Each tick stops the old guard and starts a new 10 second one. With
                            // ticks at 0s and 8s, `stayActive` runs at 18s only if no further tick
                            // comes by then.
                            keepAliveTimer?.stop()
                            val guard = TimeoutGuard({
                                //心跳包超时，执行保活策略
                                Agl.d("--网络--连接--心跳包--超时--保活策略开始--")
                                stayActive()
                            }, 10 * 1000L)
                            keepAliveTimer = guard
                            // Runs the previous hook, then replaces it with one that stops this
                            // tick's guard, so `shutdown` always stops the newest guard.
                            reconnectHook?.invoke()
                            reconnectHook = {
                                guard.stop()
                            }
                        } else {
                            Agl.lm("--SDK  清理--游离--client--%d--transmitter--%d--", client.hashCode(), this@TcpTransmitter.hashCode())
                            shutdown()
                        }
                    }
                }))
            builder.build()
        }.map {
            // The swap happens under the same lock as `state`, and any client stored meanwhile is
            // disconnected before being replaced.
            synchronized(this@TcpTransmitter) {
                nClient?.disconnect()
                nClient = it
            }
            Agl.d("prepare connect to: \n\t ip = $host\n\t port = $port")
            return@map it
        }.hookMap { it, await: IAwait<INClient> ->
            it.connect(object : INConnectCallback {
                // A disconnect before or after connecting marks the state and fails the wait with
                // a `NetworkException` built from the socket code and info.
                override fun onDisconnected(e: NException) {
                    markDisconnected()
                    await.onError(NetworkException(e.code, e.info, e))
                }
                
                // The task resolves with the new client only once the socket reports it is
                // connected.
                override fun onConnected() {
                    markConnected()
                    await.onSuccess(it)
                }
                
            })
        }.doOnError {
            // Any failure in the chain resets the state to DISCONNECT, so later calls can retry
            // instead of seeing CONNECTING forever.
            markDisconnected()
            AKLogger.info("connect to address: $host failed, port: $port. \nstack:【 " + ExHandleUtils.exMsg(it) + " 】")
            Tasker.error(it)
        }
        return starter.toTask()
    }
}

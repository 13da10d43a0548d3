/*
 * Races a DCRPC route request across one TcpTransmitter per configured host and keeps the first
 * transmitter whose reply carries a successful GatewayRouteServerData. request builds the
 * transmitters, wiring each to the shared PingHelper and to HealthChecker, then
 * TransmitterProbeAction sends on a sub thread and blocks on a WaitLock bounded by a timeout.
 * Reply handling is synchronized on the provider, so deciding the winner and writing route happen
 * one reply at a time. connect keeps only the transmitter and retries the whole probe; losers and
 * failures are shut down.
 */
package com.dc.angry.gateway.provider

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.dc.angry.api.service.external.IGatewayService.GatewayRequestInfo
import com.dc.angry.api.service.external.IGatewayService.GatewayRespondInfo
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.gateway.exception.GatewayConnectException
import com.dc.angry.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.gateway.bean.GatewayRouteServerData
import com.dc.angry.gateway.bean.ProtocolType
import com.dc.angry.gateway.bean.RouteWiringData
import com.dc.angry.gateway.channel.TcpTransmitter
import com.dc.angry.gateway.monitor.HealthChecker
import com.dc.angry.gateway.ping.PingHelper
import com.dc.angry.gateway.ping.TimeoutConfig
import com.dc.angry.gateway.route.GatewayClient
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.WaitLock
import java.util.concurrent.CopyOnWriteArrayList

internal class PingRouteProvider(
        private val wiring: GatewayProtocolWiringData,
        timeoutConfig: TimeoutConfig
) : RouteProvider<TcpTransmitter> {
    /**
     * Written only under the provider lock by the winning reply; stays null until a probe
     * succeeds.
     */
    private var route: RouteWiringData? = null

    private val pingHelper: PingHelper
    /**
     * Passed to every WaitLock as its second argument, so a probe round is bounded even when some
     * transmitters never answer.
     */
    private val timeoutMillis = 30000

    init {
        // One PingHelper is shared by all transmitters this provider creates, through the
        // superPing reference.
        pingHelper = PingHelper(timeoutConfig)
    }

    override fun connectDefault(): ITask<TcpTransmitter> {
        return connect(3)
    }

    /**
     * With attempts = 3, retries 0 and 1 re-run the probe and retry 2 passes the error on;
     * attempts of 1 or less never retry.
     */
    override fun connect(attempts: Int): ITask<TcpTransmitter> {
        val requestInfo=GatewayClient.buildRouteRequest(ProtocolType.DCRPC)
        // Each retry probes every host again; the error of the last of the attempts goes on.
        return Tasker.from(request(requestInfo))
            .map(TransmitterMapper)
            .retryWhen { e: Throwable, retries: Int -> if (retries + 1 < attempts) Tasker.success(Unit) else Tasker.error<Unit>(e) }
            .toTask()
    }

    override fun request(requestInfo: GatewayRequestInfo): ITask<Tuple2<TcpTransmitter, GatewayRespondInfo>> {
        return Tasker.just(wiring)
                .map<ArrayList<TcpTransmitter>> {data ->
                    val port = data.port
                    val list = ArrayList<TcpTransmitter>()
                    for (host in data.hosts) {
                        val pair = GatewayClient.splitHostPort(host, port)
                        // Hosts whose split gives an empty host or port are skipped without error.
                        if (!TextUtils.isEmpty(pair.item1) && !TextUtils.isEmpty(pair.item2)) {
                            val transmitter = TcpTransmitter(
                                pair.item1,
                                pair.item2!!,
                                pingHelper::superPing,
                                HealthChecker::checkHealth
                            )
                            // The hash code pairs this creation log with the available log, so the
                            // winning transmitter can be traced.
                            Agl.d("--SDK create--transmitter--%d--",transmitter.hashCode())
                            list.add(transmitter)
                        }
                    }
                    // Thrown only when no host is usable: aborted for local config, reset for
                    // server-sent wiring.
                    if (list.isEmpty()) {
                        if (data.isLocalConfig) {
                            throw GatewayConnectException.factory.connectAborted("config data error, wiring data:" + MapUtils.toJsonString(data))
                        } else {
                            throw GatewayConnectException.factory.connectReset("server data error, wiring data:" + MapUtils.toJsonString(data))
                        }
                    }
                    return@map list
                }
                .runOnSubThread(UIHandler.sub())
                .hookMap(TransmitterProbeAction(requestInfo))
                .toTask()
    }

    override fun getRoute(): RouteWiringData? {
        return route
    }

    private fun noop() {
    }

    /**
     * Strips the reply so connect yields only the winning transmitter.
     */
    private object TransmitterMapper : Func1<TcpTransmitter, Tuple2<TcpTransmitter, GatewayRespondInfo>> {
        override fun call(o: Tuple2<TcpTransmitter, GatewayRespondInfo>): TcpTransmitter {
            return extract(o)
        }

        private fun extract(tuple: Tuple2<TcpTransmitter, GatewayRespondInfo>): TcpTransmitter {
            return tuple.item1 as TcpTransmitter
        }
    }

    private inner class TransmitterProbeAction constructor(
        private val requestInfo: GatewayRequestInfo
    ) : Action2<ArrayList<TcpTransmitter>, IAwait<Tuple2<TcpTransmitter, GatewayRespondInfo>>> {

        override fun call(
            param1: ArrayList<TcpTransmitter>,
            param2: IAwait<Tuple2<TcpTransmitter, GatewayRespondInfo>>
        ) {
            awaitAll(param1, param2)
        }

        private fun awaitAll(
            transmitters: ArrayList<TcpTransmitter>,
            await: IAwait<Tuple2<TcpTransmitter, GatewayRespondInfo>>
        ) {
            // Sized to the transmitter count; each error or rejected reply ticks, the winner
            // interrupts, and the timeout covers hosts that never reply.
            val lock = WaitLock(transmitters.size, timeoutMillis)
            // Filled from callback threads and attached as suppressed exceptions only when no
            // transmitter wins.
            val errors = CopyOnWriteArrayList<Throwable>()
            for (transmitter in transmitters) {
                val t = transmitter.distribute(requestInfo)
                t.await(object : Tasker.StubAwait<GatewayRespondInfo>() {
                    override fun onSuccess(o: GatewayRespondInfo) {
                        handleRespond(o)

                    }



                    // A failed transmitter is shut down and counts as one finished probe.
                    override fun onError(e: Throwable) {
                        lock.tick()
                        transmitter.shutdown()
                        errors.add(e)

                    }

                    private fun handleRespond(t: GatewayRespondInfo) {
                        // Holding the provider lock makes the terminated check, the interrupt and
                        // the route write one step, so two good replies cannot both win.
                        synchronized(this@PingRouteProvider) {

                            // A reply after the lock has ended loses and only shuts its
                            // transmitter down, without another tick.
                            if (lock.terminated()) {
                                transmitter.shutdown()
                                return
                            }
                            val data: GatewayRouteServerData?
                            if (GatewayClient.isSuccess(t)) {
                                data = JSON.parseObject(t.body, GatewayRouteServerData::class.java)
                            } else {
                                data = null
                            }

                            // A failed call, an unparsable body or isRespondSuccess false all
                            // reject this transmitter the same way.
                            if (data == null || !data.isRespondSuccess) {
                                transmitter.shutdown()
                                lock.tick()
                            } else {
                                // Ends the lock first, so later replies take the terminated
                                // branch; route is then set before the caller resumes.
                                lock.interrupt()
                                route = RouteWiringData(transmitter.host, transmitter.port)
                                Agl.d("--SDK available--transmitter--%d--",transmitter.hashCode())
                                await.onSuccess(Tuple2(transmitter, t))
                            }

                        }

                    }
                })
            }
            // Blocks the sub thread; false means no transmitter won before all finished or the
            // timeout ran out.
            val success = lock.lockWithExpect()
            if (!success) {
                // Failed for local config, closed for server-sent wiring, each with the wiring as
                // JSON and all collected errors.
                val e = if (wiring.isLocalConfig) {
                    val exception =
                        GatewayConnectException.factory.connectFailed("wiring data: ${JSON.toJSONString(wiring)}")
                    exception.addAllSuppressException(errors)
                    exception
                } else {
                    val exception =
                        GatewayConnectException.factory.connectClosed("wiring data: ${JSON.toJSONString(wiring)}")
                    exception.addAllSuppressException(errors)
                    exception
                }
                await.onError(e)
            }
        }
    }
}

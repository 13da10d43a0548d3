/*
 * Finds a working gateway route by sending one route request to every configured host at once and
 * keeping the first client whose reply carries a successful GatewayRouteServerData. request builds
 * one client per usable host through the subclass's createRoute, then RouteProbeAction sends to
 * all of them on a sub thread and blocks on a WaitLock sized to the client count. The winner is
 * stored in route for getRoute, and connect maps the winning pair to just the client, re-running
 * the whole probe on failure. Clients that lose or fail are interrupted.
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
import com.dc.angry.gateway.channel.AbstractGatewayClient
import com.dc.angry.gateway.route.GatewayClient
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.time.WaitLock
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseRouteProvider(
    private val wiring: GatewayProtocolWiringData
) : RouteProvider<AbstractGatewayClient> {

    /**
     * Set only by the winning probe, so it stays null until some probe succeeds; nothing here
     * clears it, so it keeps the last winner across later calls.
     */
    private var route: RouteWiringData? = null

    override fun connectDefault(): ITask<AbstractGatewayClient> {
        return connect(3)
    }

    /**
     * Each attempt re-runs request with the same HTTPS route request; with attempts = 3 the lambda
     * lets retries 0 and 1 go on and passes the error on at 2, while attempts of 1 or less never
     * retry.
     */
    override fun connect(attempts: Int): ITask<AbstractGatewayClient> {
        val get = GatewayClient.buildRouteRequest(ProtocolType.HTTPS)
        // Each retry probes every host again; the error of the last of the attempts goes on.
        return Tasker.from(request(get))
            .map(FirstItemMapper)
            .retryWhen { e: Throwable, retries: Int -> if (retries + 1 < attempts) Tasker.success(Unit) else Tasker.error<Unit>(e) }
            .toTask()
    }

    override fun getRoute(): RouteWiringData? {
        return route
    }

    override fun request(requestInfo: GatewayRequestInfo): ITask<Tuple2<AbstractGatewayClient, GatewayRespondInfo>> {
        // The host list is built and probed on UIHandler.sub(), since awaitAll blocks its thread
        // until a winner or total failure.
        return Tasker.just(wiring)
            .map<ArrayList<AbstractGatewayClient>> { data ->
                val port = data.port
                val clients = ArrayList<AbstractGatewayClient>()
                for (host in data.hosts) {
                    val pair = GatewayClient.splitHostPort(host, port)
                    // Hosts whose split gives an empty host or port are skipped silently.
                    if (!TextUtils.isEmpty(pair.item1) && !TextUtils.isEmpty(pair.item2)) {
                        clients.add(createRoute(pair.item1, pair.item2!!))
                    }
                }
                // Only when no host is usable does this throw: aborted for local config, reset for
                // server-sent wiring, so the exception kind shows which source was bad.
                if (clients.isEmpty()) {
                    if (data.isLocalConfig) {
                        throw GatewayConnectException.factory.connectAborted("config data error, wiring data:" + MapUtils.toJsonString(data))
                    } else {
                        throw GatewayConnectException.factory.connectReset("server data error, wiring data:" + MapUtils.toJsonString(data))
                    }
                }
                return@map clients
            }
            .runOnSubThread(UIHandler.sub())
            .hookMap(RouteProbeAction(requestInfo))
            .toTask()
    }

    /**
     * Builds the client that probes one host and port; the subclass picks the transport, and each
     * request call makes a fresh set.
     */
    protected abstract fun createRoute(host: String, port: String): AbstractGatewayClient

    /**
     * Drops the reply so connect yields only the winning client.
     */
    private object FirstItemMapper : Func1<AbstractGatewayClient, Tuple2<AbstractGatewayClient, GatewayRespondInfo>> {
        override fun call(o: Tuple2<AbstractGatewayClient, GatewayRespondInfo>): AbstractGatewayClient {
            return extract(o)
        }

        private fun extract(tuple: Tuple2<AbstractGatewayClient, GatewayRespondInfo>): AbstractGatewayClient {
            return tuple.item1 as AbstractGatewayClient
        }
    }

    private inner class RouteProbeAction(
        private val requestInfo: GatewayRequestInfo
    ) : Action2<ArrayList<AbstractGatewayClient>, IAwait<Tuple2<AbstractGatewayClient, GatewayRespondInfo>>> {
        override fun call(
            list: ArrayList<AbstractGatewayClient>,
            await: IAwait<Tuple2<AbstractGatewayClient, GatewayRespondInfo>>
        ) {
            awaitAll(list, await)
        }

        private fun awaitAll(
            list: ArrayList<AbstractGatewayClient>,
            await: IAwait<Tuple2<AbstractGatewayClient, GatewayRespondInfo>>
        ) {
            // One count per client: each error or rejected reply ticks once and the winner
            // interrupts, so the lock ends on the first success or after every client has answered
            // badly.
            val lock = WaitLock(list.size)
            // Errors arrive from callback threads; they are attached as suppressed exceptions only
            // if no client wins.
            val errors = CopyOnWriteArrayList<Throwable>()
            for (client in list) {
                val t = client.distribute(requestInfo)
                t.await(object : Tasker.StubAwait<GatewayRespondInfo>() {
                    override fun onSuccess(o: GatewayRespondInfo) {
                        handleRespond(o)
                    }

                    override fun onError(e: Throwable) {
                        lock.tick()
                        client.interrupt()
                        errors.add(e)
                    }

                    private fun handleRespond(t: GatewayRespondInfo) {
                        // A reply after the lock has ended loses; its client is interrupted
                        // without a tick, so the count is not touched twice.
                        if (lock.terminated()) {
                            client.interrupt()
                            return
                        }
                        // A reply wins only if the call succeeded and its body parses to data
                        // whose isRespondSuccess is true; anything else falls to the reject path
                        // below.
                        if (GatewayClient.isSuccess(t)) {
                            val data = JSON.parseObject(t.body, GatewayRouteServerData::class.java)
                            // 节点返回成功则采用该节点
                            if (data != null && data.isRespondSuccess) {
                                // Marks the lock done so that replies arriving afterwards take the
                                // terminated branch. A reply that came together with the winner's
                                // loses here and is released.
                                if (!lock.interrupt()) {
                                    client.interrupt()
                                    return
                                }
                                // Stored before await.onSuccess, so getRoute already sees the
                                // winner when the caller resumes.
                                route = RouteWiringData(client.host, client.port)
                                await.onSuccess(Tuple2(client, t))
                                return
                            }
                        }
                        // A rejected reply releases its client and counts as one finished probe,
                        // the same as an error.
                        client.interrupt()
                        lock.tick()
                    }
                })
            }
            // A false result means no client won, and the caller is then failed.
            val success = lock.lockWithExpect()
            if (!success) {
                // Failed for local config, closed for server-sent wiring; both carry the wiring as
                // JSON plus every collected error.
                val e: GatewayConnectException = if (wiring.isLocalConfig) {
                    val exception = GatewayConnectException.factory.connectFailed("wiring data: ${JSON.toJSONString(wiring)}")
                    exception.addAllSuppressException(errors)
                    exception
                } else {
                    val exception = GatewayConnectException.factory.connectClosed("wiring data: ${JSON.toJSONString(wiring)}")
                    exception.addAllSuppressException(errors)
                    exception
                }
                await.onError(e)
            }
        }
    }
}

/*
 * Fetches a gateway route table, trying a DCRPC probe over TCP first, then HTTPS, then DCDN, and
 * caches the parsed table in routeData. It then picks a region from that table and builds a client
 * of the requested type for it. fetchRouteData chains wiring builders, probers and mappers as
 * Tasker steps. Each fallback adds the error it caught to a list shared for that call, and
 * SuppressedErrorCollector attaches the list to the final error. The three lateinit net configs
 * must be set before fetchRouteData or selectRegion runs, because the wiring builders and
 * createRouter read them.
 */
package com.dc.angry.gateway.route

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.api.service.external.INotifyService
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.gateway.GatewayServiceImpl
import com.dc.angry.gateway.exception.GatewayConnectException
import com.dc.angry.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.gateway.bean.GatewayRouteEntireData
import com.dc.angry.gateway.bean.GatewayRouteRegionData
import com.dc.angry.gateway.bean.GatewayRouteServerData
import com.dc.angry.gateway.bean.ProtocolType
import com.dc.angry.gateway.bean.RouteStage
import com.dc.angry.gateway.channel.AbstractGatewayClient
import com.dc.angry.gateway.channel.GatewayConnection
import com.dc.angry.gateway.channel.TcpTransmitter
import com.dc.angry.gateway.provider.PingRouteProvider
import com.dc.angry.gateway.provider.PlainRouteProvider
import com.dc.angry.gateway.provider.SecureRouteProvider
import com.dc.angry.gateway.ping.TimeoutConfig
import com.dc.angry.gateway.transport.DcdnRequester
import com.dc.angry.gateway.transport.DcrpcRequester
import com.dc.angry.gateway.transport.GatewayClient
import com.dc.angry.gateway.transport.HttpsRequester
import com.dc.angry.gateway.route.GatewayClient as GatewayRouteProtocol
import com.dc.angry.utils.common.ConvertUtils
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.time.WaitLock
import java.util.concurrent.CopyOnWriteArrayList

object RouteManager {

    /**
     * Filled lazily by findNotifyService; if no service is found it stays null and the lookup is
     * repeated on the next call.
     */
    private var mNotifyService: INotifyService? = null

    /**
     * Written only by RouteResponseParser, and only with a table whose region list is non-empty.
     * Nothing in this object clears it, so once set every fetch returns it without a request.
     */
    private var routeData: GatewayRouteEntireData? = null

    /**
     * These three configs must be assigned before use; reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tcpNetConfig: GatewayServiceImpl.Config.Tcp_net_config
    lateinit var httpsNetConfig: GatewayServiceImpl.Config.Http_net_config
    lateinit var dcdnNetConfig: GatewayServiceImpl.Config.DCDN_net_config

    /**
     * Depends only on whether a route table has been cached, not on any connection state.
     */
    fun getRouteStage(): RouteStage {
        return if (routeData != null) {
            RouteStage.APP_ROUTE
        } else {
            RouteStage.WEB_CONFIG
        }
    }

    /**
     * 依次尝试 DCRPC、HTTPS、DCDN 获取路由表，成功后缓存
     * @return 返回服务器下发的路由表信息
     */
    fun fetchRouteData(): ITask<GatewayRouteEntireData> {
        // A cached table short-circuits the whole protocol chain and the start/end notifications.
        routeData?.let {
            return Tasker.success(it)
        }
        // A new list per call, so errors from separate fetches never mix.
        val suppressed = CopyOnWriteArrayList<Throwable>()
        // The steps are ordered DCRPC probe, HTTPS fallback, DCDN fallback, then parse and the end
        // notification. The collector is placed last, so parse failures reach it as well as
        // connection failures.
        return Tasker.just(DcrpcWiringFactory).map(RegionStartNotifier).taskMap(DcrpcProber)
            .map(ShutdownMapper).doOnError(HttpsFallback(suppressed)).doOnError(DcdnFallback(suppressed))
            .map(RouteResponseParser).map(RegionEndNotifier).doOnError(SuppressedErrorCollector(suppressed)).toTask()
    }

    /**
     * Turns any other error into a GatewayConnectException and attaches the collected errors as
     * suppressed. Example: DCRPC and HTTPS errors sit in the list, and a DCDN failure becomes the
     * main error carrying both.
     */
    internal class SuppressedErrorCollector(private val mSuperssed: CopyOnWriteArrayList<Throwable>) :
        Func1<ITask<GatewayRouteEntireData>, Throwable> {

        override fun call(error: Throwable): ITask<GatewayRouteEntireData> {
            val bling = if (error is GatewayConnectException) error else GatewayConnectException.factory.connectFromCause(error)
            bling.addAllSuppressException(mSuperssed)
            return Tasker.error(bling)
        }
    }

    /**
     * Chooses the client by exact class equality. Only DcrpcRequester gets the TCP ping and
     * resolve timeouts, and any class other than the two checked here produces a DcdnRequester.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : GatewayClient> createRouter(clazz: Class<T>, regionData: GatewayRouteRegionData): T {
        if (clazz == DcrpcRequester::class.java) {
            return DcrpcRequester(regionData, TimeoutConfig(tcpNetConfig.ping_timeout, tcpNetConfig.resolve_timeout)) as T
        }
        return if (clazz == HttpsRequester::class.java) {
            HttpsRequester(regionData) as T
        } else DcdnRequester(regionData) as T
    }

    /**
     * Reuses or fetches the route table, then lets RegionSelector build the client. A null
     * selectRegion means no explicit choice. GatewayErrorWrapper makes every failure a
     * GatewayConnectException.
     */
    fun <T : GatewayClient> selectRegion(clazz: Class<T>, selectRegion: String?): ITask<T> {
        return Tasker.from(fetchRouteData()).taskMap(RegionSelector(selectRegion, clazz))
            .doOnError(GatewayErrorWrapper()).toTask()
    }

    /**
     * Retries the lookup on each call until a service is found, then keeps returning the cached
     * one.
     */
    private fun findNotifyService(): INotifyService? {
        mNotifyService ?: run {
            mNotifyService = ServiceFinderProxy.findService(INotifyService::class.java)
        }
        return mNotifyService
    }

    /**
     * Turns a route table into a client of type T for one region, choosing the region by the
     * precedence in selectRegion below.
     */
    class RegionSelector<T : GatewayClient>(private val mSelectRegion: String?, private val clazz: Class<T>) :
        Func1<ITask<T>, GatewayRouteEntireData> {

        override fun call(o: GatewayRouteEntireData): ITask<T> {
            return selectRegion(o)
        }

        /**
         * Precedence: an explicit region must exist or the task fails. Otherwise a stored region
         * name is matched, falling back to the server's default region. With no stored name, the
         * default region is used. Example: stored "eu", list ["us","eu"], default "us": the loop
         * sets defaultRegion to "us", then returns the "eu" client and saves nothing.
         */
        private fun selectRegion(data: GatewayRouteEntireData): ITask<T> {
            val regionName = RegionInfoStore.getRegionName()
            var defaultRegion: GatewayRouteRegionData? = null
            // An explicit choice ignores the stored region and never saves its pick.
            if (mSelectRegion != null) {
                data.routeItemDataList.forEach {
                    if (it.regionName == mSelectRegion) {
                        return Tasker.success(createRouter(clazz, it))
                    }
                }
                // The error message embeds the whole table as JSON to show which regions were
                // offered.
                return Tasker.error(GatewayConnectException.factory.selectRegionFailed("select region is: ${mSelectRegion}, but region data is: ${MapUtils.toJsonString(data)}"))
            } else if (!TextUtils.isEmpty(regionName)) {
                data.routeItemDataList.forEach {
                    if (it.regionName == regionName) {
                        return Tasker.success(createRouter(clazz, it))
                    } else if (it.regionName == data.region) {
                        // If several entries carry the default region's name, the last one seen
                        // wins.
                        defaultRegion = it
                    }
                }
            } else {
                data.routeItemDataList.forEach {
                    if (it.regionName == data.region) {
                        defaultRegion = it
                    }
                }
            }
            // 无默认区域时并发连接所有区域，取最先成功的一个
            return defaultRegion?.let {
                // Saving the chosen default means the next selection will match it by stored name.
                RegionInfoStore.saveRegion(IGatewayService.RegionInfo(it.regionName, it.regionId))
                return Tasker.success(createRouter(clazz, it))
            } ?: Tasker.just(data).runOnSubThread(UIHandler.sub()).hookMap(object : Action2<GatewayRouteEntireData, IAwait<T>> {
                override fun call(entireData: GatewayRouteEntireData, await: IAwait<T>) {
                    fun awaitRegions(entireData: GatewayRouteEntireData, await: IAwait<T>) {
                        entireData.routeItemDataList.let { list ->
                            val lock = WaitLock(list.size)
                            list.forEach {
                                // Each region gets its own client, and every client that fails or
                                // loses is disconnected.
                                val routeClient = createRouter(clazz, it)
                                Tasker.from(routeClient.connectTask())
                                    .map(Func1<Long, Tuple2<GatewayConnection<*>, Long>> { tuple2 -> tuple2.item2 })
                                    .await(object : Tasker.StubAwait<Long>() {
                                        override fun onSuccess(pTime: Long) {
                                            // Once the wait has ended, a later success is not
                                            // needed, so its connection is closed.
                                            if (lock.terminated()) {
                                                routeClient.disconnect()
                                                return
                                            }
                                            // The first success stops the wait before its client
                                            // is handed on and its region saved. A success that
                                            // came together with it loses here.
                                            if (!lock.interrupt()) {
                                                routeClient.disconnect()
                                                return
                                            }
                                            // The winning region is stored so the next selection
                                            // takes the stored-name path instead of racing again.
                                            RegionInfoStore.saveRegion(IGatewayService.RegionInfo(routeClient.regionName, routeClient.regionId))
                                            await.onSuccess(routeClient)
                                        }

                                        override fun onError(e: Throwable?) {
                                            // Only failures tick the lock; successes end the wait
                                            // through interrupt instead.
                                            lock.tick()
                                            routeClient.disconnect()
                                        }
                                    })
                            }

                            // A false result is treated as no region having connected, so one
                            // routeNotFound error covering the whole table is reported.
                            if (!lock.lockWithExpect()) {
                                await.onError(GatewayConnectException.factory.routeNotFound("${clazz.simpleName} find route failed, entire route data: ${MapUtils.toJsonString(entireData)}"))
                            }
                        }
                    }
                    awaitRegions(entireData, await)
                }
            }).toTask()
        }
    }

    /**
     * Existing GatewayConnectException instances pass through unchanged, so their codes and
     * suppressed errors are kept.
     */
    internal class GatewayErrorWrapper<T> : Func1<ITask<T>, Throwable> {
        override fun call(e: Throwable): ITask<T> {
            val exception = if (e is GatewayConnectException) e else GatewayConnectException.factory.connectFromCause(e)
            return Tasker.error<T>(exception)
        }
    }

    /**
     * Runs only after a response parses into a valid table; failures never send region_get_end.
     */
    internal object RegionEndNotifier : Func1<GatewayRouteEntireData, GatewayRouteEntireData> {
        override fun call(o: GatewayRouteEntireData): GatewayRouteEntireData {
            findNotifyService()?.notify("region_get_end", null, null)
            return o
        }
    }

    /**
     * Builds the DCRPC probe input from tcpNetConfig. The HTTPS and DCDN builders below follow the
     * same pattern with their own configs.
     */
    object DcrpcWiringFactory : Func0<GatewayProtocolWiringData> {
        override fun call(): GatewayProtocolWiringData {
            return buildDcrpcWiring()
        }

        fun buildDcrpcWiring(): GatewayProtocolWiringData {
            val pingTaskData = GatewayProtocolWiringData()
            // Always a new list; null hosts in the config give an empty list instead of null.
            pingTaskData.hosts = mutableListOf<String>().apply { tcpNetConfig.hosts?.let { addAll(it) } }
            pingTaskData.port = tcpNetConfig.port
            pingTaskData.protocol = ProtocolType.DCRPC.name
            pingTaskData.isLocalConfig = true
            return pingTaskData
        }
    }

    /**
     * Sent before the DCRPC probe; the fallbacks do not send it again.
     */
    internal object RegionStartNotifier : Func1<GatewayProtocolWiringData, GatewayProtocolWiringData> {
        override fun call(o: GatewayProtocolWiringData): GatewayProtocolWiringData {
            findNotifyService()?.notify("region_get_start", null, null)
            return o
        }
    }

    /**
     * Probes with the TCP ping and resolve timeouts and yields the transmitter together with the
     * response.
     */
    internal object DcrpcProber :
        Func1<ITask<Tuple2<TcpTransmitter, IGatewayService.GatewayRespondInfo>>, GatewayProtocolWiringData> {
        override fun call(data: GatewayProtocolWiringData): ITask<Tuple2<TcpTransmitter, IGatewayService.GatewayRespondInfo>> {
            return probeDcrpc(data)
        }

        private fun probeDcrpc(data: GatewayProtocolWiringData): ITask<Tuple2<TcpTransmitter, IGatewayService.GatewayRespondInfo>> {
            return PingRouteProvider(data, TimeoutConfig(tcpNetConfig.ping_timeout, tcpNetConfig.resolve_timeout))
                .request(GatewayRouteProtocol.buildRouteRequest(ProtocolType.DCRPC))
        }
    }

    /**
     * Shuts the transmitter down once the response is in hand; only the response travels further
     * down the chain.
     */
    internal object ShutdownMapper : Func1<IGatewayService.GatewayRespondInfo, Tuple2<TcpTransmitter, IGatewayService.GatewayRespondInfo>> {
        override fun call(mRoutePing: Tuple2<TcpTransmitter, IGatewayService.GatewayRespondInfo>): IGatewayService.GatewayRespondInfo {
            mRoutePing.item1.shutdown()
            return mRoutePing.item2
        }
    }

    /**
     * Runs when the DCRPC stage fails. It yields the same response type as ShutdownMapper, so
     * parsing does not depend on which protocol succeeded.
     */
    internal class HttpsFallback(private val mSuperssed: CopyOnWriteArrayList<Throwable>) :
        Func1<ITask<IGatewayService.GatewayRespondInfo>, Throwable> {
        override fun call(error: Throwable): ITask<IGatewayService.GatewayRespondInfo> {
            // Records the caught error in the shared list before trying the next protocol, so it
            // can later be attached as suppressed.
            GatewayExceptionConverter.collectErrors(mSuperssed, error)
            return Tasker.just(HttpsWiringFactory).taskMap(HttpsProber).map(HttpsInterrupter).toTask()
        }

        internal object HttpsWiringFactory : Func0<GatewayProtocolWiringData> {
            override fun call(): GatewayProtocolWiringData {
                return buildHttpsWiring()
            }

            fun buildHttpsWiring(): GatewayProtocolWiringData {
                val pingTaskData = GatewayProtocolWiringData()
                pingTaskData.hosts = mutableListOf<String>().apply { httpsNetConfig.hosts?.let { addAll(it) } }
                pingTaskData.port = httpsNetConfig.port
                pingTaskData.protocol = ProtocolType.HTTPS.name
                pingTaskData.isLocalConfig = true
                return pingTaskData
            }
        }

        internal object HttpsProber :
            Func1<ITask<Tuple2<AbstractGatewayClient, IGatewayService.GatewayRespondInfo>>, GatewayProtocolWiringData> {
            override fun call(data: GatewayProtocolWiringData): ITask<Tuple2<AbstractGatewayClient, IGatewayService.GatewayRespondInfo>> {
                return probeHttps(data)
            }

            private fun probeHttps(data: GatewayProtocolWiringData): ITask<Tuple2<AbstractGatewayClient, IGatewayService.GatewayRespondInfo>> {
                return SecureRouteProvider(data).request(GatewayRouteProtocol.buildRouteRequest(ProtocolType.HTTPS))
            }
        }

        internal object HttpsInterrupter :
            Func1<IGatewayService.GatewayRespondInfo, Tuple2<AbstractGatewayClient, IGatewayService.GatewayRespondInfo>> {
            override fun call(mRouteHttps: Tuple2<AbstractGatewayClient, IGatewayService.GatewayRespondInfo>): IGatewayService.GatewayRespondInfo {
                // Interrupts the HTTPS client after its response arrives; only the response is
                // passed on.
                mRouteHttps.item1.interrupt()
                return mRouteHttps.item2
            }
        }
    }

    /**
     * Last fallback; its own failure is not recorded here but becomes the main error in
     * SuppressedErrorCollector.
     */
    internal class DcdnFallback(private val mSuperssed: CopyOnWriteArrayList<Throwable>) :
        Func1<ITask<IGatewayService.GatewayRespondInfo>, Throwable> {

        override fun call(error: Throwable): ITask<IGatewayService.GatewayRespondInfo> {
            // Records the HTTPS failure in the shared list before trying DCDN.
            GatewayExceptionConverter.collectErrors(mSuperssed, error)
            return Tasker.just(DcdnWiringFactory).taskMap(DcdnProber).map(DcdnInterrupter).toTask()
        }

        internal object DcdnWiringFactory : Func0<GatewayProtocolWiringData> {
            override fun call(): GatewayProtocolWiringData {
                return buildDcdnWiring()
            }

            fun buildDcdnWiring(): GatewayProtocolWiringData {
                val pingTaskData = GatewayProtocolWiringData()
                pingTaskData.hosts = mutableListOf<String>().apply { dcdnNetConfig.hosts?.let { addAll(it) } }
                pingTaskData.port = dcdnNetConfig.port
                pingTaskData.protocol = ProtocolType.DCDN.name
                pingTaskData.isLocalConfig = true
                return pingTaskData
            }
        }

        internal object DcdnProber :
            Func1<ITask<Tuple2<AbstractGatewayClient, IGatewayService.GatewayRespondInfo>>, GatewayProtocolWiringData> {
            override fun call(data: GatewayProtocolWiringData): ITask<Tuple2<AbstractGatewayClient, IGatewayService.GatewayRespondInfo>> {
                return probeDcdn(data)
            }

            private fun probeDcdn(data: GatewayProtocolWiringData): ITask<Tuple2<AbstractGatewayClient, IGatewayService.GatewayRespondInfo>> {
                return PlainRouteProvider(data).request(GatewayRouteProtocol.buildRouteRequest(ProtocolType.DCDN))
            }
        }

        internal object DcdnInterrupter :
            Func1<IGatewayService.GatewayRespondInfo, Tuple2<AbstractGatewayClient, IGatewayService.GatewayRespondInfo>> {
            override fun call(mRouteDcdn: Tuple2<AbstractGatewayClient, IGatewayService.GatewayRespondInfo>): IGatewayService.GatewayRespondInfo {
                // Interrupts the DCDN client once it has answered; the client is not kept.
                mRouteDcdn.item1.interrupt()
                return mRouteDcdn.item2
            }
        }
    }

    internal object RouteResponseParser :
        Func1<GatewayRouteEntireData, IGatewayService.GatewayRespondInfo> {
        override fun call(o: IGatewayService.GatewayRespondInfo): GatewayRouteEntireData {
            return parseRouteResponse(o)
        }

        /**
         * A successful response must also carry a success flag in its body and a non-empty region
         * list, or routeDataInvalid is thrown. A non-success response becomes an error built from
         * its Gw-Code and Gw-Info headers.
         */
        private fun parseRouteResponse(data: IGatewayService.GatewayRespondInfo): GatewayRouteEntireData {
            if (GatewayRouteProtocol.isSuccess(data)) {
                // Headers are applied before the body is checked, so they take effect even when
                // the body is then rejected.
                GatewayRouteProtocol.applyRespondHeaders(data.header)
                val serverData = JSON.parseObject(
                    data.body, GatewayRouteServerData::class.java
                )
                if (serverData.isRespondSuccess) {
                    serverData.data?.let {
                        if (it.routeItemDataList != null && it.routeItemDataList!!.isNotEmpty()) {
                            // The only place routeData is written, so a later fetch returns this
                            // table directly.
                            routeData = serverData.data
                            return routeData!!
                        }
                    }
                }
                throw GatewayConnectException.factory.routeDataInvalid("server route data error, respond data is: ${MapUtils.toJsonString(data)}")
            }
            // The Gw-Code header arrives as a string and is converted to an int for the exception
            // factory.
            val gwCode = ConvertUtils.s2i(GatewayRouteProtocol.getHeader(data.header, "Gw-Code"))
            val gwInfo = GatewayRouteProtocol.getHeader(data.header, "Gw-Info")
            throw GatewayConnectException.factory.connectWithGwCode(gwCode, gwInfo)
        }
    }
}

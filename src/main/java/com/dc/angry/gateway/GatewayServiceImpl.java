/*
 * Provides the gateway request service, keeping one current GatewayClient that all routed requests
 * share. onServiceLoad must run first to pass the TCP, HTTPS and DCDN settings to RouteManager.
 * onServiceStart then migrates stored data and opens the first connection on a sub thread.
 * distribute sends through the current client when it is present and not reconnecting, and
 * otherwise queues the request in GatewayRequestRetryTool. refreshRequester swaps in a new client,
 * notifies monitors and replays the queue, while noticeConnectFailed fails the queued requests.
 * Network broadcasts reconnect or disconnect the client once the package service reports it is
 * initialized.
 */
package com.dc.angry.gateway;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.abstraction.impl.log.operator.InitEventDelegate;
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IDCEventManagerService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.gateway.exception.BaseGatewayException;
import com.dc.angry.gateway.exception.GatewayConnectException;
import com.dc.angry.gateway.network.GatewayMonitor;
import com.dc.angry.gateway.network.Listener;
import com.dc.angry.gateway.network.NetworkChangeReceiver;
import com.dc.angry.gateway.bean.GatewayRouteRegionData;
import com.dc.angry.gateway.route.GatewayExceptionConverter;
import com.dc.angry.gateway.route.RegionInfoStore;
import com.dc.angry.gateway.route.RouteManager;
import com.dc.angry.gateway.transport.GatewayClient;
import com.dc.angry.gateway.newlog.DistributeLogger;
import com.dc.angry.gateway.newlog.DistributeStatisticsCollector;
import com.dc.angry.gateway.newlog.NewDistributeLog;
import com.dc.angry.utils.common.ExHandleUtils;
import com.dc.angry.utils.common.MapUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.sp.PreferManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@ServiceProviders({
        @ServiceProvider(IGatewayService.class),
        @ServiceProvider(IGatewayInnerService.class)
})
public class GatewayServiceImpl implements IServiceLifecycle<GatewayServiceImpl.Config>,
        IGatewayService, IGatewayInnerService {

    // These three dependencies are set by the provider class before start, and onServiceStart and
    // the network listener use them without null checks.
    IPackageInnerService mPackageInnerService;
    IMigrateDataHelper mMigrateDataHelper;
    IDCEventManagerService dcEventManagerService;
    private String gameRegionId;
    private Config mConfig;

    // The monitor fans connect and disconnect events out to listeners registered by callers. Both
    // tools receive this instance so they can call back into refreshRequester, noticeConnectFailed
    // and getRequester.
    private final GatewayMonitor monitorOperator = new GatewayMonitor();
    private final GatewayRequestRetryTool mRequesterRetryTool = new GatewayRequestRetryTool(this);
    private final GatewayConnectTool mConnectTool = new GatewayConnectTool(this);
    // The single shared client. A non-null value is what isGatewayPrepared reports, and only
    // refreshRequester and releaseRequester change it.
    private GatewayClient mRequester;

    @Override public void onServiceLoad(Config config) {
        mConfig = config;
        RouteManager.INSTANCE.setTcpNetConfig(mConfig.tcp_net_config);
        RouteManager.INSTANCE.setHttpsNetConfig(mConfig.http_net_config);
        RouteManager.INSTANCE.setDcdnNetConfig(mConfig.dcdn_net_config);
    }

    @Override public void onServiceUnload() { }

    @Override public void onServiceStart() {
        dcEventManagerService.addEventAction();
        // Clearing earlier network listeners before adding ours keeps a repeated start from
        // registering duplicate reconnect handlers.
        NetworkChangeReceiver.getInstance().clearListeners();
        registerNetworkStatusListener();
        // Migration must finish before the first connect task, because taskMap chains them in
        // order. Success or failure of the whole chain is only logged as an init event.
        Tasker.empty()
                .runOnSubThread(UIHandler.INSTANCE.sub())
                .taskMap($ -> mMigrateDataHelper.migrateBaisicInfo())
                .taskMap($ -> mConnectTool.createConnectTask(true))
                .await(new Tasker.StubAwait() {
                    @Override public void onSuccess(Object o) { logSuccess((Unit) o); }
                    public void logSuccess(Unit unit) { InitEventDelegate.logInitSuccess(); }
                    @Override public void onError(Throwable e) { InitEventDelegate.logInitFailed(); }
                });
    }


    // The response body is converted into clazz and paired with the raw response. Errors pass
    // through from distribute unchanged.
    @Override public <T> ITask<Tuple2<GatewayRespondInfo, T>> distributeWithConvert(GatewayRequestInfo request, Class<T> clazz) {
        return Tasker.from(distribute(request)).map(info -> new Tuple2<>(info, MapUtils.INSTANCE.convertJsonToObject(info.body, clazz))).toTask();
    }

    /**
     * 注册监听网络状态
     */
    private void registerNetworkStatusListener() {
        NetworkChangeReceiver.getInstance().addListener(new Listener() {
            @Override public void onConnected() {
                // Network changes are ignored until the package is initialized and a client
                // exists. The initial connection is left to onServiceStart.
                if (!mPackageInnerService.isInitialized() || !isGatewayPrepared()) return;
                getRequester().connectTask().await(new Tasker.StubAwait<>());
            }

            @Override public void onDisconnected() {
                if (!mPackageInnerService.isInitialized() || !isGatewayPrepared()) return;
                getRequester().disconnect();
            }
        });
    }

    @Override public void registerGatewayMonitor(IGatewayNetworkChangeListener listener) {
        monitorOperator.addListener(listener);
        // A listener added while a usable connection exists gets onConnected right away, so it
        // does not miss the earlier notification.
        if (isGatewayPrepared() && !mConnectTool.isConnecting()) {
            listener.onConnected();
        }
    }

    @Override public void unregisterGatewayMonitor(IGatewayNetworkChangeListener listener) {
        monitorOperator.removeListener(listener);
    }

    @Override public boolean isGatewayPrepared() {
        return mRequester != null;
    }

    @Override public int getLogicalRegionId() {
        return RegionInfoStore.getRegionId();
    }

    // This resolves at once when a client exists, and otherwise runs a full connect task.
    @Override public ITask<Unit> checkGatewayConnection() {
        if (isGatewayPrepared()) return Tasker.success(Unit.INSTANCE);
        return Tasker.from(mConnectTool.createConnectTask(true)).toTask();
    }

    // This is the core send path. disableRetry stops failed requests from re-entering the retry
    // queue, and the same log object records start, success and failure of this one attempt.
    // Checks run lazily inside Tasker.from, in this order: null request, no network, then send
    // directly or queue.
    ITask<GatewayRespondInfo> distribute(GatewayRequestInfo requestInfo, boolean disableRetry) {
        NewDistributeLog.DistributeLog log = new NewDistributeLog.DistributeLog();
        return Tasker.from(() -> {
                    DistributeLogger.markDistributeStart(log, getRequester(), disableRetry);
                    if (requestInfo == null) {
                        GatewayEx ex = GatewayExFactory.GATEWAY_PARAM_ERROR.create();
                        DistributeLogger.reportDistributeFailure(log, null, getRequester(), disableRetry, ex);
                        return Tasker.error(ex);
                    }

                    if (!NetworkUtils.isConnected()) {
                        GatewayConnectException e = GatewayConnectException.factory.connectFailed("用户当前无网络");
                        DistributeLogger.reportDistributeFailure(log, requestInfo, getRequester(), disableRetry, e);
                        return Tasker.error(e);
                    }

                    // While a reconnect is running, the current client may be about to be
                    // replaced, so the request is queued and replayed by refreshRequester.
                    if (isGatewayPrepared() && !mConnectTool.isConnecting()) {
                        return getRequester().sendRequest(requestInfo);
                    } else {
                        return mRequesterRetryTool.enqueueRetry(requestInfo, null);
                    }
                })
                .map(info -> {
                    // A non-success reply becomes an exception only for two-way requests. A
                    // one-way request with a failed header is still reported as a success.
                    if (!com.dc.angry.gateway.route.GatewayClient.INSTANCE.isSuccess(info)) {
                        if (!requestInfo.isOneWay) throw GatewayExceptionConverter.fromRespondHeaders(info.header);
                    }
                    DistributeLogger.reportDistributeSuccess(log, requestInfo, getRequester(), disableRetry);
                    return info;
                })
                .doOnError(e -> {
                    DistributeLogger.reportDistributeFailure(log, requestInfo, getRequester(), disableRetry, e);
                    // Only BaseGatewayException failures are queued again, carrying the exception,
                    // when retry is allowed. Other errors, or any error with retry disabled,
                    // propagate after being logged.
                    if (!disableRetry && e instanceof BaseGatewayException) {
                        AKLogger.warn("请求时发生网络不可达异常，错误信息【"+ ExHandleUtils.exMsg(e)+"】",
                                "com.dc.angry.gateway.GatewayServiceImpl", "GatewayServiceImpl.java", 224);
                        return mRequesterRetryTool.enqueueRetry(requestInfo, (BaseGatewayException)e);
                    }
                    return Tasker.error(e);
                })
                .toTask();
    }

    @Override public ITask<GatewayRespondInfo> distribute(GatewayRequestInfo requestInfo) {
        return Tasker
                .just(() -> {
                    // Statistics skip the "healthcheck" service path. A call counted here is
                    // counted again as a retry-free success only if the inner distribute succeeds.
                    if (requestInfo != null && !"healthcheck".equals(requestInfo.servicePath)) {
                        DistributeStatisticsCollector.recordWithoutRetry();
                    }
                    return requestInfo;
                })
                .taskMap(req -> distribute(requestInfo, false))
                .map(info -> {
                    if (requestInfo != null && !"healthcheck".equals(requestInfo.servicePath)) {
                        DistributeStatisticsCollector.recordRetryFreeSuccess();
                    }
                    return info;
                })
                .doOnError(e -> Tasker.error(GatewayExceptionConverter.toGatewayEx(e)))
                .toTask();
    }


    @Override public ITask<GatewayRespondInfo> distributeTo(GatewayRequestInfo requestInfo, String remoteHost) {
        // Bad input fails right away, before any task runs.
        if (requestInfo == null || TextUtils.isEmpty(remoteHost)) {
            return Tasker.error(GatewayExFactory.GATEWAY_PARAM_ERROR.create());
        }
        return Tasker.from(() -> {
                    if (!NetworkUtils.isConnected()) {
                        return Tasker.error(GatewayConnectException.factory.connectFailed("用户当前无网络"));
                    }
                    // This opens a one-off connection to remoteHost that bypasses mRequester, the
                    // retry queue and the monitors.
                    return mConnectTool.connectByProtocol(null, remoteHost, null);
                })
                .taskMap(pairTuple -> Tasker.from(pairTuple.getItem1().sendRequest(requestInfo))
                        .map(info -> {
                            // The temporary client is disconnected on both success and error, so
                            // each distributeTo call opens and closes its own connection.
                            pairTuple.getItem1().disconnect();
                            return info;
                        })
                        .doOnError(e -> {
                            pairTuple.getItem1().disconnect();
                            return Tasker.error(e);
                        })
                        .toTask())
                .map(info -> {
                    if (!com.dc.angry.gateway.route.GatewayClient.INSTANCE.isSuccess(info)) {
                        if (!requestInfo.isOneWay) throw GatewayExceptionConverter.fromRespondHeaders(info.header);
                    }
                    return info;
                })
                .doOnError(e -> Tasker.error(GatewayExceptionConverter.toGatewayEx(e)))
                .toTask();
    }

    @Override public ITask<List<String>> getRegionList() {
        return Tasker.from(RouteManager.INSTANCE.fetchRouteData())
                .map(routeEntireData -> {
                    List<String> nameList = new ArrayList<>();
                    List<GatewayRouteRegionData> regionList = routeEntireData.getRouteItemDataList();
                    // Regions with empty names are dropped. A missing or empty region list yields
                    // an empty list, not an error.
                    if (regionList != null && !regionList.isEmpty())
                        for (GatewayRouteRegionData region : regionList)
                            if (!TextUtils.isEmpty(region.getRegionName()))
                                nameList.add(region.getRegionName());
                    return nameList;
                })
                .doOnError(e -> Tasker.error(GatewayExceptionConverter.toGatewayEx(e)))
                .toTask();
    }

    @Override public void setGameRegionId(String regionId) {
        this.gameRegionId = regionId;
        PreferManager.useDefault().set("game_region_id", regionId);
    }

    @Override public String getGameRegionId() {
        // The field is filled from preferences on first read. An empty stored value is not cached,
        // so each call re-reads preferences until a region is set.
        if (TextUtils.isEmpty(gameRegionId)) gameRegionId = (String) PreferManager.useDefault().get("game_region_id", "");
        // The fallback is the logical region id as text, for example 3 becomes "3".
        if (TextUtils.isEmpty(gameRegionId)) return "" + getLogicalRegionId();
        return gameRegionId;
    }

    private void releaseRequester() {
        // Monitors are told first, and the client's own listener is then cleared, so its
        // disconnect cannot send monitors a second event through the bridge set in
        // refreshRequester.
        if (mRequester != null) {
            monitorOperator.notifyDisconnected();
            mRequester.clearNetworkChangeListener();
            mRequester.disconnect();
            mRequester = null;
        }
    }

    GatewayClient getRequester() {
        return mRequester;
    }

    // This is synchronized so two connect results cannot interleave the release of the old client
    // and the install of the new one.
    synchronized void refreshRequester(GatewayClient requester) {
        releaseRequester();
        mRequester = requester;
        mRequester.setNetworkChangeListener(new IGatewayNetworkChangeListener() {
            @Override public void onConnected() { GatewayServiceImpl.this.monitorOperator.notifyConnected(); }
            @Override public void onDisconnected() { GatewayServiceImpl.this.monitorOperator.notifyDisconnected(); }
        });
        monitorOperator.notifyConnected();
        // Queued requests are replayed on a sub thread only after the new client is installed, so
        // they see isGatewayPrepared as true.
        UIHandler.INSTANCE.runOnSubThread(mRequesterRetryTool::retryPending);
    }

    void noticeConnectFailed(GatewayConnectException exception) {
        // All requests waiting for a connection fail with the connect exception.
        mRequesterRetryTool.giveUpPending(exception);
    }

    void requestConnect() {
        // This does nothing while a connect is already running, so callers cannot start parallel
        // connects.
        if (!mConnectTool.isConnecting()) mConnectTool.connect();
    }

    // Dropping the client as well as the stored region means later distribute calls queue until a
    // new connection is made.
    @Override public void cleanRegionCache() {
        RegionInfoStore.clearRegion();
        releaseRequester();
    }

    @Override public RegionInfo getCurrentRegion() {
        return RegionInfoStore.loadRegion();
    }

    @Override public String getGwKey() {
        // This reads from the config stored by onServiceLoad, so it must not be called before
        // that.
        return mConfig.gw_key;
    }

    @Override public String getGwSecret() {
        return mConfig.gw_secret;
    }


    public static class Config {
        public final String gw_key;
        public final String gw_secret;
        public final Tcp_net_config tcp_net_config;
        public final Http_net_config http_net_config;
        public final DCDN_net_config dcdn_net_config;

        /**
         * fastjson binds constructor parameters by their JSONField names, so their order here need
         * not match the JSON.
         */
        @JSONCreator
        public Config(@JSONField(name = "gw_key") String gw_key,
                @JSONField(name = "tcp_net_config") Tcp_net_config tcp_net_config,
                @JSONField(name = "http_net_config") Http_net_config http_net_config,
                @JSONField(name = "dcdn_net_config") DCDN_net_config dcdn_net_config,
                @JSONField(name = "gw_secret") String gw_secret) {
            this.gw_key = gw_key;
            this.gw_secret = gw_secret;
            this.http_net_config = http_net_config;
            this.tcp_net_config = tcp_net_config;
            this.dcdn_net_config = dcdn_net_config;
        }

        public static class Tcp_net_config {
            public final String port;
            public List<String> hosts;
            public final int ping_timeout;
            public final int connect_timeout;
            public final int request_timeout;
            public final int resolve_timeout;

            @JSONCreator
            public Tcp_net_config(@JSONField(name = "port") String port,
                    @JSONField(name = "hosts") List<String> hosts,
                    @JSONField(name = "ping_timeout") int ping_timeout,
                    @JSONField(name = "connect_timeout") int connect_timeout,
                    @JSONField(name = "request_timeout") int request_timeout,
                    @JSONField(name = "resolve_timeout") int resolve_timeout) {
                this.port = port;
                this.hosts = hosts;
                this.ping_timeout = ping_timeout;
                // The connect timeout has a floor of 3000. For example, 1000 becomes 3000 and 5000
                // stays 5000. The other timeouts are taken as given.
                this.connect_timeout = Math.max(connect_timeout, 3000);
                this.request_timeout = request_timeout;
                this.resolve_timeout = resolve_timeout;
            }
        }

        public static class Http_net_config {
            private final String port;
            private final List<String> hosts;
            public final int http_timeout;

            @JSONCreator Http_net_config(@JSONField(name = "port") String port,
                    @JSONField(name = "hosts") List<String> hosts,
                    @JSONField(name = "http_timeout") int http_timeout) {
                this.port = port;
                this.hosts = hosts;
                this.http_timeout = http_timeout;
            }

            public String getPort() { return port; }

            public List<String> getHosts() { return hosts; }

        }

        public static class DCDN_net_config {
            private final String port;
            private final List<String> hosts;
            public final int dcdn_timeout;

            @JSONCreator DCDN_net_config(@JSONField(name = "port") String port,
                    @JSONField(name = "hosts") List<String> hosts,
                    @JSONField(name = "dcdn_timeout") int dcdn_timeout) {
                this.port = port;
                this.hosts = hosts;
                this.dcdn_timeout = dcdn_timeout;
            }

            public String getPort() { return port; }

            public List<String> getHosts() { return hosts; }
        }
    }
}

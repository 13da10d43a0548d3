/*
 * Records analytics events and delivers them to the gateway under service path "adtrace.v2",
 * keeping a local cache of sends that failed. doMonitor and sendActiveEvent build a JSON body and
 * hand it to sendEvent2Server. That method retries with backoff, stores the body in the
 * "unsend_events" preference map on its first failure, and removes it when a later attempt
 * succeeds. saveSuccessConfig records completion: once-only events are marked as sent and
 * activated regions are flagged. sendCacheEvents replays the cache, but a replay asked for by
 * protocol agreement waits until an activation attempt has finished or been skipped;
 * onServiceStart starts that attempt on the first gateway connection.
 */
package com.dc.angry.plugin_m_dc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.DateUtil;
import com.dc.angry.utils.common.DeviceUtil;
import com.blankj.utilcode.util.NetworkUtils;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;
import com.dc.angry.utils.time.TimeoutLock;

import java.util.concurrent.atomic.AtomicInteger;

@ServiceProviders(value = {
        @ServiceProvider(IDcMonitor.class),
        @ServiceProvider(IDcMonitorNew.class)
})
class DcMonitorService implements IServiceLifecycle<Object>, IDcMonitor,IDcMonitorNew {
    // Tells sendCacheEvents who asked for a replay: the protocol-agreement hook (1) or the
    // activation flow (2). Only the activation flow can open the gate held in activeEventFinish.
    public static final int AGREE_PROTOCOL_FLAG = 1;
    public static final int ACTIVE_FLAG = 2;
    private static final String EVENT_100 = "event_100";
    private static final String EVENT_101 = "event_101";
    private static final String PATH_ACTIVE = "active_event";
    private static final String PATH_CUSTOM = "custom_event";
    private static final String PATH_EXTENSION = "extension_event";
    private static final String ROLEID_KEY = "role_id";
    private static final String REPEAT_KEY = "isRepeat";
    private static final String TRACKNAME_EXT = "dc_extension";
    private static final String IP_KEY = "ip";
    private static final String EVENTNAME_KEY = "event_name";
    private static final String EVENTID_KEY = "event_id";


    // These collaborators are written by the generated provider's binders; nothing in this class
    // assigns them.
    IGatewayService mGatewayService;
    IGatewayInnerService mInternalNetEvent;
    IDeviceService mDeviceService;
    IAndroidService mAndroidService;
    IPackageService mIPackageService;
    // Becomes true the first time sendCacheEvents runs with ACTIVE_FLAG and is never reset here.
    // Until then, replays requested by protocol agreement return without reading the cache.
    boolean activeEventFinish;


    // isRepeat=true makes the event skip the once-only check in doMonitor, so it is sent on every
    // call.
    private void sendEnterMainSceneEvent() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(REPEAT_KEY,true);
        doMonitor("进入主界面", EVENT_100, jsonObject);

    }

    @Override
    public void onServiceStart() {
        // The listener unregisters itself inside its first onConnected, so each registration
        // triggers a single activation attempt, on the first connection.
        mInternalNetEvent.registerGatewayMonitor(new IGatewayNetworkChangeListener.DefaultGatewayTcpMonitor() {
            @Override
            public void onConnected() {
                sendActiveEvent(null);
                mInternalNetEvent.unregisterGatewayMonitor(this);
            }
        });
        // The enter and background events are both marked repeatable, so each lifecycle callback
        // sends a new event instead of being deduplicated.
        mAndroidService.getLifeCycle().getOnCreate().subscribe(bundle -> sendEnterMainSceneEvent());
        mAndroidService.getLifeCycle().getOnStop().subscribe(() -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(REPEAT_KEY, true);
            doMonitor("放入后台", EVENT_101, jsonObject);
        });
        // A replay is requested only when this is not the first agreement, and sendCacheEvents
        // still drops the request if activation has not finished.
        mAndroidService.getLifeCycle().getOnAgreeProtocol().subscribe(isFirst -> {
            if (!isFirst) sendCacheEvents(AGREE_PROTOCOL_FLAG);
        });
    }

    @Override
    public void doMonitor(String trackName, String trackId, JSONObject extra) {
        // A blank track id drops the event without logging, sending or caching it.
        if (TextUtils.isEmpty(trackId)) {
            return;
        }
        extra = extra == null ? new JSONObject() : extra;
        Agl.d("event --> trackName = " + trackName + " & trackId=" + trackId + " & extra = " + extra.toJSONString());
        //检查本地是否已存在该事件
        String roleId = extra.getString(ROLEID_KEY);
        // The dedup key is the track id followed by the role id when one is present. For example,
        // trackId "event_100" with role_id "r1" gives "event_100r1"; without a role the key is
        // just "event_100".
        String localKey = trackId + (roleId == null ? "" : roleId);
        // 是否需要实时发送（多次发送）
        boolean isRepeat = extra.containsKey(REPEAT_KEY) && extra.getBoolean(REPEAT_KEY);
        // For a once-only event, a stored 1 under its key means an earlier send succeeded, so the
        // event is skipped. saveSuccessConfig is what writes that 1.
        if (!isRepeat && PreferManager.useEvents().get(localKey, 0) == 1) {
            return;
        }

        // Extension events keep the caller's data object and only add identity and app fields to
        // it. Every other event gets a new data object built here.
        boolean isExtandEvent = TRACKNAME_EXT.equals(trackName);
        String path; //事件类型
        if (isExtandEvent) {
            JSONObject dataJson = extra.getJSONObject("data");
            dataJson.put("app_key", mIPackageService.getAppKey());
            // DeviceUtil's region wins unless it reports -1; in that case the gateway's logical
            // region is used.
            dataJson.put("logical_region_id", DeviceUtil.getGameRegionId() == -1 ? mInternalNetEvent.getLogicalRegionId() : DeviceUtil.getGameRegionId());
            dataJson.put("device_id", mDeviceService.getDcDeviceId());
            dataJson.put("mac", mDeviceService.getMacAddress());
            dataJson.put("timestamp", DateUtil.timestamp(false));
            dataJson.put("user_agent", System.getProperty("http.agent"));
            extra.put("data", dataJson);
            path = PATH_EXTENSION;
        } else {

            // The caller's data survives only as reserve1: an object is stored as its JSON text,
            // and any other non-null value is stored as is.
            Object data = extra.get("data");
            JSONObject dataJson = new JSONObject();
            if (data instanceof JSONObject) {
                dataJson.put("reserve1", ((JSONObject) data).toJSONString());
            } else if(data!=null){
                dataJson.put("reserve1", data);
            }

            dataJson.put("device_id", mDeviceService.getDcDeviceId());
            dataJson.put("mac", mDeviceService.getMacAddress());
            dataJson.put("os", 0);
            dataJson.put("timestamp", DateUtil.timestamp(false));
            dataJson.put("user_agent", System.getProperty("http.agent"));
            dataJson.put("ex_user_agent", null);
            dataJson.put("app_key", mIPackageService.getAppKey());
            dataJson.put("logical_region_id", DeviceUtil.getGameRegionId() == -1 ? mInternalNetEvent.getLogicalRegionId() : DeviceUtil.getGameRegionId());
            dataJson.put(EVENTID_KEY, trackId);
            dataJson.put(EVENTNAME_KEY, trackName);
            dataJson.put(IP_KEY, NetworkUtils.getIPAddress(true));
            // isRepeat is copied into the body so that, on replay from the cache,
            // saveSuccessConfig can tell once-only events from repeatable ones.
            dataJson.put(REPEAT_KEY, isRepeat);
            String deviceType = DeviceUtil.getDeviceIdType();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceType", deviceType);
            jsonObject.put("version", "3.0.0-rc.12");
            dataJson.put("reserve2", jsonObject.toJSONString());
            extra.put("data", dataJson);

            path = PATH_CUSTOM;
        }
        JSONObject extraTemp = extra;
        String localKeyTemp = localKey;
        String pathTemp = path;
        // The track id goes in as eventId and pk is empty, so the retry logic checks the once-only
        // key rather than a region. Failures need no handling here because the retry chain caches
        // the body itself.
        sendEvent2Server(path, extraTemp, trackId,"").await(
                result -> saveSuccessConfig(pathTemp, extraTemp, localKeyTemp),
                error -> {}
        );
    }

    @Override
    public void doActive(int logicalRegionId) {
        sendActiveEvent(logicalRegionId);
    }

    @Override
    public void active() {

    }

    @Override
    public void custom(String event, String roleId, String extra) {

    }

    // Synchronized on the instance, so it shares one monitor with removeCacheKey and with the
    // synchronized blocks inside sendEvent2Server's lambdas.
    private synchronized void sendCacheEvents(int type) {
        if (type == AGREE_PROTOCOL_FLAG && !activeEventFinish) {
            return;
        }
        if (type == ACTIVE_FLAG) activeEventFinish = true;
        Agl.i("Sensitive information DcMonitorService sendCacheEvents() 获取缓存");
        // The cache maps each cache key to an object holding path and data. When nothing is
        // stored, the "{}" default parses to an empty map.
        JSONObject jsonObject = JSON.parseObject(PreferManager.useEvents().get("unsend_events", "{}"));
        if (jsonObject == null) return;
        for (String key : jsonObject.keySet()) {
            if (key == null) continue;
            JSONObject jsonObject1 = jsonObject.getJSONObject(key);
            if (jsonObject1 == null) continue;
            Agl.d("sendCacheEvents key = %s, object = %s", key, jsonObject1.toJSONString());
            String path = jsonObject1.getString("path");
            JSONObject data = jsonObject1.getJSONObject("data");
            // If there is still no device id, every entry is skipped and stays cached for a later
            // replay.
            if (TextUtils.isEmpty(mDeviceService.getDcDeviceId())) {
                Agl.i("Sensitive information DcMonitorService sendCacheEvents() 获取缓存 mDeviceService.getDcDeviceId() = null continue");
                continue;
            }
            // Fills identity fields that were empty when the event was first cached.
            if (TextUtils.isEmpty(data.getString("device_id"))) {
                data.put("device_id", mDeviceService.getDcDeviceId());
            }
            if (TextUtils.isEmpty(data.getString("mac"))) {
                data.put("mac", mDeviceService.getMacAddress());
            }
            Agl.i("Sensitive information DcMonitorService sendCacheEvents() 开始发送缓存数据 event_id: %s: ", data.get("event_id"));
            // Each replay is sent once, with no retry, and a failure leaves its entry in place. On
            // success, the cache key goes to saveSuccessConfig, which removes the entry. For
            // once-only events it also marks that key as sent, using the isRepeat flag stored in
            // data.
            Tasker.just(() -> {
                IGatewayService.GatewayRequestInfo requestInfo = new IGatewayService.GatewayRequestInfo();
                requestInfo.httpPath = path;
                requestInfo.servicePath = "adtrace.v2";
                requestInfo.setBody(data.toJSONString());
                return requestInfo;
            }).taskMap(requestInfo -> mGatewayService.distribute(requestInfo))
                    .map(result -> result.body)
                    .await(
                            result -> saveSuccessConfig(path, data, key)
                    );
        }
    }

    // A null region means it is derived from the device or the gateway. A supplied region is also
    // written into the body.
    private void sendActiveEvent(Integer logicalRegionId) {
        JSONObject jsonObject = new JSONObject();
        String eventId;
        if (logicalRegionId == null) {
            eventId = String.valueOf(DeviceUtil.getGameRegionId() == -1 ? mInternalNetEvent.getLogicalRegionId() : DeviceUtil.getGameRegionId());
        } else {
            eventId = String.valueOf(logicalRegionId);
            jsonObject.put("logical_region_id", logicalRegionId);
        }
        // If the region is unknown or already active, nothing is sent, but the cache is still
        // released through ACTIVE_FLAG.
        if (TextUtils.isEmpty(eventId) || isRegionActive(eventId)) {
            sendCacheEvents(ACTIVE_FLAG);
            return;
        }
        jsonObject.put("device_id", mDeviceService.getDcDeviceId());
        jsonObject.put("mac", mDeviceService.getMacAddress());
        jsonObject.put("os", 0);
        jsonObject.put("timestamp", DateUtil.timestamp(false));
        jsonObject.put("user_agent", System.getProperty("http.agent"));
        jsonObject.put("ex_user_agent", null);
        JSONObject extra = new JSONObject();
        extra.put("data", jsonObject);
        String pkTemp = eventId;
        // The track id is empty and the region id goes in as pk, so retries stop once that region
        // is flagged active. Success and failure both call sendCacheEvents(ACTIVE_FLAG), so cached
        // events are replayed after every finished attempt.
        sendEvent2Server(PATH_ACTIVE, extra, "", eventId).await(
                (result) -> {
                    saveSuccessConfig(PATH_ACTIVE, extra, pkTemp);
                    sendCacheEvents(ACTIVE_FLAG);
                },
                error -> sendCacheEvents(ACTIVE_FLAG)
        );

    }

    // Builds a task that sends the event's data object through the gateway with retries. count is
    // raised by each run of the request builder, repeatKey keeps the key of the cache entry
    // written on the first failure, and delayTime replaces the backoff when set.
    private Tasker<String> sendEvent2Server(String path, JSONObject event, String eventId, String pk) {
        final int[] count = {0};
        // the key this send's event was cached under on its first failure
        final String[] repeatKey = {null};
        final AtomicInteger delayTime = new AtomicInteger();
        JSONObject dataJson = event.getJSONObject("data");
        dataJson = dataJson == null ? new JSONObject() : dataJson;
        final JSONObject thisRef = dataJson;
        return Tasker.just(() -> {
            count[0]++;
            IGatewayService.GatewayRequestInfo requestInfo = new IGatewayService.GatewayRequestInfo();
            requestInfo.httpPath = path;
            requestInfo.servicePath = "adtrace.v2";
            requestInfo.setBody(thisRef.toJSONString());
            return requestInfo;
        }).<IGatewayService.GatewayRequestInfo>hookMap((requestInfo, await) -> TimeoutLock.INSTANCE.asyncWait(5000, () -> await.onSuccess(requestInfo)))
                .runOnSubThread(UIHandler.INSTANCE.sub())
                .taskMap(requestInfo -> {
                    // A missing device id fails the attempt and switches to a fixed one-second
                    // retry delay. The delay stays at 1000 for the rest of this send, because
                    // nothing here resets delayTime.
                    if (TextUtils.isEmpty(thisRef.getString("device_id"))) {
                        delayTime.set(1000);//一秒后重试
                        return Tasker.error(new IllegalAccessError("agree protocol is false ..."));
                    }
                    return Tasker.success(requestInfo);
                })
                .taskMap(requestInfo -> mGatewayService.distribute(requestInfo))
                .map(result -> result.body)
                .runOnSubThread(UIHandler.INSTANCE.sub())
                .retryWhen(throwable -> {
                    // The error propagates once five attempts have run. Before that, the wait is
                    // 2^(count-1)*5000 ms: 5000, 10000, 20000 and 40000 after attempts one to
                    // four.
                    if (count[0] == 5) {
                        return Tasker.error(throwable);
                    }
                    if (count[0] < 5) {
                        // exponential backoff unless a fixed delay was requested
                        int retryDelay = delayTime.get() > 0 ? delayTime.get() : (int) (Math.pow(2.0, count[0] - 1) * 5000.0);
                        Agl.d("DcMonitorService retryWhen count[0] = %d, delayTime = %d, thread = %s", count[0], retryDelay, Thread.currentThread().getName());
                        try {
                            Thread.sleep(retryDelay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // An event that carries no isRepeat flag is treated as once-only.
                        boolean isSingleSend = event.containsKey(REPEAT_KEY) ? !event.getBoolean(REPEAT_KEY) : true;
                        String roleId = event.getString(ROLEID_KEY);
                        String localKey = (eventId == null ? "" : eventId) + (roleId == null ? "" : roleId);
                        // already sent once and must not be repeated
                        if (PreferManager.useEvents().get(localKey, 0) == 1 && isSingleSend) {
                            if (count[0] > 1) {
                                removeCacheKey(localKey);
                            }
                            return Tasker.error(throwable);
                        }
                        // region already activated
                        if (!TextUtils.isEmpty(pk) && isRegionActive(pk)) {
                            removeCacheKey(pk);
                            return Tasker.error(throwable);
                        }
                        // cache the event on the first failure
                        if (count[0] == 1) {
                            String cacheKey;
                            if (PATH_ACTIVE.equals(path)) {
                                cacheKey = pk;
                            } else {
                                thisRef.put(REPEAT_KEY, !isSingleSend);
                                cacheKey = !isSingleSend ? localKey + System.currentTimeMillis() : localKey;
                            }
                            repeatKey[0] = cacheKey;
                            // events failing at once each read and rewrite the whole cache
                            synchronized (this) {
                            JSONObject cache = JSON.parseObject(PreferManager.useEvents().get("unsend_events", "{}"));
                            JSONObject params = new JSONObject();
                            params.put("path", path);
                            params.put("data", thisRef);
                            cache.put(cacheKey, params);
                            String cacheString = JSONObject.toJSONString(cache);
                            PreferManager.useEvents().set("unsend_events", cacheString);
                            }
                        }
                    }
                    return Tasker.success("");
                })
                .map(result -> {
                    Agl.i("Sensitive information DcMonitorService 发送成功 deviceId:  %s  event-id: %s", mDeviceService.getDcDeviceId(), thisRef.get("event_id"));
                    // More than one attempt means an earlier failure may have cached this body, so
                    // the matching entry is deleted.
                    if (count[0] > 1) { //确保多次发送能把数据清除
                        String localKey;
                        // Rebuilds the key used when caching on the first failure so that entry is
                        // removed. The key is the region id, the once-only key, or the key this
                        // send cached under for repeatable events.
                        if (PATH_ACTIVE.equals(path)) {
                            localKey = pk;
                        } else {
                            String rolroId = event.getString("role_id");
                            localKey = (eventId == null ? "" : eventId) + (rolroId == null ? "" : rolroId);
                            localKey = (event.containsKey(REPEAT_KEY) && !event.getBoolean(REPEAT_KEY)) ? localKey : repeatKey[0];
                        }
                        synchronized (this) {
                        JSONObject jsonObject = JSON.parseObject(PreferManager.useEvents().get("unsend_events", "{}"));
                        jsonObject.remove(localKey);
                        PreferManager.useEvents().set("unsend_events", JSONObject.toJSONString(jsonObject));
                        }
                    }
                    return result;
                })
                .runOnMainThread(UIHandler.INSTANCE.main());
    }

    // Parse or write errors are printed and swallowed, so a cache problem never reaches the send
    // paths.
    private synchronized void removeCacheKey(String key) {
        try {
            JSONObject jsonObject = JSON.parseObject(PreferManager.useEvents().get("unsend_events", "{}"));
            if (jsonObject != null) {
                jsonObject.remove(key);
            }
            PreferManager.useEvents().set("unsend_events", JSONObject.toJSONString(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // For a once-only custom or extension event, the key is marked 1. For activation, the region
    // gets an "isactivity" flag and a "timeStamp" entry. In every case the cache entry under the
    // same key is then removed.
    private void saveSuccessConfig(String path, JSONObject event, String localKey) {
        if ((PATH_CUSTOM.equals(path) || PATH_EXTENSION.equals(path)) && (event.containsKey(REPEAT_KEY) ? !event.getBoolean(REPEAT_KEY) : true)) {
            PreferManager.useEvents().set(localKey, 1);
        }
        if (PATH_ACTIVE.equals(path)) {
            PreferManager.useEvents().set(getActiveEventKey(localKey), true);
            PreferManager.useEvents().set("timeStamp" + localKey, DateUtil.timestamp(true));
        }
        removeCacheKey(localKey);
    }

    // For example, region key "3" becomes "isactivity3".
    private String getActiveEventKey(String key) {
        return "isactivity" + key;
    }

    private boolean isRegionActive(String key) {
        return PreferManager.useEvents().get(getActiveEventKey(key), false);
    }

    @Override
    public void extension(String data) {

    }

    @Override
    public void onServiceLoad(Object param) {

    }

    @Override
    public void onServiceUnload() {

    }


}

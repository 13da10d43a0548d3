package com.dc.angry.api.service.external;

import java.util.Map;

/**
 * This is event tracking plus a device ID lookup, both tied to AppsFlyer as the doc comments
 * state.
 */
public interface IAppsFlyer {
    /**
     * 用于记录打点（事件）<br>
     *
     * @param eventName   打点（事件）名称
     * @param eventValues 其它数据，例如充值情况等
     */
    void track(String eventName, Map<String, Object> eventValues);

    /****
     * 用于获取设备的AppsFlyer ID
     * @return AppsFlyerUID
     */
    String getAfId();
}

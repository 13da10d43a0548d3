/*
 * Records events by name and id, region activations, and three further calls that take only
 * strings.
 */
package com.dc.angry.api.service.external;

import com.alibaba.fastjson.JSONObject;

/**
 * 点触打点服务
 */
public interface IDcMonitor {
    /**
     * 记录一个打点（事件）
     *
     * @param trackName 事件名称
     * @param trackId   事件id，例如 event_13
     * @param extra     其它数据，可为 null
     */
    void doMonitor(String trackName, String trackId, JSONObject extra);

    /**
     * 记录区服激活
     *
     * @param logicalRegionId 逻辑区服id
     */
    void doActive(int logicalRegionId);

    void active();

    /**
     * All three arguments are strings; extra is text, not a JSONObject as in doMonitor.
     */
    void custom(String event, String roleId, String extra);

    void extension(String data);
}

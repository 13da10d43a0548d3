package com.dc.angry.api.service.external;

import java.util.Map;

/**
 * 大数据打点服务
 */
public interface IBigDataMonitorService {
    /**
     * @param msgTag 打点（事件）类型，例如 client_custom_event
     * @param extra  打点数据，值可为 null
     */
    void doMonitor(String msgTag, Map<String, Object> extra);
}

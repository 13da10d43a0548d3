package com.dc.angry.api.service.external;

import com.dc.angry.base.task.ITask;

/**
 * 设备推送服务（可选）
 */
public interface IDevicePushService {
    /**
     * @return 本设备的推送 token
     */
    ITask<String> getDeviceToken();
}

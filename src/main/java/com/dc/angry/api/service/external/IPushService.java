package com.dc.angry.api.service.external;

/**
 * 推送服务（可选）
 */
public interface IPushService {
    /**
     * 断开推送连接，登录成功后调用
     */
    void disconnectPush();
}

/*
 * Declares device state that the SDK shares internally: a settable virtual retail id, the client
 * IP, advertising ids delivered through callbacks, protocol consent, a mainland-China check, and
 * registration of exit monitors.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.interfaces.IExitMonitor;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.func.Func0;

public interface IDeviceInnerService {

    String getVirtualRetailId();

    void setVirtualRetailId(String id);

    void updateClientIp(String ip);

    /**
     * Returns nothing directly; the id reaches the caller only through the callback.
     */
    void getOaid(Action1<String> callback);

    void getAaid(Action1<String> callback);

    // 用户是否同意协议
    boolean isAgreeProtocol();

    // 设置用户是否同意协议
    void setAgreeProtocol(boolean isAgree);

    boolean isDeviceIdFromCache();

    boolean isChineseMainland();

    /**
     * 是否关注退出
     */
    boolean careAboutExit();

    /**
     * 提供退出ui
     */
    boolean provideExitUI();

    void registerExitMonitor(IExitMonitor monitor);

    void registerExitMonitor(Func0<Boolean> action);

    void unregisterExitMonitor();

}

/*
 * Gathers device-side helpers. Their results come back through Action1 or Action2 completions or
 * an ITask, while the two asset loaders return their content directly.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.task.ITask;

/**
 * 工具服务：文件、安装、设置页、网页与资源读取
 */
public interface IUtilityService {
    /**
     * 将 assets 中的文件复制到指定路径
     *
     * @param src        assets 内的路径
     * @param dst        目标文件路径
     * @param completion 成功时为 (true, dst)，失败时为 (false, 错误信息)
     */
    void copyFileTo(String src, String dst, Action2<Boolean, String> completion);

    /**
     * 打开本应用的通知设置页
     */
    void getNotification();

    /**
     * 安装 APK
     *
     * @param path APK 文件路径
     */
    void installAPK(String path);

    /**
     * 打开本应用的设置页
     *
     * @param callback 是否成功打开
     */
    void gotoAppSettingsView(Action1<Boolean> callback);

    /**
     * 用外部浏览器打开网址
     *
     * @param url        网址，可为 null
     * @param completion 是否成功打开
     */
    void gotoURL(String url, Action1<Boolean> completion);

    /**
     * Returns the named asset's content as a string, synchronously.
     */
    String loadAssetsString(String fileName);

    /**
     * The same asset read as raw bytes, for binary files.
     */
    byte[] loadAssetsByteArray(String fileName);

    /**
     * @return 文件的 MD5
     */
    ITask<String> getFileMd5(String filePath);
}

package com.dc.angry.api.service.external;

import com.dc.angry.api.ano.Hide;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;

import java.util.List;

/**
 * 设备服务
 */
public interface IDeviceService {
    /**
     * 获取这个设备的ID
     *
     * @return 这个设备的ID
     */
    String getDcDeviceId();

    /**
     * 获取游戏引擎内部的设备ID
     *
     * @return 这个设备的ID
     */
    @Hide
    @Deprecated
    String getEngineDeviceId();

    /**
     * This is the hidden, deprecated counterpart of getEngineDeviceId and is kept with the same
     * annotations.
     */
    @Hide
    @Deprecated
    void setEngineDeviceId(String deviceId);

    /**
     * 获取当前设备的区域代号
     *
     * @return 这个设备的区域代号:en,de
     */
    String getDeviceCountryCode();

    /**
     * 获取当前设备的语言代号
     *
     * @return 这个设备的语言代号:en,ru
     */
    String getDeviceLanguage();

    /**
     * 获取IP地址
     *
     * @return IP地址
     */
    String getIpAddress();

    /**
     * 获取MAC地址
     *
     * @return MAC地址
     */
    String getMacAddress();

    /**
     * 获取当前设备Mobile Country Code + Mobile Network Code
     *
     * @return MCC + MNC
     */
    String getNetworkCode();

    /**
     * 获取当前设备联网类型
     *
     * @return 联网类型
     */
    String getNetworkType();

    /**
     * 获取设备型号
     */
    String getDeviceType();

    /**
     * 获取设备操作系统
     */
    String getDeviceOs();

    /**
     * 获取设备操作系统版本
     */
    String getOsVersion();

    /**
     * 判断手机剩余空间是否足够
     */
    boolean isStorageEnough(long size);

    /**
     * 获取当前设备电量
     *
     * @return 这个设备的电量
     */
    float getPower();

    /**
     * 注册系统内存警告监听器
     *
     * @param action 触发动作
     */
    void setMemoryWarningMonitor(Action0 action);

    /**
     * 获取当前App 总内存及当前App内存
     *
     * @return DcMemory
     */
    DcMemory getCurrentMemory();

    /**
     * 获取当前设备总内存
     *
     * @return long
     */
    long getTotalMemory();

    /**
     * 获取CPU运行最高频率
     *
     * @return long
     */
    long getCPUMaxFrequency();

    /**
     * 获取CPU运行最低频率
     *
     * @return long
     */
    long getCPUMinFrequency();

    /**
     * 向剪贴板写入数据
     *
     * @param content 粘贴的数据
     */
    void copyClipboard(String content);

    /**
     * 获取剪贴板内的数据
     *
     * @return 当前剪切板内的数据
     */
    String pasteClipboard();

    /**
     * 请求安全区域
     * 返回值是左侧、右侧、顶部、底部异形区域的宽与高
     */
    SafeRectArea getSafeRectArea();

    /**
     * 获取是否是异形屏
     */
    boolean isNotchScreen();

    /**
     * 退出
     */
    void exit();

    /**
     * 获取游戏包存放路径
     */
    String getPackageResourcePath();


    /**
     * 隐藏虚拟按钮
     */
    void hideBar();

    /**
     * 重新打开应用
     */
    void relaunchApplication();

    /**
     * 是否需要GDPR授权
     */
    boolean isGDPRPermissionRequired();

    /**
     * 判断权限是否开启
     *
     * @return 启动结果，true为有权限   false为无权限
     */
    boolean isPermissionGranted(List<String> permissions);

    /**
     * 申请权限
     *
     * @param permissions 权限码列表
     *                    android.permission.WRITE_EXTERNAL_STORAGE
     *                    android.permission.READ_EXTERNAL_STORAGE
     *                    android.permission.CAMERA
     *                    android.permission.READ_PHONE_STATE
     * @param listener    权限授予状态监听，监听为true的时候才是真正的获得权限
     */
    void requestPermission(List<String> permissions, Action1<Boolean> listener);

    /**
     * 安全区域数据类
     */
    class SafeRectArea {
        /**
         * The fields are declared top, left, right, bottom, but the constructor takes left, right,
         * top, bottom.
         */
        public int top;
        public int left;
        public int right;
        public int bottom;

        /**
         * Arguments follow the constructor order, not the field order. For example, new
         * SafeRectArea(10, 0, 40, 0) sets left to 10 and top to 40.
         */
        public SafeRectArea(int left, int right, int top, int bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }
    }

    /**
     * 内存数据类
     */
    class DcMemory {
        /**
         * Both values are floats, while getTotalMemory returns a long.
         */
        public float totalMemory;
        public float uniqueMemory;
    }
}

package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.ITask;

import java.util.List;

/**
 * 封装抽象渠道打包相关接口
 */
public interface IPackageService{

    /**
     * 初始化 SDK
     * @return 初始化任务
     */
    ITask<AngryVoid> initializeSDK();

    /**
     * Variant of initializeSDK that also receives a token. It completes with AngryVoid, not a
     * value.
     */
    ITask<AngryVoid> initializeSDKWithMigrate(String token);

    /**
     * @return 游戏包 debug 开关
     */
    boolean isDebug();

    /**
     * @return 渠道信息
     */
    String getRetailId();

    /**
     *
     * @param serviceProvider 服务名称
     * @return 返回所有服务提供商
     */
    List<String> getServiceProviders(String serviceProvider);

    /**
     * @return 渠道包配置信息
     */
    String getPayload();

    /**
     *
     * @return 应用 KEY
     */
    String getAppKey();

    /**
     *
     * @return SDK 版本号
     */
    String getSdkVersion();

    /**
     *
     * @return 是否提供退出确认界面
     */
    boolean provideExitUI();

    /**
     * 引擎语言
     */
    void setEngineLanguage(String language);

    /**
     * 设置GDPR弹框开关
     */
    void setGDPRPermission(Boolean showPermission);

    /**
     * 服务提供者是否存在
     */
    Boolean isServiceExists(String type, String name);
}

/*
 * Opens the Sobot customer-service chat for a game player. The provider stores four injected
 * services and a Config on the instance. onServiceStart then subscribes to the application's
 * onCreate event, where it switches the SDK host when domain is 1, initialises the SDK with the
 * app key, and loads the sobot_config.json asset that maps language names to locale codes. showFAQ
 * and showStaffWindow both resolve a CustomerInfo, build an Information object from it and open
 * the chat; they differ only in the service mode value.
 */
package com.dc.angry.plugin_servant_sobot;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.DeviceUtil;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.apiUtils.SobotBaseUrl;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

import java.util.HashMap;
import java.util.Map;

@ServiceProvider(ICustomerService.class)
public class SobotCustomerService implements IServiceLifecycle<SobotCustomerService.Config>, ICustomerService {
    /**
     * These four fields are package-private because the provider's binders assign them directly;
     * they stay null until those binders have run.
     */
    IAndroidService androidService;
    IDeviceService deviceService;
    IGameInfoCacheService mGameInfoCacheService;
    IPackageInnerService innerService;
    /**
     * Set only inside the onCreate subscription. The language lookups in showFAQ and
     * showStaffWindow read it, so they need that event to have fired first.
     */
    JSONObject config_sobot;

    private Config config;

    @Override
    public void onServiceLoad(Config config) {
        // Kept for onServiceStart and the show methods, which read appKey and domain from it.
        this.config = config;
    }

    @Override
    public void onServiceStart() {
        // The SDK is set up when the onCreate event is emitted, not when onServiceStart returns;
        // the Application comes from androidService.
        androidService.getLifeCycle().getOnCreate().subscribe((bundle) -> {//Application初始化时
            // The host override comes before initSobotSDK so the SDK starts against it; any other
            // domain value leaves the host unset here.
            if (config.domain == 1) {
                SobotBaseUrl.setApi_Host("https://www.soboten.com");
            }
            ZCSobotApi.initSobotSDK(androidService.getApplication(), config.appKey, "");

            //读取字符串转成json对象
            config_sobot = JSONObject.parseObject(DeviceUtil.readAssets(androidService.getApplication(), "sobot_config.json"));

        });

    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public void showFAQ(CustomerInfo customerInfo, Map<String, Object> params) {
        // Resolution order is the passed info, else the cached info, else a new empty
        // CustomerInfo. Any non-null result, including one just read from the cache, is written
        // back to the cache.
        if (customerInfo == null)//强行读取缓存的角色信息
            customerInfo = mGameInfoCacheService.getCachedCustomerInfo();

        if (customerInfo == null)//如果还是空的，创建一个新的角色
            customerInfo = new CustomerInfo();
        else//若不为空，缓存当前角色数据
            mGameInfoCacheService.cacheCustomerInfo(customerInfo);

        //打开客服界面
        Information information = new Information();
        // 智齿给企业分配的key
        information.setApp_key(config.appKey);
        // Service mode 3 here versus 4 in showStaffWindow is the only difference between the two
        // methods.
        information.setService_mode(3);
        if (!TextUtils.isEmpty(customerInfo.uid)) {
            information.setPartnerid(customerInfo.uid);
        }

        if (!TextUtils.isEmpty(customerInfo.roleName)) {
            information.setUser_nick(customerInfo.roleName);
        }

        // A given language also serves as the user label and robot alias, and its locale code is
        // looked up in config_sobot. A language key that is absent from the JSON gives a null code
        // from getString.
        if (!TextUtils.isEmpty(customerInfo.language)) {
            information.setUser_label(customerInfo.language);
            information.setRobot_alias(customerInfo.language);

            String languageCode;
            languageCode = config_sobot.getString(customerInfo.language);

            //设置界面语言
            information.setLocale(languageCode);
            ZCSobotApi.setInternationalLanguage(androidService.getApplication(), languageCode, true, false);

        }

        //Vip相关
        if (customerInfo.vip.equals("")) {
            // An empty vip or "0" both mean not VIP. Any other value, for example "3", sets isVip
            // to "1" and passes "3" as the VIP level.
            information.setIsVip("0");
        } else if (customerInfo.vip.equals("0")) {
            information.setIsVip("0");
        } else {
            information.setIsVip("1");
            information.setVip_level(customerInfo.vip);
        }

        // 自定义字段
        Map<String, String> params1 = new HashMap<String, String>();
        // Only non-empty fields become custom parameters, each under its own fixed label key. For
        // example, uid "1001" with an empty roleName gives a map holding just UID.
        if (!TextUtils.isEmpty(customerInfo.uid)) {
            params1.put("UID", customerInfo.uid);
        }
        if (!TextUtils.isEmpty(customerInfo.roleName)) {
            params1.put("角色名称", customerInfo.roleName);
        }
        if (!TextUtils.isEmpty(customerInfo.roleId)) {
            params1.put("角色id", customerInfo.roleId);
        }
        if (!TextUtils.isEmpty(customerInfo.serverId)) {
            params1.put("区服id", customerInfo.serverId);
        }
        if (!TextUtils.isEmpty(customerInfo.serverName)) {
            params1.put("区服名称", customerInfo.serverName);
        }
        if (!TextUtils.isEmpty(customerInfo.recharge)) {
            params1.put("充值总额", customerInfo.recharge);
        }
        if (!TextUtils.isEmpty(customerInfo.showId)) {
            params1.put("显示id", customerInfo.showId);
        }
        information.setParams(params1);


        //设置返回是否关闭对话，如果设置false,false：弹窗关闭对话类似微信，true:直接返回上一个页面
        information.setShowLeftBackPop(true);
        //是否显示满意度评价,默认不显示
        information.setShowSatisfaction(true);
        //隐藏机器人满意度评价标签
        information.setHideRototEvaluationLabels(true);
        //隐藏人工客服满意度评价标签
        information.setHideManualEvaluationLabels(true);
        ZCSobotApi.setSwitchMarkStatus(8, true);
        ZCSobotApi.setChatTitleDisplayMode(androidService.getApplication(), SobotChatTitleDisplayMode.Default, "", true);
        // The chat opens with the application context after the global mark, title and language
        // settings above have been applied.
        ZCSobotApi.openZCChat(androidService.getApplication(), information);
    }

    @Override
    public boolean isWindowShowing() {
        return false;
    }

    @Override
    public void showFAQs(CustomerInfo customerInfo, Map<String, Object> params) {

    }

    @Override
    public void showStaffWindow(CustomerInfo customerInfo, Map<String, Object> params) {
        // The CustomerInfo is resolved and cached the same way as in showFAQ, and the rest of the
        // body matches it apart from the service mode.
        if (customerInfo == null)//强行读取缓存的角色信息
            customerInfo = mGameInfoCacheService.getCachedCustomerInfo();

        if (customerInfo == null)//如果还是空的，创建一个新的角色
            customerInfo = new CustomerInfo();
        else//若不为空，缓存当前角色数据
            mGameInfoCacheService.cacheCustomerInfo(customerInfo);
        //打开客服界面
        Information information = new Information();
        // 智齿给企业分配的key
        information.setApp_key(config.appKey);
        information.setService_mode(4);
        if (!TextUtils.isEmpty(customerInfo.uid)) {
            information.setPartnerid(customerInfo.uid);
        }

        if (!TextUtils.isEmpty(customerInfo.roleName)) {
            information.setUser_nick(customerInfo.roleName);
        }

        if (!TextUtils.isEmpty(customerInfo.language)) {
            information.setUser_label(customerInfo.language);
            information.setRobot_alias(customerInfo.language);

            String languageCode;
            languageCode = config_sobot.getString(customerInfo.language);

            //设置界面语言
            information.setLocale(languageCode);
            ZCSobotApi.setInternationalLanguage(androidService.getApplication(), languageCode, true, false);

        }

        //Vip相关
        if (customerInfo.vip.equals("")) {
            information.setIsVip("0");
        } else if (customerInfo.vip.equals("0")) {
            information.setIsVip("0");
        } else {
            information.setIsVip("1");
            information.setVip_level(customerInfo.vip);
        }

        // 自定义字段
        Map<String, String> params1 = new HashMap<String, String>();
        if (!TextUtils.isEmpty(customerInfo.uid)) {
            params1.put("UID", customerInfo.uid);
        }
        if (!TextUtils.isEmpty(customerInfo.roleName)) {
            params1.put("角色名称", customerInfo.roleName);
        }
        if (!TextUtils.isEmpty(customerInfo.roleId)) {
            params1.put("角色id", customerInfo.roleId);
        }
        if (!TextUtils.isEmpty(customerInfo.serverId)) {
            params1.put("区服id", customerInfo.serverId);
        }
        if (!TextUtils.isEmpty(customerInfo.serverName)) {
            params1.put("区服名称", customerInfo.serverName);
        }
        if (!TextUtils.isEmpty(customerInfo.recharge)) {
            params1.put("充值总额", customerInfo.recharge);
        }
        if (!TextUtils.isEmpty(customerInfo.showId)) {
            params1.put("显示id", customerInfo.showId);
        }
        information.setParams(params1);


        //设置返回是否关闭对话，如果设置false,false：弹窗关闭对话类似微信，true:直接返回上一个页面
        information.setShowLeftBackPop(true);
        //是否显示满意度评价,默认不显示
        information.setShowSatisfaction(true);
        //隐藏机器人满意度评价标签
        information.setHideRototEvaluationLabels(true);
        //隐藏人工客服满意度评价标签
        information.setHideManualEvaluationLabels(true);
        ZCSobotApi.setSwitchMarkStatus(8, true);
        ZCSobotApi.setChatTitleDisplayMode(androidService.getApplication(), SobotChatTitleDisplayMode.Default, "", true);
        ZCSobotApi.openZCChat(androidService.getApplication(), information);
    }

    @Override
    public ITask<Integer> getUnreadMsgCount(CustomerInfo customerInfo) {
        // customerInfo must be non-null because its uid is read directly. The SDK count is
        // obtained synchronously and wrapped in a task that has already succeeded.
        return Tasker.success(ZCSobotApi.getUnReadMessage(androidService.getContext(), customerInfo.uid));
    }


    static class Config {
        private final String appKey;
        private final int domain;

        @JSONCreator
        Config(@JSONField(name = "appKey") final String appKey, @JSONField(name = "domain") final int domain) {
            this.appKey = appKey;
            this.domain = domain;
        }
    }
}

/*
 * Starts the Dianchu SDK inside the service framework. The framework first passes the parsed
 * Config to onServiceLoad, then calls onServiceStart, which subscribes to lifecycle events. On
 * application create it resolves the screen orientation, initializes DianchuSdk, registers
 * ContextHelper and installs an app status listener. The static isBackground flag links the
 * trim-memory callback, which sets it and reports behavior_0099, with the listener's onStart,
 * which reports behavior_0097 and clears it.
 */
package com.dc.angry.plugin_lp_dianchu.core;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.locale.ContextHelper;
import com.dc.angry.utils.common.AppUtils;
import com.dc.angry.utils.common.Utils;

@ServiceProvider(extra = "dianchu", value = IThirdSdkService.class)
public class DianchuThirdSdkService implements IServiceLifecycle<DianchuThirdSdkService.Config>, IThirdSdkService {

    /**
     * The three service fields are package-private so the generated provider in this package can
     * inject them before onServiceStart runs.
     */
    IAndroidService mAndroidService;

    IPackageInnerService mPackageInnerService;

    IDeviceInnerService mDeviceInnerService;

    private Config config;

    static class Config {
        private final boolean userOldDeviceId;
        private final String phoneAuthToken;
        private final boolean isNeedLongeLogin;
        private final boolean userSilentLogin;
        private final boolean accountCancellationFunction;
        private final boolean isWsyApp;

        @JSONCreator
        Config(
                @JSONField(name = "use_old_device_id") boolean userOldDeviceId,
                @JSONField(name = "phone_auth_token") String phoneAuthToken,
                @JSONField(name = "is_need_longe_login") boolean isNeedLongeLogin,
                @JSONField(name = "account_cancellation_function") boolean accountCancellationFunction,
                @JSONField(name = "user_silent_login") boolean userSilentLogin,
                @JSONField(name = "is_wsy_app")boolean isWsyApp
                ) {
            this.userOldDeviceId = userOldDeviceId;
            this.phoneAuthToken = phoneAuthToken;
            this.isNeedLongeLogin = isNeedLongeLogin;
            this.isWsyApp = isWsyApp;
            this.userSilentLogin = userSilentLogin;
            this.accountCancellationFunction = accountCancellationFunction;
        }
    }

    @Override
    public void onServiceLoad(Config config) {
        // Must run before the application-create event fires, since that callback dereferences
        // config.
        this.config = config;
    }

    @Override
    public void onServiceStart() {

        // The SDK setup is deferred until the application-create event, when the application
        // object is available.
        mAndroidService.getLifeCycle().getOnApplicationCreate().subscribe(() -> {

            int screenOrientation = mPackageInnerService.getScreenOrientation();

            // -404 means the orientation could not be resolved
            if (screenOrientation == -404) {
                // The exception is thrown inside the subscriber, so DianchuSdk.init and everything
                // after it are skipped.
                throw new IllegalArgumentException("get screen orientation failed");
            }

            // The argument order differs from the Config constructor (isWsyApp comes before
            // userSilentLogin here), so keep each value matched by name when editing.
            DianchuSdk.init(mAndroidService,
                    mDeviceInnerService.isChineseMainland(),
                    config.userOldDeviceId,
                    config.phoneAuthToken,
                    config.isNeedLongeLogin,
                    config.isWsyApp,
                    config.userSilentLogin,
                    config.accountCancellationFunction,
                    screenOrientation);
            ContextHelper.register(mAndroidService.getApplication());

            AppUtils.registerAppStatusChangedListener(DianchuThirdSdkService.this, new Utils.OnAppStatusChangedListener() {
                @Override
                public void onForeground() {

                }

                @Override
                public void onBackground() {

                }

                @Override
                public void onStart() {
                    // behavior_0097 is reported only if a trim-memory callback marked the app as
                    // backgrounded since the last start. Unlike the trim-memory path, there is no
                    // empty check on currentEvent here.
                    if(isBackground) {
                        BehaviorBean bean = new BehaviorBean();
                        String currentEvent = BehaviorTools.currentEvent;
                        bean.behavior_id = "behavior_0097";
                        BehaviorTools.processing(currentEvent, bean);
                    }
                    isBackground = false;
                }
            });

        });

        mAndroidService.getLifeCycle().getOnTrimMemory().subscribe(() -> {
            // The flag is set before the empty-event check, so the next onStart still reports even
            // when no current event was present at trim time.
            isBackground = true;
            if(TextUtils.isEmpty(BehaviorTools.currentEvent)) return;
            BehaviorBean bean = new BehaviorBean();
            String currentEvent = BehaviorTools.currentEvent;
            bean.behavior_id = "behavior_0099";
            BehaviorTools.processing(currentEvent, bean);
        });

        // Configuration changes are forwarded so ContextHelper can update the application's locale
        // context.
        mAndroidService.getLifeCycle().getOnApplicationConfigurationChanged().subscribe(configuration -> {
            ContextHelper.onConfigurationChanged(mAndroidService.getApplication());
        });
    }

    /**
     * A static field, shared by every instance and written from the lifecycle callbacks.
     */
    static boolean isBackground;

    /**
     * Unload performs no work.
     */
    @Override
    public void onServiceUnload() {

    }

}

/*
 * Holds the package-level SDK settings and runs SDK startup. onServiceLoad picks the retail id and
 * app key, and overrides both from manifest meta-data when the configured retail id is "50". The
 * getters then read these fields. onServiceStart lists the bundled "lang" assets on a background
 * thread, and getEngineLanguage falls back on that list when no language has been set or stored.
 * The two initialize methods chain gateway checks, plus a cache migration in one of them, into a
 * task that sets isInitialized, logs timed init events and wraps any failure in a package init
 * exception.
 */
package com.dc.angry.inner.service.external;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.Feature;
import com.dc.angry.abstraction.abs.exception.IGatewayConnectException;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.abstraction.impl.log.operator.InitEventDelegate;
import com.dc.angry.api.ano.Hide;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.ICustomerInnerService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IDispatcherService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.global.ExternalApiMapper;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.UIHandler;
import com.blankj.utilcode.util.Utils;
import com.dc.angry.utils.sp.PreferManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Registers this class as provider for both interfaces it implements.
 */
@ServiceProviders(
        {
                @ServiceProvider(IPackageService.class),
                @ServiceProvider(IPackageInnerService.class)
        }
)
public class PackageService implements IServiceLifecycle<PackageService.Config>,
        IPackageService, IPackageInnerService {

    // Immutable settings that fastjson builds through the annotated constructor; isChannel later
    // selects the cache migration mode.
    static class Config {
        /**
         * When non-empty, this takes precedence over mRetailId in onServiceLoad.
         */
        private final String mUserDefinedRetailId;
        private final String mRetailId;
        private final String mAppKey;
        private final boolean isChannel;
        private final String payload;

        /**
         * fastjson matches each parameter by its JSONField name, not by the Java field or
         * parameter name.
         */
        @JSONCreator
        Config(
                @JSONField(name = "@retail_id") String productId,
                @JSONField(name = "@app_key") String appKey,
                @JSONField(name = "@app_secret") String appSecret,
                @JSONField(name = "backup_retail_id") String userDefinedRetailId,
                @JSONField(name = "payload") String payload,
                @JSONField(name = "is_channel") boolean isChannel
        ) {
            mRetailId = productId;
            mAppKey = appKey;
            this.payload = payload;
            mUserDefinedRetailId = userDefinedRetailId;
            this.isChannel = isChannel;
        }
    }

    // Null until onServiceLoad, so initializeSDKWithMigrate, which reads config.isChannel, needs
    // the load to have happened first.
    private Config config;

    // Checked for null in getProviders, so a missing dispatcher yields an empty provider list
    // instead of an exception.
    IDispatcherService dispatcherService;

    // None of these service fields is assigned in this class; they are dereferenced without null
    // checks, except mGameGateWayInnerService.
    IMigrateDataHelper mCacheHelper;

    // Optional: both initialize chains skip the game gateway check when this is null.
    IGameGatewayInnerService mGameGateWayInnerService;

    IGatewayInnerService mGateWayInnerService;

    IDeviceService mDeviceService;

    IAndroidService mAndroidService;

    IDeviceInnerService mDeviceInnerService;

    private String mEngineLanguage;
    private String mRetailId;
    private String mAppKey;
    // Filled asynchronously by onServiceStart; until that finishes the list is empty and
    // getSuggestLanguage answers "en".
    private final List<String> mPackageLangList = new ArrayList<>();
    // Returns null before onServiceLoad swaps in a lambda that reads the config payload.
    private Func0<String> getPayloadFunc = () -> null;

    // -404 表示尚未读取屏幕方向配置
    private int screenOrientation = -404;
    // Set to true only by a successful initialize chain and never reset.
    private boolean isInitialized = false;
    private boolean isGDPREnable = false;

    @Override
    public void onServiceStart() {
        // The asset listing runs off the calling thread; an IOException is printed and leaves the
        // list empty.
        UIHandler.INSTANCE.runOnSubThread(() -> {
            try {
                String[] packageLang = Utils.getApp().getAssets().list("lang");
                mPackageLangList.addAll(Arrays.asList(packageLang));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onServiceLoad(final Config config) {
        this.config = config;
        // The lambda reads this.config when called, not when created.
        getPayloadFunc = () -> this.config.payload;
        // 优先使用用户自定义的 retail id
        if (!TextUtils.isEmpty(config.mUserDefinedRetailId)) {
            mRetailId = config.mUserDefinedRetailId;
        } else {
            mRetailId = config.mRetailId;
        }
        mAppKey = config.mAppKey;

        // Flexion 渠道：根据 meta-data 中的 CHANNEL 覆盖 retail id 与 app key
        if ("50".equals(this.config.mRetailId)) {
            flexionChannelDSLConfig();
        }
    }

    @Override
    public void onServiceUnload() {
    }

    private void flexionChannelDSLConfig() {
        try {
            // metaData is null when the manifest declares none; the resulting NullPointerException
            // goes to the catch below.
            String channelPlatform =
                    Utils.getApp().getPackageManager()
                            .getApplicationInfo(
                                    Utils.getApp().getPackageName(),
                                    PackageManager.GET_META_DATA
                            ).metaData.getString("CHANNEL");

            if (channelPlatform != null) {
                // For example, CHANNEL "samsungapps" sets the retail id to "151"; a null or
                // unlisted value keeps the ids chosen in onServiceLoad.
                switch (channelPlatform) {
                    case "amazon":
                        mRetailId = "152";
                        mAppKey = "YOUR_APP_KEY_amazon";
                        break;
                    case "samsungapps":
                        mRetailId = "151";
                        mAppKey = "YOUR_APP_KEY_samsungapps";
                        break;
                    case "amazon3p":
                        mRetailId = "153";
                        mAppKey = "YOUR_APP_KEY_amazon3p";
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            AKLogger.error("flexionChannelDSLConfig error: " + Log.getStackTraceString(e));
            // Rethrowing makes a failed meta-data read fail onServiceLoad itself instead of
            // carrying on with ids that were not overridden.
            throw new RuntimeException(e);
        }
    }

    // Returns an empty list when the dispatcher or its default container is absent; otherwise it
    // returns the container's extras for the given type.
    private List<String> getProviders(Class<?> inject) {
        if (dispatcherService == null || dispatcherService.getDefaultServiceContainer() == null) {
            return new ArrayList<>();
        }
        return dispatcherService.getDefaultServiceContainer().getExtras(inject);
    }

    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public List<String> getServiceProviders(String service) {
        // Maps an external service name to its interface class; an unknown name gives an empty
        // list.
        Class<?> inject = ExternalApiMapper.get(service);

        if (inject == null) {
            return new ArrayList<>();
        }

        return getProviders(inject);
    }

    @Override
    public Boolean isServiceExists(final String service, final String serviceExtra) {
        // An empty service name or a null extra returns false before any lookup; an empty extra
        // string is still looked up.
        if (TextUtils.isEmpty(service) || serviceExtra == null) {
            return false;
        }

        Class<?> inject = ExternalApiMapper.get(service);

        if (inject == null) {
            return false;
        }

        // True only when the finder returns an instance for that type and extra.
        return ServiceFinderProxy.findService(inject, serviceExtra) != null;
    }

    @Override
    public ITask<AngryVoid> initializeSDKWithMigrate(final String account) {
        // Start time for the elapsed milliseconds logged on success or failure; the start event
        // itself logs 0.
        long timeStamp = System.currentTimeMillis();
        // Every init event is tagged with this instance's hash code as a string.
        InitEventDelegate.logClientInvokeEvent(
                "init_2008",
                0L,
                hashCode() + ""
        );
        AKLogger.info("SDKInitOptimize initializeSDKWithMigrate start.");
        // The steps are chained in order: main gateway check, then the optional game gateway
        // check, then the cache migration.
        return Tasker.from(mGateWayInnerService.checkGatewayConnection())
                .taskMap(v -> {
                    // Without a game gateway service, the first check's value is passed on
                    // unchanged.
                    if (mGameGateWayInnerService != null) {
                        return mGameGateWayInnerService.checkGatewayConnection();
                    }

                    return Tasker.success(v);
                })
                .taskMap(v -> mCacheHelper.migrateCache(account, config.isChannel))
                .map(p -> {
                    isInitialized = true;
                    InitEventDelegate.logClientInvokeEvent(
                            "init_2009",
                            System.currentTimeMillis() - timeStamp,
                            hashCode() + ""
                    );
                    AKLogger.info("SDKInitOptimize initializeSDKWithMigrate success.");

                    return AngryVoid.instance;
                })
                .doOnError(error -> {
                    InitEventDelegate.logClientInvokeEvent(
                            "init_2010",
                            System.currentTimeMillis() - timeStamp,
                            hashCode() + ""
                    );
                    AKLogger.info(
                            "SDKInitOptimize initializeSDKWithMigrate failed msg = "
                                    + error.getMessage()
                    );

                    // Migration errors keep their own code and user message. Gateway connection
                    // errors get 810003 and anything else gets 810999. Each is wrapped as
                    // PACKAGE_INIT_FAILED with the original error as cause.
                    if (error instanceof IMigrateDataHelper.MigrateDataException) {
                        return Tasker.error(
                                IPackageInnerService.PackageExFactory.PACKAGE_INIT_FAILED.create(
                                        error,
                                        ((IMigrateDataHelper.MigrateDataException) error).getCode(),
                                        ((IMigrateDataHelper.MigrateDataException) error)
                                                .getUserMessage()
                                )
                        );
                    } else if (error instanceof IGatewayConnectException) {
                        return Tasker.error(
                                IPackageInnerService.PackageExFactory.PACKAGE_INIT_FAILED.create(
                                        error,
                                        810003,
                                        error.getMessage()
                                )
                        );
                    } else {
                        return Tasker.error(
                                IPackageInnerService.PackageExFactory.PACKAGE_INIT_FAILED.create(error, 810999, error.getMessage())
                        );
                    }
                })
                .toTask();
    }

    @Override
    public ITask<AngryVoid> initializeSDK() {
        long timeStamp = System.currentTimeMillis();
        InitEventDelegate.logClientInvokeEvent(
                "init_2005",
                0L,
                hashCode() + ""
        );

        AKLogger.info("SDKInitOptimize initializeSDK start.");
        return Tasker.from(mGateWayInnerService.checkGatewayConnection())
                .taskMap(v -> {
                    if (mGameGateWayInnerService != null) {
                        return mGameGateWayInnerService.checkGatewayConnection();
                    }

                    return Tasker.success(v);
                })
                .map(p -> {
                    isInitialized = true;
                    InitEventDelegate.logClientInvokeEvent(
                            "init_2006",
                            System.currentTimeMillis() - timeStamp,
                            hashCode() + ""
                    );
                    AKLogger.info("SDKInitOptimize initializeSDK success.");

                    return AngryVoid.instance;
                })
                .doOnError(error -> {
                    InitEventDelegate.logClientInvokeEvent(
                            "init_2007",
                            System.currentTimeMillis() - timeStamp,
                            hashCode() + ""
                    );
                    AKLogger.info("SDKInitOptimize initializeSDK failed msg = " + error.getMessage());

                    if (error instanceof IGatewayConnectException) {
                        return Tasker.error(
                                IPackageInnerService.PackageExFactory.PACKAGE_INIT_FAILED.create(
                                        error,
                                        810003,
                                        error.getMessage()
                                )
                        );
                    } else {
                        return Tasker.error(
                                IPackageInnerService.PackageExFactory.PACKAGE_INIT_FAILED.create(error, 810999, error.getMessage())
                        );
                    }
                })
                .toTask();
    }

    @Override
    public void setEngineLanguage(String language) {
        // Null or empty input is ignored, leaving both the stored and the cached language
        // unchanged.
        if (TextUtils.isEmpty(language)) {
            return;
        }
        final String customLanguage = language;
        PreferManager preferManager = PreferManager.useDevice();
        // Stored in device preferences so getEngineLanguage can read it back when the field is
        // empty.
        preferManager.set("engineLanguage", customLanguage);
        mEngineLanguage = customLanguage;

        // The customer service is optional; the language is saved whether or not one is found.
        ICustomerInnerService customerService = ServiceFinderProxy.findService(ICustomerInnerService.class);

        if (customerService != null) {
            customerService.updateLanguage(language);
        }
    }

    @Override
    public void setGDPRPermission(Boolean isGDPREnable) {
        // The Boolean is auto-unboxed here, so a null argument throws NullPointerException.
        this.isGDPREnable = isGDPREnable;
    }

    @Override
    @Hide
    public Boolean isGDPREnabled() {
        return isGDPREnable;
    }

    @Override
    @Hide
    public String getEngineLanguage() {
        // Lookup order: cached field, then the "engineLanguage" preference, then a suggestion. The
        // suggestion is not cached, so it is worked out again on each call until a language is
        // set.
        if (!TextUtils.isEmpty(mEngineLanguage)) {
            return mEngineLanguage;
        }
        PreferManager preferManager = PreferManager.useDevice();
        mEngineLanguage = (String) preferManager.get("engineLanguage", "");
        if (TextUtils.isEmpty(mEngineLanguage)) {
            return getSuggestLanguage();
        }
        return mEngineLanguage;
    }

    @Override
    public int getScreenOrientation() {
        // -404 marks both "not read yet" and "read failed", so a missing or malformed
        // common_config.json is retried on every call and -404 is returned.
        if (screenOrientation == -404) {
            String jsonStr = "";
            try {
                jsonStr = DeviceUtil.readAssets(mAndroidService.getApplication(), "common_config.json");
                JSONObject parsedJson = JSONObject.parseObject(jsonStr, Feature.OrderedField);

                // A missing key yields a null Boolean whose unboxing throws, which lands in the
                // catch below.
                boolean isLandscape = parsedJson.getBoolean("isLandscape");

                // For example, {"isLandscape":true} caches ORIENTATION_LANDSCAPE, and later calls
                // return it without rereading the asset.
                screenOrientation = isLandscape ?
                        Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
            } catch (Exception e) {
                screenOrientation = -404;
            }
        }
        return screenOrientation;
    }

    @Override
    public String getRetailId() {
        // "-1" is returned when both configured ids were empty or onServiceLoad has not run.
        if (TextUtils.isEmpty(mRetailId)) {
            return "-1";
        }
        return mRetailId;
    }

    @Override
    public String getAppKey() {
        // Unlike getRetailId, this gives null rather than a default before onServiceLoad.
        return mAppKey;
    }

    @Override
    public boolean provideExitUI() {
        // Delegates directly; mDeviceInnerService must be set before this is called.
        return mDeviceInnerService.provideExitUI();
    }

    // Worked example: with a device language of "fr" that appears in the asset list, the answer is
    // "fr". With neither match and a locale of "zh", it is "zh-tw". Otherwise it is "en". The
    // device language is compared as returned, while the locale language is lowercased first.
    private String getSuggestLanguage() {
        if (mPackageLangList.size() == 0) {
            return "en";
        }

        String language = Locale.getDefault().getLanguage().toLowerCase();
        String twLan = "zh-tw";
        String deviceLanguage = mDeviceService.getDeviceLanguage();
        if (mPackageLangList.contains(deviceLanguage)) {
            return deviceLanguage;
        } else if (mPackageLangList.contains(language)) {
            return language;
        } else if (language.startsWith("zh")) {
            return twLan;
        } else {
            return "en";
        }
    }

    @Override
    public String getPayload() {
        // Evaluates the current function on each call, so the result follows whatever
        // onServiceLoad last installed.
        return getPayloadFunc.call();
    }

    @Override
    public String getSdkVersion() {
        // Fixed string; it does not come from configuration.
        return "3.0.0-rc.12";
    }

    @Override
    public boolean isDebug() {
        // Always false; nothing in this class changes it.
        return false;
    }
}

/*
 * Supplies device, locale, memory, CPU, battery, network, clipboard, permission and exit
 * information, registered as both IDeviceService and IDeviceInnerService. onServiceLoad stores the
 * parsed Config and prepares the safe-area lookup and a deferred start action. onServiceStart then
 * loads the GDPR region table on a background thread, runs that action, restores the agreement
 * flag from preferences and subscribes to lifecycle events, so load must come first. When Config
 * marks Chinese mainland and the user has not agreed, device identifiers are withheld:
 * getDcDeviceId and getMacAddress return an empty string, and getOaid builds its value from
 * DeviceUtil.getUUID.
 */
package com.dc.angry.inner.service.external;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Debug;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.WindowManager;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.interfaces.IExitMonitor;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.api.IDisposable;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.dc.angry.utils.common.DeviceUtil;
import com.blankj.utilcode.util.NetworkUtils;
import com.dc.angry.utils.common.PermissionUtils;
import com.dc.angry.utils.common.SDCardUtils;
import com.dc.angry.utils.common.UIHandler;
import com.blankj.utilcode.util.Utils;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

@ServiceProviders({
        @ServiceProvider(IDeviceService.class),
        @ServiceProvider(IDeviceInnerService.class),
})
class DeviceService implements IServiceLifecycle<DeviceService.Config>, IDeviceService, IDeviceInnerService {

    // Set in onServiceLoad; isChineseMainland dereferences it, so identifier getters called before
    // load throw NullPointerException.
    private Config config;
    private String mEngineDeviceId;
    IMsaMdidService msaMdidService;
    IAndroidService androidService;

    private Action0 onStartAction;

    private IExitMonitor mExitMonitor;
    private boolean mCareAboutExit;
    // Maps an upper-cased country code to its region id. It is filled on a background thread in
    // onServiceStart and stays empty until that load finishes.
    private final Map<String, String> GDPRRegionMap = new HashMap<>();
    private String clientIp;
    // Fraction level/scale from the latest ACTION_BATTERY_CHANGED broadcast; it stays 1.0 until
    // the first broadcast arrives.
    private float powerScale = 1.0f;
    private String virtualRetailId;
    // Returns the configured safe area for a device model, or null when that model has no entry.
    private Func1<SafeRectArea, String> specialScreenMappings;

    // Becomes true only after the cutout flag is applied on API 28 or later; while false,
    // getSafeRectArea returns all zeros.
    private boolean isAdapted = false;
    // Cached advertising id; it stays null until the first fetch delivers a value.
    private String aaid = null;
    private AdIdFetcher googleAdIDUtils;
    private volatile boolean isAgreeProtocol;
    // Makes sure the OnAgreeProtocol event raised from the onCreate subscription is dispatched
    // only once.
    private boolean isDispatchAgreeProtocol;


    DeviceService() {
    }

    @Override
    public void onServiceLoad(Config config) {
        this.config = config;
        this.mCareAboutExit = this.config.careExit;
        if (this.config.mappings != null) {
            // Method reference over the configured map: a model with no entry yields null, which
            // getSafeRectArea treats as unmapped.
            this.specialScreenMappings = this.config.mappings::get;
        } else {
            // Without configured mappings every lookup yields null, so the live cutout insets are
            // used instead.
            this.specialScreenMappings = s -> null;
        }
        // Built here but called from onServiceStart, so the onCreate subscription is made only
        // when the service starts.
        onStartAction = () -> {
            if (this.config.screen) {
                androidService
                        .getLifeCycle()
                        .getOnCreate()
                        .subscribe((bundle) -> {
                            // layoutInDisplayCutoutMode exists from API 28; on older versions
                            // isAdapted stays false and safe areas stay zero.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                // 开启刘海屏全屏显示FLAG
                                WindowManager.LayoutParams lp = androidService.getActivity().getWindow().getAttributes();
                                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                                androidService.getActivity().getWindow().setAttributes(lp);
                                isAdapted = true;
                            }
                        });
            }
        };
    }

    @Override
    public void onServiceStart() {
        // Every key is upper-cased so later lookups, which also upper-case, match whatever case
        // the asset file uses. Any read or parse failure is printed, and the map keeps whatever
        // was put in before the failure.
        UIHandler.INSTANCE.runOnSubThread(() -> {
            try {
                GDPRRegionMap.clear();
                Properties properties = new Properties();
                properties.load(Utils.getApp().getAssets().open("region/gdpr.txt"));
                Set<String> keys = properties.stringPropertyNames();
                for (String key : keys) {
                    GDPRRegionMap.put(key.toUpperCase(), properties.getProperty(key));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
        // Needs onServiceLoad to have run, because onStartAction is assigned only there.
        onStartAction.call();
        // Read from preferences, defaulting to false when the key is absent.
        isAgreeProtocol = PreferManager.get("is_agree_to_the_agreement", false);
        // Each OnAgreeProtocol event, whether real or the one dispatched below, triggers
        // DeviceUtil.preGetDeviceInfo.
        androidService.getLifeCycle().getOnAgreeProtocol().subscribe(agreeProtocol -> {
            Agl.i("Sensitive information DeviceService getOnAgreeProtocol() preGetDeviceInfo mock = %s", agreeProtocol);
            DeviceUtil.preGetDeviceInfo();
        });
        androidService.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Example: level 45 with scale 100 gives 0.45. A zero scale is mapped to 0 instead
                // of dividing, since float division by zero would give NaN or Infinity.
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                if (scale == 0) {
                    powerScale = 0.0f;
                } else {
                    powerScale = (float) level / scale;
                }
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // 中国地区的检测协议是否同意没同意的情况下不能访问application的onCreate
        if (!isChineseMainland() || isAgreeProtocol) {
            // Outside the mainland, or when agreement is already recorded, the first onCreate
            // raises OnAgreeProtocol(true) itself; the flag stops later onCreate events from
            // raising it again.
            androidService.getLifeCycle().getOnCreate().subscribe(bundle -> {
                if (!isDispatchAgreeProtocol) {
                    Agl.i("Sensitive information DeviceService getOnCreate() mock OnAgreeProtocol()事件");
                    isDispatchAgreeProtocol = true;
                    androidService.getLifeCycleDispatcher().getOnAgreeProtocol().dispatch(true);
                }
            });
        }
    }


    @Override
    public String getNetworkType() {
        // Returns the name of the NetworkUtils network-type enum constant.
        return NetworkUtils.getNetworkType().name();
    }

    @Override
    public void copyClipboard(String content) {
        // The copy is posted to the UI thread and returns at once; pasteClipboard reads on the
        // caller's thread.
        UIHandler.INSTANCE.runOnUiThread(() -> ClipboardUtils.copyText(content));
    }

    @Override
    public String pasteClipboard() {
        CharSequence charSequence = ClipboardUtils.getText();
        // An empty clipboard gives "" rather than null.
        if (charSequence == null) {
            return "";
        } else {
            return charSequence.toString();
        }
    }

    @Override
    public void onServiceUnload() {
    }

    // Deserialized by fastjson through the annotated constructor, one JSON key per final field;
    // mappings may be null, which onServiceLoad handles.
    static class Config {

        private final boolean isChineseMainland;
        private final boolean careExit;
        private final Map<String, SafeRectArea> mappings;
        private final boolean screen;

        @JSONCreator
        Config(
                @JSONField(name = "is_chinese_mainland") boolean isChineseMainland,
                @JSONField(name = "intercept_exit") boolean careExit,
                @JSONField(name = "special_screen_mappings") Map<String, SafeRectArea> mappings,
                @JSONField(name = "adapt_special_screen") boolean screen

        ) {
            this.isChineseMainland = isChineseMainland;
            this.careExit = careExit;
            this.mappings = mappings;
            this.screen = screen;
        }
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getDeviceType() {
        return Build.MODEL;
    }

    @Override
    public String getDeviceOs() {
        return "android";
    }

    @Override
    public String getDeviceLanguage() {
        // With no country, underscores in the language become hyphens; otherwise language and
        // country are joined with a hyphen, so "en" with "US" returns "en-us" after lower-casing.
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        String language_country;
        if (TextUtils.isEmpty(country)) { // zh_CN
            language_country = language.replace("_", "-");
        } else {
            language_country = language + "-" + country; // zh-CN
        }
        return language_country.toLowerCase();
    }

    @Override
    public String getDeviceCountryCode() {

        // Returns the country of the default locale unchanged, which may be an empty string.
        return Locale.getDefault().getCountry();
    }

    @Override
    public SafeRectArea getSafeRectArea() {
        // Resolution order: not adapted gives zeros, then the per-model mapping, then the live
        // cutout insets, and otherwise zeros. SafeRectArea arguments run left, right, top, bottom.
        if (!isAdapted) {
            return new SafeRectArea(0, 0, 0, 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String key = getDeviceType();
            // 按机型配置的安全区域优先
            if (specialScreenMappings.call(key) != null) {
                return specialScreenMappings.call(key);
            }
            // Reads the insets of the current activity's decor view; a null cutout falls through
            // to the zero area below.
            DisplayCutout displayCutout = androidService.getActivity().getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                return new SafeRectArea(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetBottom());
            }
        }

        return new SafeRectArea(0, 0, 0, 0);
    }

    @Override
    public boolean isNotchScreen() {
        // Returns false on every device; the cutout is not inspected.
        return false;

    }


    @Override
    public String getDcDeviceId() {
        // Consent gate: a mainland build without agreement gets an empty id, and any other case
        // reads DeviceUtil directly.
        if (isChineseMainland() && !isAgreeProtocol) {
            Agl.i("Sensitive information getDcDeviceId isAgree = false");
            return "";
        }
        return DeviceUtil.getDeviceId();
    }

    @Override
    public String getMacAddress() {
        if (isChineseMainland() && !isAgreeProtocol) {
            Agl.i("Sensitive information getMacAddress isAgree = false");
            return "";
        }
        return DeviceUtil.getMacAddress();
    }

    @Override
    public void setEngineDeviceId(String engineDeviceId) {
        this.mEngineDeviceId = engineDeviceId;
    }

    @Override
    public String getEngineDeviceId() {
        // An id set through setEngineDeviceId wins. A null or empty one falls back to
        // getDcDeviceId, which can itself be empty under the consent gate.
        if (!TextUtils.isEmpty(mEngineDeviceId)) {
            return mEngineDeviceId;
        }
        return getDcDeviceId();
    }

    @Override
    public boolean isStorageEnough(long kb) {
        // Converts kilobytes to bytes, so 2048 kB is checked as 2,097,152 bytes.
        return SDCardUtils.isSDCardEnough(kb * 1024);
    }

    @Override
    public void exit() {
        // Exits only when no monitor is registered or the monitor says the third party will not
        // exit. mCareAboutExit is cleared first, so careAboutExit reports false from then on.
        if (mExitMonitor == null || !mExitMonitor.willThirdPartInvokeExit()) {
            mCareAboutExit = false;
            AppUtils.exitApp();
        }
    }

    @Override
    public boolean provideExitUI() {
        // False without a monitor; monitors registered through the Func0 overload always report
        // true.
        return mExitMonitor != null && mExitMonitor.isProvideUI();
    }

    @Override
    public void hideBar() {
        try {
            Activity activity = androidService.getActivity();
            BarUtils.setNavBarVisibility(activity, false);
        } catch (Exception e) {
            Agl.e("HideBarLuaFunction : ", e);
        }
    }

    @Override
    public long getTotalMemory() {
        // totalMem is in bytes, and the two divisions by 1024 give MiB, so 4,294,967,296 bytes
        // returns 4096.
        ActivityManager am = (ActivityManager) androidService.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        // 将获取的内存大小规格化
        return mi.totalMem / 1024 / 1024;
    }

    @Override
    public DcMemory getCurrentMemory() {

        ActivityManager am = (ActivityManager) androidService.getContext().getSystemService(Context.ACTIVITY_SERVICE);

        // Only this process's pid is queried, so the returned array holds a single entry.
        Debug.MemoryInfo[] myMem = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        Debug.MemoryInfo memInfo = myMem[0];

        memInfo.getTotalPss();

        DcMemory memory = new DcMemory();
        // Private dirty and PSS are reported in kB; dividing by 1024 gives MB as a float, so 51200
        // kB becomes 50.0.
        memory.uniqueMemory = (float) (memInfo.getTotalPrivateDirty() * 1.0 / 1024);
        memory.totalMemory = (float) (memInfo.getTotalPss() * 1.0 / 1024);
        return memory;
    }

    @Override
    public void setMemoryWarningMonitor(Action0 callback) {
        // Each call registers a separate ComponentCallbacks and earlier ones stay registered. Only
        // onLowMemory forwards, and a null callback is ignored.
        androidService.getContext().registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                if (callback != null) callback.call();
            }
        });
    }

    @Override
    public long getCPUMaxFrequency() {
        long max_freq = 0;
        try {
            // Reads only the first line of cpu0's sysfs entry; a missing file, an empty file or a
            // non-numeric line leaves the result at 0.
            BufferedReader br = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String line = br.readLine();
            if (line != null) {
                max_freq = Long.parseLong(line);  //cpu最大频率就是这个文件里读出来的kHZ
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return max_freq;
    }

    @Override
    public long getCPUMinFrequency() {
        long max_freq = 0;
        try {
            // Same approach as the maximum, reading cpu0's minimum-frequency file, with 0 on any
            // failure.
            BufferedReader br = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"));
            String line = br.readLine();
            if (line != null) {
                max_freq = Long.parseLong(line);  //cpu最小频率就是这个文件里读出来的kHZ
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return max_freq;
    }

    @SuppressLint("MissingPermission")
    @Override
    public String getNetworkCode() {
        // Returns TelephonyManager's network operator code (MCC followed by MNC), read through the
        // current activity.
        TelephonyManager tm = (TelephonyManager) androidService.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkOperator();
    }

    @Override
    public boolean isGDPRPermissionRequired() {
        // 判断网络信息是否可用
        String networkCountryIso = "";
        // Country source order: the network ISO code first, then the SIM ISO code when the network
        // gives none.
        if (androidService != null) {
            TelephonyManager telephonyManager = (TelephonyManager) androidService.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                networkCountryIso = telephonyManager.getNetworkCountryIso();
                if (TextUtils.isEmpty(networkCountryIso)) {
                    networkCountryIso = telephonyManager.getSimCountryIso();
                }
            }
        }
        boolean isGDPR = false;
        if (!TextUtils.isEmpty(networkCountryIso)) {
            // A network-derived country counts as GDPR only when its table entry is exactly "1".
            String regionId = GDPRRegionMap.get(networkCountryIso.toUpperCase());
            if (!TextUtils.isEmpty(regionId)) {
                isGDPR = "1".equals(regionId);
            }
        }
        // Fallback on the locale country, where a country missing from the table also counts as
        // GDPR. An empty or not-yet-loaded table therefore returns true; if the table maps DE to
        // "1", a device with locale country DE returns true.
        if (!isGDPR) {
            String country = Locale.getDefault().getCountry();
            String regionId = GDPRRegionMap.get(country.toUpperCase());
            isGDPR = regionId == null || "1".equals(regionId);
        }
        return isGDPR;
    }


    @Override
    public float getPower() {
        return this.powerScale;
    }

    @Override
    public void updateClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    @Override
    public String getIpAddress() {
        // Returns null until updateClientIp has been called.
        return this.clientIp;
    }

    @Override
    public boolean isPermissionGranted(List<String> permissions) {
        return PermissionUtils.isGranted(permissions);
    }

    @Override
    public String getPackageResourcePath() {
        return androidService.getApplication().getPackageResourcePath();
    }

    @Override
    public void requestPermission(List<String> permissionList, Action1<Boolean> resultCallback) {
        // The list is turned into an array for PermissionUtils; the outcome reaches resultCallback
        // as true when granted and false when denied.
        PermissionUtils.permission(permissionList.toArray(new String[0]))
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        resultCallback.call(true);
                    }

                    @Override
                    public void onDenied() {
                        resultCallback.call(false);
                    }
                }).request();
    }

    @Override
    public void relaunchApplication() {
        AppUtils.relaunchApp(true);
    }

    @Override
    public boolean isDeviceIdFromCache() {
        return DeviceUtil.isDeviceIdFromCache();
    }

    @Override
    public void getAaid(Action1<String> action) {
        // The cached id is returned straight away. Otherwise the fetcher is created on first use,
        // reused afterwards, and its result is cached before being passed on.
        if (aaid != null) {
            action.call(aaid);
        } else {
            if (googleAdIDUtils == null) {
                googleAdIDUtils = new AdIdFetcher(androidService.getContext());
            }
            googleAdIDUtils.fetchAdId((it) -> {
                aaid = it;
                action.call(it);
            });
        }
    }

    @Override
    public boolean isChineseMainland() {
        // Reads the loaded Config, so it throws NullPointerException before onServiceLoad.
        return config.isChineseMainland;
    }

    @SuppressLint("HardwareIds")
    @Override
    public void getOaid(Action1<String> callback) {
        // Fallbacks: without mainland consent the value is "oaid" plus DeviceUtil.getUUID(). With
        // no MSA service, or on an MSA error, it is "oaid" plus getDcDeviceId(). An MSA success is
        // passed through without a prefix.
        if (isChineseMainland() && !isAgreeProtocol) {
            Agl.i("Sensitive information getOaid isAgree = false");
            callback.call("oaid" + DeviceUtil.getUUID());
            return;
        }
        if (msaMdidService == null) {
            callback.call("oaid" + getDcDeviceId());
            return;
        }

        msaMdidService.getMdidOaid().await(new IAwait() {
            @Override
            public void onSubscribe(IDisposable disposable) {
            }

            @Override
            public void onSuccess(Object result) {
                deliverOaid((String) result);
            }

            private void deliverOaid(String oaid) {
                callback.call(oaid);
            }

            @Override
            public void onError(Throwable error) {
                callback.call("oaid" + getDcDeviceId());
            }
        });
    }

    @Override
    public void setVirtualRetailId(String channelId) {
        this.virtualRetailId = channelId;
    }

    @Override
    public String getVirtualRetailId() {
        return this.virtualRetailId;
    }

    @Override
    public boolean careAboutExit() {
        return this.mCareAboutExit;
    }

    @Override
    public void registerExitMonitor(Func0<Boolean> willInvokeExit) {
        // Wraps the Func0 in an IExitMonitor whose isProvideUI is always true, replacing any
        // monitor already held.
        registerExitMonitor(new IExitMonitor() {
            @Override
            public boolean willThirdPartInvokeExit() {
                return willInvokeExit.call();
            }

            @Override
            public boolean isProvideUI() {
                return true;
            }
        });
    }

    @Override
    public void registerExitMonitor(IExitMonitor exitMonitor) {
        // Only one monitor is held; each registration replaces the previous one.
        mExitMonitor = exitMonitor;
    }

    @Override
    public void unregisterExitMonitor() {
        mExitMonitor = null;
    }

    @Override
    public boolean isAgreeProtocol() {
        return isAgreeProtocol;
    }

    @Override
    public void setAgreeProtocol(boolean agreeProtocol) {
        // Changes only the in-memory flag; nothing here persists it or raises OnAgreeProtocol.
        isAgreeProtocol = agreeProtocol;
    }
}

/*
 * Collects device, app and user facts into a shared key/value map and appends them to the message
 * of any uncaught exception before passing it on to the previously installed handler. inject()
 * fills in the services, gathers the defaults on a background thread and, 200 ms later, wraps the
 * default uncaught exception handler. At crash time generateExtras() adds running and crash times
 * and renders each non-empty entry as a "key\t: value" line. Other code can add its own entries
 * through putParam on the single shared instance.
 */
package com.dc.angry.abstraction.abs.exception;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dc.angry.abstraction.InjectSer;
import com.dc.angry.abstraction.InjectUtil;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.utils.common.UIHandler;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 收集崩溃的其他日志
 */
public class CrashLogAdditive {
    /**
     * Eager singleton; the moment it is built is the reference point for the reported running
     * time.
     */
    private final static CrashLogAdditive INSTANCE = new CrashLogAdditive();

    public static final String KEY_DEVICE_BRAND = "Device brand";
    public static final String KEY_DEVICE_MODEL = "Device model";
    public static final String KEY_OS_VERSION = "Os version";
    public static final String KEY_DEVICE_ID = "Device id";
    public static final String KEY_APP_KEY = "App key";
    public static final String KEY_ROLE_ID = "Role id";
    public static final String KEY_USER_ID = "User id";
    public static final String KEY_SDK_VERSION = "Sdk version";
    public static final String KEY_RUNNING_TIME = "Running time";
    public static final String KEY_CRASH_TIME = "Crash time";

    /**
     * Keys are the KEY_ constants or any caller-supplied key; putting an existing key again
     * replaces its value, so a later putParam overrides a default.
     */
    private final Map<String, String> mErrorArgs = new HashMap<>();
    /**
     * Taken from elapsedRealtime, which is monotonic and counts deep sleep, so wall-clock changes
     * do not distort the running time.
     */
    private final long appStartTime;

    public static CrashLogAdditive getInstance() {
        return INSTANCE;
    }

    private CrashLogAdditive() {
        this.appStartTime = SystemClock.elapsedRealtime();
    }

    @InjectSer
    public IDeviceService mDeviceService;

    @InjectSer
    public IPackageService mPackageService;

    @InjectSer
    public IUserService mUserService;

    @InjectSer
    public IGameInfoCacheService mGameInfoCacheService;


    /**
     * Injection must come first because addDefaultCrashParam reads the injected services; INSTANCE
     * and this are the same object since the constructor is private.
     */
    public void inject() {
        InjectUtil.Companion.inject(INSTANCE);

        addDefaultCrashParam();
        // A crash in the 200 ms before the handler is installed goes to the earlier handler
        // without extras.
        UIHandler.INSTANCE.postDelay(this::setupDefaultCrashHandle, 200L);
    }

    public void putParam(String key, String value) {
        mErrorArgs.put(key, value);
    }

    public String generateExtras() {
        // Example: 5230 ms since construction gives "5230ms"; the crash time is plain epoch
        // milliseconds.
        putParam(KEY_RUNNING_TIME, String.valueOf(SystemClock.elapsedRealtime() - appStartTime).concat("ms"));
        putParam(KEY_CRASH_TIME, String.valueOf(System.currentTimeMillis()));

        StringBuilder extras = new StringBuilder();

        // HashMap iteration order is unspecified, so the lines come out in no fixed order.
        for (Map.Entry<String, String> entry : mErrorArgs.entrySet()) {
            // Skips null or empty keys and values, so a service that returned null or ""
            // contributes no line.
            if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            extras.append(entry.getKey()).append("\t: ").append(entry.getValue()).append("\n");
        }
        return extras.toString();
    }

    private void addDefaultCrashParam() {
        // Runs off the calling thread; a crash before this task finishes reports only the entries
        // already put.
        UIHandler.INSTANCE.runOnSubThread(() -> {
            putParam(KEY_DEVICE_ID, mDeviceService.getDcDeviceId());
            putParam(KEY_APP_KEY, mPackageService.getAppKey());
            putParam(KEY_USER_ID, mUserService.getUserId());
            putParam(KEY_SDK_VERSION, "3.0.0-rc.12");
            putParam(KEY_DEVICE_MODEL, Build.MODEL);
            putParam(KEY_DEVICE_BRAND, Build.BRAND);
            putParam(KEY_OS_VERSION, "" + Build.VERSION.SDK_INT);

            // Role id is added only when the service was injected and has a cached role; otherwise
            // that key stays absent.
            if (mGameInfoCacheService != null
                    && mGameInfoCacheService.getCachedRoleInfo() != null) {
                putParam(KEY_ROLE_ID, mGameInfoCacheService.getCachedRoleInfo().roleId);
            }
        });
    }

    private void setupDefaultCrashHandle() {
        // The previous handler is captured before being replaced so the crash still reaches it
        // afterwards.
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            try {
                String message = e.getMessage();
                // Reflection rewrites Throwable's private detailMessage so the extras travel
                // inside the exception itself, e.g. "boom\nDevice id\t: ...\nCaused by"; a null
                // message gives a "null" prefix. Any failure here is swallowed so the exception is
                // still forwarded below.
                Field detailMessage = Throwable.class.getDeclaredField("detailMessage");
                detailMessage.setAccessible(true);
                detailMessage.set(e, message + "\n" + generateExtras() + "Caused by");
            } catch (Throwable ignored) {
            }

            // With no earlier handler, the exception goes no further than this handler.
            if (null != defaultUncaughtExceptionHandler) {
                defaultUncaughtExceptionHandler.uncaughtException(t, e);
            }
        });
    }

}

/*
 * Answers questions about the device: its ids, MAC address, model, game region, asset text and
 * cached login facts. Every cached answer sits in a static field guarded by LOCK, backed by
 * PreferManager's device store. getDeviceId, getDeviceIdType and isDeviceIdFromCache all go
 * through loadDeviceId, which fills the three id fields together on the first call and persists
 * the id it chose. The ANDROID_ID and MAC address are kept only once non-empty, so an empty result
 * is fetched again on the next call. preGetDeviceInfo warms these caches, and packetDeviceInfo
 * gathers them into one JSON object for order requests.
 */
package com.dc.angry.utils.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.utils.sp.PreferManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Identifiers and facts of this device, kept in the device store of {@link PreferManager} so that
 * they stay the same across launches.
 * <p>
 * The device id is the ANDROID_ID when that is usable, otherwise a random id made once per
 * install. Reading it touches device identifiers, so in mainland China callers must wait for the
 * user's consent (DeviceService does).
 */
public final class DeviceUtil {

    private static final String KEY_DEVICE_ID = "dc_device_id";
    private static final String KEY_DEVICE_ID_TYPE = "dc_device_id_type";
    private static final String KEY_UUID = "dc_device_uuid";
    private static final String KEY_LONGE9_INFO = "dc_longe9_json_info";
    /**
     * Where the gateway service keeps the region id the game set.
     */
    private static final String KEY_GAME_REGION_ID = "game_region_id";

    /**
     * What Android 6 and later give apps in place of the real address.
     */
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    private static final String TYPE_ANDROID_ID = "android_id";
    private static final String TYPE_UUID = "uuid";

    /**
     * A new random id for each launch of the app, telling apart the events of one run.
     */
    public static String appUUId = UUID.randomUUID().toString();

    /**
     * Guards every s* field below. The public getters take it, so when threads race only one of
     * them reads and stores the first value.
     */
    private static final Object LOCK = new Object();
    /**
     * Stays null until loadDeviceId runs; a non-null value marks all three id fields as filled.
     */
    private static String sDeviceId;
    private static String sDeviceIdType;
    private static boolean sDeviceIdFromCache;
    private static String sUUID;
    private static String sAndroidId;
    private static String sMacAddress;

    private DeviceUtil() {
    }

    /**
     * The device id: read from storage, or chosen and stored on first use. Never null or empty.
     */
    public static String getDeviceId() {
        synchronized (LOCK) {
            loadDeviceId();
            return sDeviceId;
        }
    }

    /**
     * What the device id is: "android_id", or "uuid" for a random id.
     */
    public static String getDeviceIdType() {
        synchronized (LOCK) {
            loadDeviceId();
            return sDeviceIdType;
        }
    }

    /**
     * True when the device id was stored by an earlier launch, false when it was chosen in this
     * one.
     */
    public static boolean isDeviceIdFromCache() {
        synchronized (LOCK) {
            loadDeviceId();
            return sDeviceIdFromCache;
        }
    }

    /**
     * A random UUID made once per install, e.g. "3f2b6c1e-0d4a-4c1b-9a57-2f1e8d6b4c10". It tells
     * nothing about the device, so it may be used before consent.
     */
    public static String getUUID() {
        synchronized (LOCK) {
            if (sUUID == null) {
                // A stored UUID always wins. Only an empty store makes and saves a new one, which
                // later launches then read back.
                String stored = PreferManager.useDevice().get(KEY_UUID, "");
                if (TextUtils.isEmpty(stored)) {
                    stored = UUID.randomUUID().toString();
                    PreferManager.useDevice().set(KEY_UUID, stored);
                }
                sUUID = stored;
            }
            return sUUID;
        }
    }

    /**
     * Settings.Secure.ANDROID_ID, or "" when the system gives none or the known shared value.
     */
    public static String getAndroidID() {
        synchronized (LOCK) {
            // An empty id is not kept as the answer, so a device that gives none is asked again on
            // every call.
            if (TextUtils.isEmpty(sAndroidId)) {
                String id = com.blankj.utilcode.util.DeviceUtils.getAndroidID();
                sAndroidId = id == null ? "" : id;
            }
            return sAndroidId;
        }
    }

    /**
     * The Wi-Fi MAC address in lower case, e.g. "a4:5e:60:c2:11:0f", or "" when the system hides
     * it (as Android 11 and later do for most apps).
     */
    public static String getMacAddress() {
        synchronized (LOCK) {
            // Likewise, an empty address (for example when the system hides it) makes every call
            // list the interfaces again.
            if (TextUtils.isEmpty(sMacAddress)) {
                sMacAddress = readMacAddress();
            }
            return sMacAddress;
        }
    }

    /**
     * The device model, e.g. "Pixel 7"; "" when unknown.
     */
    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }

    /**
     * The region id the game set through the gateway service, or -1 when none (or not a number)
     * was set.
     */
    public static int getGameRegionId() {
        // The stored text is trimmed before parsing: " 7 " gives 7, and "eu" gives -1.
        String stored = String.valueOf(PreferManager.useDefault().get(KEY_GAME_REGION_ID, ""));
        if (TextUtils.isEmpty(stored)) {
            return -1;
        }
        try {
            return Integer.parseInt(stored.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The whole text of an asset file, read as UTF-8; "" when it is missing or cannot be read.
     */
    public static String readAssets(Context context, String fileName) {
        // try-with-resources closes the asset stream on both paths. A missing asset throws
        // FileNotFoundException, which is an IOException, so it also ends in "".
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the device id, the ANDROID_ID and the MAC address now, so that later calls are
     * answered from memory. Call it once the user has agreed to the privacy terms.
     */
    public static void preGetDeviceInfo() {
        // getDeviceId runs first. With nothing stored it already reads the ANDROID_ID, which
        // getAndroidID then returns from memory.
        getDeviceId();
        getAndroidID();
        getMacAddress();
    }

    /**
     * A new object with facts of the device for order requests: device_id, device_id_type,
     * device_uuid, model, brand, manufacturer, os ("android"), os_version, sdk_int and
     * network_type. The caller may add its own keys.
     */
    public static JSONObject packetDeviceInfo() {
        JSONObject info = new JSONObject();
        // Each getter takes LOCK separately, but once loadDeviceId has run the id and its type
        // never change, so these calls still return a matching pair.
        info.put("device_id", getDeviceId());
        info.put("device_id_type", getDeviceIdType());
        info.put("device_uuid", getUUID());
        info.put("model", getModel());
        info.put("brand", Build.BRAND == null ? "" : Build.BRAND);
        info.put("manufacturer", Build.MANUFACTURER == null ? "" : Build.MANUFACTURER);
        info.put("os", "android");
        info.put("os_version", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        info.put("sdk_int", Build.VERSION.SDK_INT);
        String networkType;
        try {
            // name() gives the constant's name, the same form as the NETWORK_UNKNOWN used below.
            networkType = com.blankj.utilcode.util.NetworkUtils.getNetworkType().name();
        } catch (RuntimeException e) {
            // No network permission or service: the type is unknown.
            networkType = "NETWORK_UNKNOWN";
        }
        info.put("network_type", networkType);
        return info;
    }

    /**
     * The login facts cached by {@link #cacheInfo2Longe9Json(String)}, as a JSON object text; "{}"
     * when nothing (or no JSON object) is cached, so the result always parses.
     */
    public static String readInfoFromLong9Json() {
        String json = PreferManager.useDevice().get(KEY_LONGE9_INFO, "");
        // isValidJson also accepts arrays, so the "{" check turns a cached "[...]" into "{}" as
        // well.
        if (!StringUtils.isValidJson(json) || !json.trim().startsWith("{")) {
            return "{}";
        }
        return json;
    }

    /**
     * Replaces the cached login facts with json, a JSON object text.
     */
    public static void cacheInfo2Longe9Json(String json) {
        // Nothing is checked here: text that is not an object is stored as given, and
        // readInfoFromLong9Json later answers "{}" for it.
        PreferManager.useDevice().set(KEY_LONGE9_INFO, json);
    }

    /**
     * Guarded by LOCK. Fills the device id fields on first use.
     */
    private static void loadDeviceId() {
        if (sDeviceId != null) {
            return;
        }
        String stored = PreferManager.useDevice().get(KEY_DEVICE_ID, "");
        // A stored id that is now judged dirty is not reused; a new id is chosen and overwrites
        // it.
        if (!TextUtils.isEmpty(stored) && !StringUtils.isDirtyDeviceId(stored)) {
            sDeviceId = stored;
            // Falls back to "uuid" when only the id was stored.
            sDeviceIdType = PreferManager.useDevice().get(KEY_DEVICE_ID_TYPE, TYPE_UUID);
            sDeviceIdFromCache = true;
            return;
        }
        // getAndroidID takes LOCK again. Java monitors are reentrant, so the thread that already
        // holds it carries on.
        String androidId = getAndroidID();
        if (!StringUtils.isDirtyDeviceId(androidId)) {
            sDeviceId = androidId;
            sDeviceIdType = TYPE_ANDROID_ID;
        } else {
            // A random UUID with its dashes removed, leaving 32 hex characters.
            sDeviceId = UUID.randomUUID().toString().replace("-", "");
            sDeviceIdType = TYPE_UUID;
        }
        sDeviceIdFromCache = false;
        // Both keys are written so that the next launch takes the cached branch above and gets the
        // matching type.
        PreferManager.useDevice().set(KEY_DEVICE_ID, sDeviceId);
        PreferManager.useDevice().set(KEY_DEVICE_ID_TYPE, sDeviceIdType);
    }

    /**
     * The hardware address of wlan0, or of the first other interface that has one.
     */
    private static String readMacAddress() {
        try {
            // getNetworkInterfaces may return null. Collections.list then throws, and the catch
            // below turns that into "".
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            String fallback = "";
            for (NetworkInterface ni : interfaces) {
                byte[] address = ni.getHardwareAddress();
                // Loopback interfaces and interfaces without a hardware address are skipped.
                if (address == null || address.length == 0 || ni.isLoopback()) {
                    continue;
                }
                String mac = formatMac(address);
                // The placeholder address is skipped, so a hidden wlan0 does not win over a real
                // address on another interface.
                if (HIDDEN_MAC.equals(mac)) {
                    continue;
                }
                if ("wlan0".equalsIgnoreCase(ni.getName())) {
                    return mac;
                }
                // Only the first usable non-wlan0 address, in the order the system lists
                // interfaces, is kept as the fallback.
                if (fallback.isEmpty()) {
                    fallback = mac;
                }
            }
            return fallback;
        } catch (Exception e) {
            // No interfaces, or no permission to list them.
            return "";
        }
    }

    private static String formatMac(byte[] address) {
        StringBuilder sb = new StringBuilder();
        for (byte b : address) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            // b & 0xff turns a negative byte into 0..255, so -92 prints as "a4" rather than a
            // sign-extended "ffffffa4".
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }
}

/*
 * Static helpers in three groups. The stored-id getters only read the device store or DeviceUtil
 * and give "" when nothing is there. The two lookups report through an Action1 and never pass
 * null. The is... checks reject null.
 */
package com.dc.angry.plugin_lp_dianchu.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.ThreadUtils;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.regex.Pattern;

/**
 * Device ids the login resolves (stored OAID and Google ad id, ids kept by earlier versions) and
 * the checks of what a user types.
 */
public class ActivityUtils {
    /** The OAID and the Google ad id found in this run, without dashes, lower case. */
    public static String oaid;
    public static String googleId;

    /**
     * Anchored at both ends: 12345678901 passes, while a leading +, spaces, 10 digits or a first
     * digit other than 1 all fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    /**
     * One weight for each of the first 17 characters, read in order by isValidIdCard's loop, so
     * its length must stay 17.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11, so it needs exactly 11 characters, one for each
     * remainder from 0 to 10.
     */
    private static final String ID_CHECK_CHARS = "10X98765432";

    public static String getStoredOaid() {
        return PreferManager.useDevice().get("dc_oaid_type", "");
    }

    public static String getStoredGoogleId() {
        return PreferManager.useDevice().get("dc_google_id_type", "");
    }

    /** The device id of the earlier SDK versions, kept in the device store. */
    public static String getOldDeviceUniqueId() {
        return PreferManager.useDevice().get("dianchu_old_device_unique_id", "");
    }

    /** The old device id an earlier version cached under its own key. */
    public static String getCacheOldDeviceId() {
        return PreferManager.useDevice().get("dianchu_cache_old_device_id", "");
    }

    /** The application-id/UUID compatible id of the earlier versions. */
    public static String getStoredLegacyDeviceId() {
        return PreferManager.useDevice().get("dianchu_legacy_device_id", "");
    }

    /** The system device id, when an earlier launch stored it. */
    public static String getStoredCachedDeviceId() {
        // Returns DeviceUtil's id only when DeviceUtil reports that the id came from its cache;
        // otherwise it returns "" rather than a freshly read id.
        return DeviceUtil.isDeviceIdFromCache() ? DeviceUtil.getDeviceId() : "";
    }

    /**
     * The Google advertising id; throws when Play services can't give one.
     */
    public static String fetchGoogleAdId(Context context) throws Exception {
        // getAdvertisingIdInfo blocks on Play services and throws IllegalStateException on the
        // main thread, so call this off the main thread, as requestAdvertisingId does.
        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        return info.isLimitAdTrackingEnabled() ? "" : info.getId();
    }

    /**
     * Calls back on a background thread with the Google ad id, or "" when there is none.
     */
    public static void requestAdvertisingId(Action1<String> callback) {
        // Runs on the cached pool so the blocking lookup never holds the caller's thread; the
        // callback also runs on that pool thread.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public void exec() {
                String id = "";
                try {
                    id = fetchGoogleAdId(DianchuSdk.getInstance().getApplication());
                } catch (Exception e) {
                    Agl.i("dianchuSDK>>>: no advertising id: " + e.getMessage());
                }
                callback.call(id == null ? "" : id);
            }
        });
    }

    /**
     * The SIM's own number when the app may read it, else "".
     */
    public static void fetchPhoneNumber(Activity activity, Action1<String> callback) {
        // Runs synchronously on the caller's thread, so the callback fires before this method
        // returns.
        String number = "";
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            number = manager == null ? "" : manager.getLine1Number();
        }
        // getLine1Number can give null or an empty string; both become "".
        callback.call(TextUtils.isEmpty(number) ? "" : number);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isEmailValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** An 18-character PRC resident id whose last character is its check digit. */
    public static boolean isValidIdCard(String id) {
        if (id == null || !ID_CARD.matcher(id).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex has already made sure these 17 characters are digits, so each charAt minus
            // '0' is 0 to 9. Example: seventeen 1s give the sum of the weights, 100; 100 % 11 is
            // 1, and ID_CHECK_CHARS.charAt(1) is '0', so only a final '0' passes.
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // toUpperCase lets a final lowercase x match the 'X' that remainder 2 selects.
        return ID_CHECK_CHARS.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}

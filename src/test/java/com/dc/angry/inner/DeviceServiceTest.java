/*
 * Reads IDeviceService through the SDK after handing it a GameActivity, then checks its getters
 * against the JVM default Locale, Robolectric's StatFs shadow and the TelephonyManager shadow.
 * Tests change the default Locale, so the one in place when the test instance is made is kept and
 * put back after each test.
 */
package com.dc.angry.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.app.GameActivity;
import com.dc.angry.facade.SDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Locale;

/** The device service of the started SDK, as the game reaches it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServiceTest {
    /**
     * Captured when the test instance is made, before any test changes the default.
     */
    private final Locale locale = Locale.getDefault();
    private Activity activity;
    private IDeviceService device;

    @Before
    public void setUp() {
        // the device service reads the telephony service through the game's Activity, which
        // SDK.onCreate hands to the Android service
        activity = Robolectric.buildActivity(GameActivity.class).get();
        SDK.Companion.getInstance().getService(IAndroidService.class, "").initActivity(activity);
        device = SDK.Companion.getInstance().getService(IDeviceService.class, "");
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void answersTheDeviceGetters() {
        Locale.setDefault(Locale.US);
        assertEquals("android", device.getDeviceOs());
        assertEquals(Build.MODEL, device.getDeviceType());
        // Locale.US gives "en-us": language and country joined by a hyphen, all in lower case.
        assertEquals("en-us", device.getDeviceLanguage());
        assertEquals("US", device.getDeviceCountryCode());
        // angry_config.json: not mainland China, so the device id needs no consent
        assertFalse(device.getDcDeviceId().isEmpty());
        // The engine device id is the same value as the DC device id.
        assertEquals(device.getDcDeviceId(), device.getEngineDeviceId());
    }

    @Test
    public void storageIsAskedInKilobytes() {
        // 1 GiB free wherever the service looks
        for (File dir : new File[]{Environment.getDataDirectory(), Environment.getExternalStorageDirectory()}) {
            // Three counts of 262,144 blocks at Robolectric's default 4,096-byte block size give
            // 1,048,576 KB; both directories get the same stats, so whichever one the service
            // reads shows 1 GiB.
            ShadowStatFs.registerStats(dir, 262_144, 262_144, 262_144);
        }
        // The argument is in kilobytes: 100 * 1024 = 102,400 KB fits in 1,048,576 KB, while 2 *
        // 1024 * 1024 = 2,097,152 KB does not.
        assertTrue("100 MB", device.isStorageEnough(100 * 1024));
        assertFalse("2 GB", device.isStorageEnough(2 * 1024 * 1024));
    }

    @Test
    public void gdprFollowsTheShippedRegionFile() {
        Locale.setDefault(Locale.US);
        // the region file is read on a pool thread at start; until then every country counts
        for (int i = 0; i < 50 && device.isGDPRPermissionRequired(); i++) {
            SystemClock.sleep(100);
        }
        assertFalse("US=0", device.isGDPRPermissionRequired());
        Locale.setDefault(Locale.GERMANY);
        // Only the locale changes and the answer flips, so the country is looked up at each call.
        assertTrue("DE=1", device.isGDPRPermissionRequired());
        // a country the file does not list counts as a GDPR country
        Locale.setDefault(new Locale("en", "ZZ"));
        assertTrue(device.isGDPRPermissionRequired());
        // the network's country is asked before the locale's
        Locale.setDefault(Locale.US);
        // The network country is "fr" while the locale stays US, and the answer is "required", so
        // the network value wins.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setNetworkCountryIso("fr");
        assertTrue(device.isGDPRPermissionRequired());
    }
}

/*
 * Checks the started SDK's package inner service against the shipped assets: the screen
 * orientation comes from the common config, and the engine language is picked by matching the
 * default locale against the packaged languages. The language list is filled on a pool thread, so
 * the test polls until "zh-tw" comes back. tearDown restores the locale captured at construction,
 * so later tests see the original default.
 */
package com.dc.angry.inner;

import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;
import android.os.SystemClock;

import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.facade.SDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The package service of the started SDK and the assets it reads. */
@RunWith(RobolectricTestRunner.class)
public class PackageServiceTest {
    /**
     * Captured when the test instance is built, before the test changes the default locale.
     */
    private final Locale locale = Locale.getDefault();
    private final IPackageInnerService pkg = SDK.Companion.getInstance().getService(IPackageInnerService.class, "");

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void orientationAndLanguageFromTheShippedAssets() {
        // common_config.json: {"isLandscape": true}
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, pkg.getScreenOrientation());
        // the packaged languages (folders of lang/) are listed on a pool thread at start; with
        // none listed yet every device gets "en"
        Locale.setDefault(Locale.TAIWAN);
        // Polls up to 50 times at 100 ms each, about 5 s, while the packaged-language list is
        // still being filled; the assertion below then reports a timeout as a wrong language.
        for (int i = 0; i < 50 && !"zh-tw".equals(pkg.getEngineLanguage()); i++) {
            SystemClock.sleep(100);
        }
        assertEquals("zh-tw", pkg.getEngineLanguage());
        // en-us is not packaged, its language en is
        Locale.setDefault(Locale.US);
        // Locale.US yields "en-us", which has no folder, so the lookup falls back to the bare
        // language "en".
        assertEquals("en", pkg.getEngineLanguage());
    }
}

/*
 * Exercises the AdMob ad manager and the GDPR consent service on an SDK started through GameStart
 * before each test. The load, show and destroy tests follow one placement ref from create and wait
 * on the returned tasks with TaskResults. A failed load comes back as a result with flag false and
 * an AdError code. A refused call instead fails the task with a DcEx, whose code is checked. No ad
 * is ever served, so no test reaches a loaded or shown state.
 */
package com.dc.angry.ad_admob;

import static com.dc.angry.app.TaskResults.await;
import static com.dc.angry.app.TaskResults.awaitError;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dc.angry.api.service.external.IAdGDPRService;
import com.dc.angry.api.service.external.IAdManagerService;
import com.dc.angry.app.GameStart;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.facade.SDK;
import com.dc.libs_ad_admob.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The game's ad and consent calls on the started SDK: AdMob "google" and GDPR consent, with the ad
 * and consent stand-ins (stubs/) serving no ad and answering consent unknown.
 */
@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {
    /**
     * Looked up under the extra "google" and fetched again before each test.
     */
    private IAdManagerService ads;

    /** The ad manager is made when the game's Activity is created. */
    @Before
    public void startGame() {
        GameStart.startGame();
        ads = SDK.Companion.getInstance().getService(IAdManagerService.class, "google");
    }

    @Test
    public void createThenLoadReportsNoFill() throws Throwable {
        String ref = ads.create("rewarded-placement");
        IAdManagerService.AdLoadResult result = await(ads.load(ref, 5));
        assertFalse(result.flag);
        assertEquals(AdError.LOAD_FAILED_NO_FILL.code(), result.code);
        // A failed load leaves the placement not ready.
        assertFalse(ads.getStatus(ref));
        // each placement gets its own ref
        assertFalse(ref.equals(ads.create("rewarded-placement")));
    }

    @Test
    public void loadRefusesAnEmptyRefAndNoTimeout() throws Throwable {
        // An empty placement name gives no ref at all, and loading with the empty ref fails the
        // task itself instead of returning a result.
        assertNull(ads.create(""));
        assertEquals(903001, awaitError(ads.load("", 5)).getCode());
        // A timeout of 0 is reported as a result code, not as a task error, unlike the empty ref.
        IAdManagerService.AdLoadResult result = await(ads.load(ads.create("rewarded-placement"), 0));
        assertFalse(result.flag);
        assertEquals(AdError.TIMEOUT_PARAM_ERROR.code(), result.code);
    }

    @Test
    public void showBeforeLoadIsRefused() throws Throwable {
        String ref = ads.create("rewarded-placement");
        DcEx e = awaitError(ads.show(ref));
        assertEquals(903003, e.getCode());
        // The plugin message carries the ref after a fixed prefix, so it names the placement that
        // was refused.
        assertEquals("广告名称：" + ref, e.getPluginMessage());
    }

    @Test
    public void destroyFreesThePlacement() throws Throwable {
        String ref = ads.create("rewarded-placement");
        // After destroy, loading the same ref reports a plugin error instead of no fill.
        ads.destroy(ref);
        IAdManagerService.AdLoadResult result = await(ads.load(ref, 5));
        assertFalse(result.flag);
        assertEquals(AdError.PLUGIN_ERROR.code(), result.code);
    }

    @Test
    public void consentRequestReportsUnknown() throws Exception {
        IAdGDPRService gdpr = SDK.Companion.getInstance().getService(IAdGDPRService.class, "");
        CompletableFuture<Integer> answered = new CompletableFuture<>();
        // The callback receives the status as an Integer. The future carries it to the test
        // thread, which waits at most five seconds.
        gdpr.showUserInterface(answered::complete);
        assertEquals(0, (int) answered.get(5, TimeUnit.SECONDS));
        // The stored status matches what the callback reported.
        assertEquals(0, gdpr.getGDPRStatus());
    }
}

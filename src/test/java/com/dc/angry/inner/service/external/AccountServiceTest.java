package com.dc.angry.inner.service.external;

import static com.dc.angry.app.TaskResults.await;
import static com.dc.angry.app.TaskResults.awaitError;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.dc.angry.app.GameStart;
import com.dc.angry.app.GoogleSignInScreen;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.config.JsonConfigManager;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.task.ITask;
import com.dc.angry.facade.SDK;
import com.dc.angry.inner.service.helper.Provider$com$dc$angry$inner$service$helper$LoginHelper;
import com.dc.angry.standin.gateway.StandInControl;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.sp.PreferManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The game's account and login calls on the started SDK against the stand-in user centers: Google
 * login (ILoginService "google"), with the user's pick on the sign-in stand-in (stubs/), then
 * IAccountService works on the user that login stored.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

    private static <T> T service(Class<T> type, String extra) {
        return SDK.Companion.getInstance().getService(type, extra);
    }

    private static IAccountService account() {
        return service(IAccountService.class, "");
    }

    private static IUserService users() {
        return service(IUserService.class, "");
    }

    /** The user picks account on the platform's sign-in screen, then the game's login(). */
    private static ILoginService.UserInfo login(String account) throws Throwable {
        return GoogleSignInScreen.answer(service(ILoginService.class, "google").login(), account);
    }

    /** A bind of Google, on whose sign-in screen the user picks account. */
    private static void bindGoogle(String account) throws Throwable {
        GoogleSignInScreen.answer(account().bind("google"), account);
    }

    /** Loads account_system anew and lets AccountService pick its operator again, as at start. */
    private static void accountSystem(boolean userCenterV4, boolean bindMode) {
        // revertService unwraps the proxy so the provider's actions get the real helper and
        // account service objects.
        Object helper = ServiceFinderProxy.revertService(service(ILoginHelper.class, ""));
        // First runs the helper provider's load action with a config built from the two flags,
        // then AccountService's start action, so the operator is picked from the new flags, in the
        // same load-then-start order as at startup.
        new Provider$com$dc$angry$inner$service$helper$LoginHelper().init()[0].onLoadAction.call(helper, new JsonConfigManager(
                JSON.parseObject("{\"account_system\":{\"login_bind_mode\":" + bindMode + ",\"enable_user_center_v4\":" + userCenterV4 + "}}")));
        new Provider$com$dc$angry$inner$service$external$AccountService().init()[0].onStartAction.call(
                ServiceFinderProxy.revertService(account()));
    }

    /** The latest user center request the stand-in served (logs and events go there too). */
    private static String lastServedPath() {
        return lastServedPath("");
    }

    /** The latest user center request of a login, before the real-name check that ends it. */
    private static String lastLoginPath() {
        return lastServedPath("usercenter/dcsdk/GetUserInfo");
    }

    /**
     * Walks the served requests from newest to oldest and returns the first whose servicePath
     * starts with "usercenter", which also matches "usercenter-v4", and whose httpPath is not the
     * skipped one. For example, servicePath "usercenter-v4" with httpPath
     * "usercenter/client/ThirdLogin" gives "usercenter-v4/usercenter/client/ThirdLogin". Passing
     * "" also skips any request with an empty httpPath.
     */
    private static String lastServedPath(String skipped) {
        List<Map<String, String>> served = StandInControl.served();
        for (int i = served.size() - 1; i >= 0; i--) {
            if (served.get(i).get("servicePath").startsWith("usercenter") && !served.get(i).get("httpPath").equals(skipped)) {
                return served.get(i).get("servicePath") + "/" + served.get(i).get("httpPath");
            }
        }
        // Reached when no user center request was served at all.
        throw new AssertionError("the stand-in served no user center request");
    }

    /** A fresh install, no user in memory or stored, and the game's Activity, on which Google's screen opens. */
    @Before
    public void noUser() {
        // The game Activity is started first because the Google sign-in screen opens on it; then
        // the user is logged out in memory and the three stored entries are removed.
        GameStart.startGame();
        users().userLogout();
        PreferManager.remove("login_user_info", "");
        PreferManager.remove("longe_login_user_info", "");
        PreferManager.remove("migrate_user_from_v3_flag", false);
    }

    @Test
    public void tokenLoginAfterALoginReturnsTheStoredUserWithANewToken() throws Throwable {
        ILoginService.UserInfo first = login("alice");
        assertEquals(first.getUid(), users().getGameUserInfo().getUid());

        // The token login uses the stored user, so it needs the login above to have stored both
        // the game user and the long-token user.
        ILoginService.UserInfo again = await(account().tokenLogin());
        assertEquals("usercenter-v4/usercenter/client/ThirdLogin", lastServedPath());
        assertEquals(first.getUid(), again.getUid());
        assertEquals("google", again.getServiceProvider());
        // The uid and provider stay the same while the token changes, and both stored users take
        // the new values.
        assertNotEquals(first.getToken(), again.getToken());
        assertEquals(again.getToken(), users().getGameUserInfo().getToken());
        assertEquals(again.getUid(), users().getLongeUserInfo().getUid());
    }

    @Test
    public void tokenLoginWithNothingStoredFailsWith808005() throws Throwable {
        // With nothing stored, the token login fails before any user center call, carrying plugin
        // code 808005.
        DcEx e = awaitError(account().tokenLogin());
        assertEquals(IAccountService.AccountExFactory.ACCOUNT_REFRESH_TOKEN_INVALID.create().getCode(), e.getCode());
        assertEquals(Integer.valueOf(808005), e.getPluginCode());
    }

    @Test
    public void anInvalidRefreshTokenMapsToAccountRefreshTokenInvalid() throws Throwable {
        users().updateLongeUserInfo(new ILoginService.UserInfo("100001", "lt", false, "google", "rt-never-issued"));
        DcEx e = awaitError(account().tokenLogin());
        assertEquals(902003, e.getCode());
        assertEquals(Integer.valueOf(345), e.getPluginCode());
    }

    @Test
    public void refreshUserTokenNeedsALoginAndReplacesOnlyTheToken() throws Throwable {
        // Before any login there is no user to refresh, giving 902001.
        assertEquals(902001, awaitError(account().refreshUserToken()).getCode());

        ILoginService.UserInfo first = login("bob");
        ILoginService.UserInfo refreshed = await(account().refreshUserToken());
        assertEquals(first.getUid(), refreshed.getUid());
        // Only the access token changes: uid and refresh token stay, and the stored game user gets
        // the new token.
        assertEquals(first.getRefreshToken(), refreshed.getRefreshToken());
        assertNotEquals(first.getToken(), refreshed.getToken());
        assertEquals(refreshed.getToken(), users().getGameUserInfo().getToken());
    }

    @Test
    public void bindThenGetBindingListShowsThePlatform() throws Throwable {
        login("carol");
        // binding needs the long-token user, which the token login stores
        assertEquals(902001, awaitError(account().bind("google")).getCode());
        await(account().tokenLogin());
        // With the long-token user in place, an unknown platform name fails with 902006.
        assertEquals(902006, awaitError(account().bind("no-such-platform")).getCode());

        assertEquals(Collections.emptyList(), await(account().getBindingList()));
        bindGoogle("carol");
        assertEquals(Collections.singletonList("google"), await(account().getBindingList()));
        // the V4 user center offers the game no unbind
        assertEquals(902006, awaitError(account().unBind("google")).getCode());
    }

    @Test
    public void anExpiredLongTokenIsRenewedByFastLoginAndTheCallRetried() throws Throwable {
        login("dave");
        await(account().tokenLogin());
        ILoginService.UserInfo longe = users().getLongeUserInfo();
        users().updateLongeUserInfo(new ILoginService.UserInfo(longe.getUid(), "lt-expired", false,
                longe.getServiceProvider(), longe.getRefreshToken()));

        assertEquals(Collections.emptyList(), await(account().getBindingList()));
        // The bind list still succeeds; the last request being GetUserInfo shows the call was
        // retried after the renewal.
        assertEquals("usercenter-v4/usercenter/dcsdk/GetUserInfo", lastServedPath());
        assertNotEquals("lt-expired", users().getLongeToken());
        // The renewal replaced the long token but kept the refresh token.
        assertEquals(longe.getRefreshToken(), users().getLongeUserInfo().getRefreshToken());
    }

    @Test
    public void aLoginInBindModeSignsInTheSocialAccountFirst() throws Throwable {
        // Turns on bind mode under V4; the finally block restores plain V4 even when an assertion
        // fails.
        accountSystem(true, true);
        try {
            ILoginService.UserInfo user = login("frank");
            assertEquals("usercenter-v4/usercenter/client/ThirdLogin", lastLoginPath());
            assertEquals(user.getUid(), users().getLongeUserInfo().getUid());
            // In bind mode the picked social account ("frank") is stored as thirdUid in the long9
            // device file.
            assertEquals("frank", JSON.parseObject(DeviceUtil.readInfoFromLong9Json()).getString("thirdUid"));
            assertEquals(Collections.singletonList("google"), await(account().getBindingList()));
        } finally {
            accountSystem(true, false);
        }
    }

    @Test
    public void uploadAuthInfoSendsTheRealNameStateOfTheLoggedInUser() throws Throwable {
        ILoginService.UserInfo user = login("gina");
        ILoginHelper helper = service(ILoginHelper.class, "");
        // The first two arguments are passed through unchanged; the result info is built from the
        // logged-in user's own token.
        await(helper.uploadAuthInfo(2, 20, new ILoginHelper.LoginResultInfo(user.getUid(), user.getToken(), false,
                user.getServiceProvider(), user.getRefreshToken(), "")));
        assertEquals("usercenter-v4/usercenter/client/SendRetailAuth", lastServedPath());
        try {
            await(helper.uploadAuthInfo(2, 20, new ILoginHelper.LoginResultInfo(user.getUid(), "ut-never-issued", false,
                    user.getServiceProvider(), user.getRefreshToken(), "")));
            fail("a token the user center did not issue was accepted");
        } catch (ILoginHelper.UserCenterException expected) {
        }
    }

    @Test
    public void theSameLoginThroughUserCenterV3() throws Throwable {
        accountSystem(false, false);
        try {
            ILoginService.UserInfo first = login("erin");
            // V3 logs in on servicePath "usercenter" with an empty httpPath, so the joined path is
            // "usercenter/".
            assertEquals("usercenter/", lastLoginPath());
            // Under V3 the login token is held as the gateway token.
            assertEquals(first.getToken(), users().getGWToken());

            ILoginService.UserInfo again = await(account().tokenLogin());
            assertEquals(first.getUid(), again.getUid());
            assertNotEquals(first.getToken(), again.getToken());
            assertEquals(again.getToken(), users().getGWToken());

            // the used refresh token is refused (stat 10010)
            users().updateGameUserInfo(first);
            DcEx e = awaitError(account().tokenLogin());
            assertEquals(902003, e.getCode());
            assertEquals(Integer.valueOf(10010), e.getPluginCode());
        } finally {
            accountSystem(true, false);
        }
    }

    @Test
    public void bindListAndUnbindThroughUserCenterV3() throws Throwable {
        accountSystem(false, false);
        try {
            login("hana");
            bindGoogle("hana");
            assertEquals(Collections.singletonList("google"), await(account().getBindingList()));
            // Unlike V4, V3 does unbind, and the bind list is empty afterwards.
            await(account().unBind("google"));
            assertEquals(Collections.emptyList(), await(account().getBindingList()));
            assertEquals(902006, awaitError(account().unBind("no-such-platform")).getCode());
        } finally {
            accountSystem(true, false);
        }
    }
}

/*
 * Drives the Google login of ILoginService "google" through GoogleSignInScreen.answer, which
 * completes the pending sign-in with a picked account, a closed screen or a prepared sign-in
 * result, then waits for the login task. Each test starts from a started game with no logged-in
 * user and checks either the resulting user in IUserService and ISocialLoginService or the DcEx
 * codes of the failure.
 */
package com.dc.angry.google_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.app.GameStart;
import com.dc.angry.app.GoogleSignInScreen;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.facade.SDK;
import com.dc.angry.standin.google.GoogleIdTokens;
import com.dc.angry.standin.google.GoogleSignInStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's Google login on the started SDK and the example Activity: GoogleSocialLoginService
 * starts the sign-in screen, whose result (the sign-in stand-in's) comes back through the
 * Activity's onActivityResult, then the stand-in gateway's user center signs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest {

    private static <T> T service(Class<T> type, String extra) {
        return SDK.Companion.getInstance().getService(type, extra);
    }

    @Before
    public void startGame() {
        // startGame runs before every test and the logout right after it, so each test begins
        // logged out even when an earlier test left a user signed in.
        GameStart.startGame();
        service(IUserService.class, "").userLogout();
    }

    @Test
    public void aPickedAccountEndsInALoggedInUser() throws Throwable {
        // The account id "g-1001" becomes the Google uid, and the account's email is derived from
        // it, as the email assertion below shows.
        ILoginService.UserInfo user = GoogleSignInScreen.answer(service(ILoginService.class, "google").login(), "g-1001");
        assertEquals("google", user.getServiceProvider());
        // After the login, IUserService reports the SDK's own user uid, not the Google uid.
        assertEquals(user.getUid(), service(IUserService.class, "").getGameUserInfo().getUid());

        ISocialLoginService.UidAndToken google = service(ISocialLoginService.class, "google").getLoginInfo();
        assertEquals("g-1001", google.uid);
        assertEquals("516", google.getLoginType(false));
        assertEquals("g-1001@example.com", google.getUserInfo().getUserEmail());
    }

    @Test
    public void aClosedScreenIsACancel() throws Throwable {
        try {
            // The cast picks the String overload of answer; a null account means the screen was
            // closed without a pick.
            GoogleSignInScreen.answer(service(ILoginService.class, "google").login(), (String) null);
            fail("the login succeeded");
        } catch (DcEx e) {
            assertEquals(901002, e.getCode());
            assertEquals(Integer.valueOf(12501), e.getPluginCode());
        }
    }

    @Test
    public void anIdTokenNotIssuedForTheAccountIsRefused() throws Throwable {
        try {
            GoogleSignInScreen.answer(service(ILoginService.class, "google").login(),
                    GoogleSignInStandIn.signedIn("g-1002", "g-1002@example.com", GoogleIdTokens.issue("g-other")));
            fail("the login succeeded");
        } catch (DcEx e) {
            assertEquals(Integer.valueOf(1008), e.getPluginCode());
        }
    }
}

package com.dc.angry.plugin_lp_dianchu;

import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.current;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.lastToast;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.page;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.start;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.tap;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.until;
import static com.dc.angry.plugin_lp_dianchu.MainlandLoginTest.accountPage;
import static com.dc.angry.plugin_lp_dianchu.MainlandLoginTest.codeSentBy;
import static com.dc.angry.plugin_lp_dianchu.MainlandLoginTest.newPhone;
import static com.dc.angry.plugin_lp_dianchu.MainlandLoginTest.next;
import static com.dc.angry.plugin_lp_dianchu.UserCenterTest.guestLogin;
import static com.dc.angry.plugin_lp_dianchu.UserCenterTest.logOutThenLogin;
import static com.dc.angry.plugin_lp_dianchu.UserCenterTest.openedByMainView;
import static com.dc.angry.plugin_lp_dianchu.UserCenterTest.rows;
import static com.dc.angry.plugin_lp_dianchu.UserCenterTest.served;
import static com.dc.angry.plugin_lp_dianchu.UserCenterTest.shown;
import static com.dc.angry.plugin_lp_dianchu.UserCenterTest.tapRow;
import static com.dc.angry.plugin_lp_dianchu.UserCenterTest.tapView;
import static com.dc.angry.plugin_lp_dianchu.UserCenterTest.type;
import static com.dc.angry.plugin_lp_dianchu.UserCenterTest.userCenter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.app.SettingsRunner;
import com.dc.angry.plugin_lp_dianchu.dialog.CaptchaLoginFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.IdVerificationFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.LongerLoginFragment;
import com.dc.angry.plugin_lp_dianchu.ui.BindPhoneFrag;
import com.dc.angry.plugin_lp_dianchu.ui.UpdataPasswordFrag;
import com.dc.angry.plugin_lp_dianchu.ui.UserCenterActivity;
import com.dc.angry.plugin_lp_dianchu.ui.UserCenterFrag;
import com.dc.angry.standin.gateway.StandInControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CompletableFuture;

/**
 * The Dianchu user center of the game built for mainland China (SettingsRunner.Mainland), where its
 * rows include the phone's: opened by the game's mainView call after a login, tapped as a player would.
 */
@RunWith(SettingsRunner.Mainland.class)
public class MainlandUserCenterTest {

    @Before
    public void startGame() {
        // Reuses the login suite's start-up so every test begins with the SDK started and the
        // game's Activity current.
        new DianchuLoginTest().startGame();
    }

    /** The phone's password page, from the login's account page and the code page's "password" link. */
    private static LongerLoginFragment passwordPage(String phone) throws InterruptedException {
        // Entering the phone on the account page leads to the code page, and its bottom-right link
        // switches to the password page; the phone must already have an account for this path.
        next(accountPage(), phone);
        tap(page(CaptchaLoginFragment.class), R.id.frag_captcha_bottom_right);
        return page(LongerLoginFragment.class);
    }

    private static void typePassword(LongerLoginFragment page, String password) throws InterruptedException {
        // The password goes into the page's composite input field, and the next button then
        // submits it.
        type(page.findViewById(R.id.frag_longer_login_psw), password);
        tap(page, R.id.frag_longer_login_next_btn);
    }

    @Test
    public void theRealNameRowShowsTheStatusAndOpensTheRealNamePage() throws Exception {
        guestLogin();
        UserCenterFrag page = userCenter(openedByMainView());
        // The expected status is read from the SDK's own string resource, so the check follows
        // whatever text that resource holds; rows() joins title and value with ":".
        String notVerified = DianchuSdk.getInstance().getString(R.string.sdk_id_verification_is_failed);
        until("the real-name status", () -> rows(page).contains("Real name verification:" + notVerified));
        tapRow(page, "Real name verification");

        // The row opens a dialog rather than a navigation page, so it is found through
        // Robolectric's latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof IdVerificationFragment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bindPhoneWithTheCodeSentShowsThePhoneBound() throws Exception {
        String phone = newPhone();
        guestLogin();
        UserCenterActivity center = openedByMainView();
        tapRow(userCenter(center), "Bind phone");
        BindPhoneFrag bind = shown(center, BindPhoneFrag.class);
        type(bind.findViewById(R.id.frag_bind_phone), phone);
        type(bind.findViewById(R.id.frag_bind_phone_tick), codeSentBy(bind.findViewById(R.id.frag_bind_phone_tick)));
        tapView(bind.findViewById(R.id.frag_bind_phone_tv));

        // For an 11-digit phone "12345678901" this gives "123****8901": the first three
        // characters, four stars, then everything from index 7 on.
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        UserCenterFrag back = shown(center, UserCenterFrag.class);
        assertEquals(masked, ((TextView) back.findViewById(R.id.act_usercenter_phone)).getText().toString());
        // The logged-in user's record must carry the same masked number as the center's header.
        assertEquals(masked, current().getPhoneNum());
    }

    @Test
    public void changePasswordThenTheNewOneLogsInAndTheOldIsRefused() throws Exception {
        String phone = newPhone();
        String uid = StandInControl.createPhoneAccount(phone, "old-secret");
        CompletableFuture<ILoginService.UserInfo> first = start();
        typePassword(passwordPage(phone), "old-secret");
        until("the game's login callback", first::isDone);
        // The token is taken before the change so that the change can be shown to replace it.
        String oldToken = current().getLonge_token();

        UserCenterActivity center = openedByMainView();
        tapRow(userCenter(center), "Change password");
        UpdataPasswordFrag change = shown(center, UpdataPasswordFrag.class);
        type(change.findViewById(R.id.frag_updata_psw_code), codeSentBy(change.findViewById(R.id.frag_updata_psw_code)));
        type(change.findViewById(R.id.frag_updata_new_psw), "new-secret-1");
        tapView(change.findViewById(R.id.frag_updata_tv));
        // Waiting for the return to the center means the change request has finished before the
        // served count is read.
        shown(center, UserCenterFrag.class);
        assertEquals(1, served("usercenter/dcsdk/ChangePassword"));
        assertFalse(oldToken.equals(current().getLonge_token()));

        CompletableFuture<ILoginService.UserInfo> again = logOutThenLogin(center);
        LongerLoginFragment password = passwordPage(phone);
        // With the old password the login must fail: the error toast shows and the game's future
        // stays incomplete.
        typePassword(password, "old-secret");
        until("the error toast", () -> DianchuSdk.getInstance().getString(R.string.sdk_password_error).equals(lastToast()));
        assertFalse(again.isDone());
        typePassword(password, "new-secret-1");
        until("the game's login callback", again::isDone);
        // The new password completes the same pending future, and it yields the uid created at the
        // start.
        assertEquals(uid, again.get().getUid());
    }
}

package com.dc.angry.plugin_lp_dianchu;

import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.current;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.lastToast;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.page;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.result;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.start;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.tap;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.type;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.until;
import static com.dc.angry.plugin_lp_dianchu.UserCenterTest.served;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.app.SettingsRunner;
import com.dc.angry.plugin_lp_dianchu.dialog.AccountCheckFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.CancelPhoneFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.CaptchaLoginFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.CheckAccountFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.ForgetPasswordDialog;
import com.dc.angry.plugin_lp_dianchu.dialog.IdVerificationFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.LongerLoginFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.QuickLoginFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.SetPasswordFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.WithdrawCancelFragment;
import com.dc.angry.plugin_lp_dianchu.widget.EditerIconView;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.standin.gateway.StandInControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The "dianchu" login of the game built for mainland China (SettingsRunner.Mainland:
 * package.is_chinese_mainland true in its angry_config.json), where the login offers the account
 * page: the player's taps from login(), with accounts the stand-in gateway's user center holds.
 */
@RunWith(SettingsRunner.Mainland.class)
public class MainlandLoginTest {

    @Before
    public void startGame() {
        new DianchuLoginTest().startGame();
    }

    /** The account page, through the login's "Phone" entry (from the saved-account list, its "more" first). */
    static AccountCheckFragment accountPage() throws InterruptedException {
        // Either page may open first, depending on whether a saved account is listed.
        until("a login page", () -> DialogManager.getInstance().getTopDialog() instanceof QuickLoginFragment
                || DialogManager.getInstance().getTopDialog() instanceof CheckAccountFragment);
        if (DialogManager.getInstance().getTopDialog() instanceof CheckAccountFragment) {
            tap(DialogManager.getInstance().getTopDialog(), R.id.frag_cehck_more_login_tv);
        }
        QuickLoginFragment quick = page(QuickLoginFragment.class);
        RecyclerView entries = quick.findViewById(R.id.frag_quickly_login_rv);
        // Without measure and layout, the RecyclerView creates no item views and getChildAt(0)
        // would be null.
        entries.measure(0, 0);
        entries.layout(0, 0, 1000, 1000);
        // Same 320 ms wait as tap, since this click bypasses tap.
        Thread.sleep(320);
        entries.getChildAt(0).findViewById(R.id.item_social_cl).performClick();
        return page(AccountCheckFragment.class);
    }

    static void next(AccountCheckFragment page, String account) throws InterruptedException {
        type(page, R.id.frag_cehck_account_eiv, account);
        tap(page, R.id.frag_cehck_account_nexttv);
    }

    /**
     * Seeded from nanoTime, so numbers differ between runs; the AtomicLong keeps them distinct
     * within a run.
     */
    private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 100_000_000L);

    /** A mobile number no other test uses. */
    static String newPhone() {
        // The remainder keeps eight digits, padded: a count of 42 gives "13900000042", always 11
        // characters.
        return String.format("139%08d", PHONES.incrementAndGet() % 100_000_000L);
    }

    /** Asks for a code with the field's button and waits until the stand-in sent one; returns it. */
    static String codeSentBy(EditerIconView field) throws InterruptedException {
        // Size before the click, so any message sent after it ends the wait.
        int sent = StandInControl.outbox().size();
        Thread.sleep(320);
        field.getRightTv().performClick();
        until("the code", () -> StandInControl.outbox().size() > sent);
        return StandInControl.lastCaptcha();
    }

    /** Types the code the page asked for when it opened into its digit boxes. */
    private static void typeSentCode(CaptchaLoginFragment page, int sentBefore) throws InterruptedException {
        // sentBefore is taken before next(), because the page asks for its code as it opens.
        until("the code", () -> StandInControl.outbox().size() > sentBefore);
        ViewGroup digits = page.findViewById(R.id.frag_captcha_input_num);
        // Each EditText child among the boxes is given the whole code.
        for (int i = 0; i < digits.getChildCount(); i++) {
            if (digits.getChildAt(i) instanceof EditText) {
                ((EditText) digits.getChildAt(i)).setText(StandInControl.lastCaptcha());
            }
        }
    }

    @Test
    public void anEmptyAccountIsRefusedBeforeTheServerIsAsked() throws Exception {
        start();
        AccountCheckFragment page = accountPage();
        // Request count before the tap, to prove the empty account sends none.
        int asked = served("usercenter/dcsdk/GetAccountLoginType");
        next(page, "");

        assertEquals(DianchuSdk.getInstance().getString(R.string.sdk_account_check_failed), lastToast());
        // The count is unchanged: the refusal happened on the device.
        assertEquals(asked, served("usercenter/dcsdk/GetAccountLoginType"));
    }

    @Test
    public void aNamedAccountLogsInWithItsPasswordAfterTheServerRefusedAWrongOne() throws Exception {
        String name = "player" + System.nanoTime();
        String uid = StandInControl.createAccount(name, "secret7");
        CompletableFuture<ILoginService.UserInfo> result = start();
        next(accountPage(), name);

        LongerLoginFragment password = page(LongerLoginFragment.class);
        type(password, R.id.frag_longer_login_psw, "wrong");
        tap(password, R.id.frag_longer_login_next_btn);
        // The wrong password only shows the error; the login stays open.
        until("the error toast", () -> DianchuSdk.getInstance().getString(R.string.sdk_password_error).equals(lastToast()));
        assertFalse(result.isDone());

        type(password, R.id.frag_longer_login_psw, "secret7");
        tap(password, R.id.frag_longer_login_next_btn);
        assertEquals(uid, result(result).getUid());
        // A password login stores its account with type "1002".
        assertEquals("1002", current().getType());
    }

    /** A new phone gets a code, sets a password and may skip the real-name step. */
    @Test
    public void aNewPhoneLogsInWithTheCodeItWasSentAndSetsAPassword() throws Exception {
        String phone = newPhone();
        CompletableFuture<ILoginService.UserInfo> result = start();
        AccountCheckFragment account = accountPage();
        // Taken before next(), which makes the code page open and send a code.
        int sent = StandInControl.outbox().size();
        next(account, phone);
        typeSentCode(page(CaptchaLoginFragment.class), sent);

        SetPasswordFragment setPassword = page(SetPasswordFragment.class);
        type(setPassword, R.id.frag_pasword_set_ev, "pass1234");
        tap(setPassword, R.id.frag_pasword_set_comfire_tv);
        // comm_delete closes the real-name page without filling it.
        tap(page(IdVerificationFragment.class), R.id.comm_delete);

        assertEquals(current().getUid(), result(result).getUid());
        // The code login of a new phone stores type "100".
        assertEquals("100", current().getType());
    }

    @Test
    public void aKnownPhoneLogsInWithACodeAsTheSameUser() throws Exception {
        String phone = newPhone();
        String uid = StandInControl.createPhoneAccount(phone, "pass1234");
        CompletableFuture<ILoginService.UserInfo> result = start();
        AccountCheckFragment account = accountPage();
        int sent = StandInControl.outbox().size();
        next(account, phone);
        typeSentCode(page(CaptchaLoginFragment.class), sent);

        assertEquals(uid, result(result).getUid());
    }

    /** The phone's password page offers "forgot password": the reset logs in with the new password. */
    @Test
    public void aPhoneForgotItsPasswordAndLogsInWithTheNewOne() throws Exception {
        String phone = newPhone();
        String uid = StandInControl.createPhoneAccount(phone, "old-pass1");
        CompletableFuture<ILoginService.UserInfo> result = start();
        next(accountPage(), phone);
        // The code page's bottom-right link switches to the password page.
        tap(page(CaptchaLoginFragment.class), R.id.frag_captcha_bottom_right);
        tap(page(LongerLoginFragment.class), R.id.frag_longer_login_bottom_tv);

        ForgetPasswordDialog forgot = page(ForgetPasswordDialog.class);
        type(forgot, R.id.frag_forget_psw_code, codeSentBy(forgot.findViewById(R.id.frag_forget_psw_code)));
        type(forgot, R.id.frag_forget_new_psw, "new-pass1");
        tap(forgot, R.id.frag_forget_tv);

        assertEquals(uid, result(result).getUid());
    }

    /** A phone account being deleted is offered the revoke, which restores and logs it in. */
    @Test
    public void aCancelledPhoneAccountIsRestoredByTheRevoke() throws Exception {
        String phone = newPhone();
        // Made without a password, then cancelled, so the login offers the revoke.
        String uid = StandInControl.createPhoneAccount(phone, null);
        StandInControl.cancelAccount(uid);
        CompletableFuture<ILoginService.UserInfo> result = start();
        next(accountPage(), phone);
        // dialog_paying is the withdraw page's revoke button.
        tap(page(WithdrawCancelFragment.class), R.id.dialog_paying);

        CancelPhoneFragment revoke = page(CancelPhoneFragment.class);
        type(revoke, R.id.frag_mobil_login_phone, phone);
        type(revoke, R.id.frag_mobil_login_tick, codeSentBy(revoke.findViewById(R.id.frag_mobil_login_tick)));
        tap(revoke, R.id.frag_mobile_login_register);

        // The revoked account logs in with its original uid.
        assertEquals(uid, result(result).getUid());
    }
}

package com.dc.angry.plugin_lp_dianchu;

import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.page;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.start;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.tap;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.until;
import static com.dc.angry.plugin_lp_dianchu.MainlandLoginTest.accountPage;
import static com.dc.angry.plugin_lp_dianchu.MainlandLoginTest.codeSentBy;
import static com.dc.angry.plugin_lp_dianchu.MainlandLoginTest.next;
import static com.dc.angry.plugin_lp_dianchu.UserCenterTest.logOutThenLogin;
import static com.dc.angry.plugin_lp_dianchu.UserCenterTest.openedByMainView;
import static com.dc.angry.plugin_lp_dianchu.UserCenterTest.shown;
import static com.dc.angry.plugin_lp_dianchu.UserCenterTest.tapRow;
import static com.dc.angry.plugin_lp_dianchu.UserCenterTest.tapView;
import static com.dc.angry.plugin_lp_dianchu.UserCenterTest.type;
import static com.dc.angry.plugin_lp_dianchu.UserCenterTest.userCenter;
import static org.junit.Assert.assertEquals;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.app.SettingsRunner;
import com.dc.angry.plugin_lp_dianchu.dialog.ForgetPasswordFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.LongerLoginFragment;
import com.dc.angry.plugin_lp_dianchu.ui.BindEmailFrag;
import com.dc.angry.plugin_lp_dianchu.ui.UserCenterActivity;
import com.dc.angry.standin.gateway.StandInControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.CompletableFuture;

/**
 * The "dianchu" login outside mainland China with the account login on
 * (SettingsRunner.LongeLogin: plugin_lp_dianchu.is_need_longe_login true in its angry_config.json):
 * a named account's pages, tapped as a player would, against the stand-in gateway.
 */
@RunWith(SettingsRunner.LongeLogin.class)
public class LongeLoginTest {

    @Before
    public void startGame() {
        // Same reset as DianchuLoginTest: no open page, no saved account, both flags at their
        // defaults.
        new DianchuLoginTest().startGame();
    }

    /** The named account's password page, from the login's account page. */
    private static LongerLoginFragment passwordPage(String name) throws InterruptedException {
        next(accountPage(), name);
        return page(LongerLoginFragment.class);
    }

    @Test
    public void aNamedAccountBindsAnEmailAndResetsItsForgottenPasswordByIt() throws Exception {
        // nanoTime gives a name no earlier createAccount used.
        String name = "mailer" + System.nanoTime();
        String uid = StandInControl.createAccount(name, "old-secret");
        CompletableFuture<ILoginService.UserInfo> first = start();
        LongerLoginFragment password = passwordPage(name);
        type(password.findViewById(R.id.frag_longer_login_psw), "old-secret");
        tap(password, R.id.frag_longer_login_next_btn);
        // Only waits for the first login; the uid is checked on the second one.
        until("the game's login callback", first::isDone);

        UserCenterActivity center = openedByMainView();
        tapRow(userCenter(center), "Bind email");
        BindEmailFrag bind = shown(center, BindEmailFrag.class);
        type(bind.findViewById(R.id.frag_bind_email), name + "@example.com");
        type(bind.findViewById(R.id.frag_bind_email_tick), codeSentBy(bind.findViewById(R.id.frag_bind_email_tick)));
        tapView(bind.findViewById(R.id.frag_bind_email_tv));
        // The future of the login that starts after the logout.
        CompletableFuture<ILoginService.UserInfo> again = logOutThenLogin(center);
        // The password page's bottom text opens the forgot-password page.
        tap(passwordPage(name), R.id.frag_longer_login_bottom_tv);
        ForgetPasswordFragment forgot = page(ForgetPasswordFragment.class);
        // The field named for a phone takes the bound email here.
        type(forgot.findViewById(R.id.frag_forget_psw_phone), name + "@example.com");
        type(forgot.findViewById(R.id.frag_forget_psw_code), codeSentBy(forgot.findViewById(R.id.frag_forget_psw_code)));
        type(forgot.findViewById(R.id.frag_forget_new_psw), "new-secret-1");
        tap(forgot, R.id.frag_forget_tv);

        until("the game's login callback", again::isDone);
        // The reset logs in as the account that was created, not as a new one.
        assertEquals(uid, again.get().getUid());
    }
}

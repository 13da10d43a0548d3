package com.dc.angry.plugin_lp_dianchu;

import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.current;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.page;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.start;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.tap;
import static com.dc.angry.plugin_lp_dianchu.DianchuLoginTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.service.external.IChannelService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.facade.SDK;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dialog.CheckAccountFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.FloatBallWindow;
import com.dc.angry.plugin_lp_dianchu.dialog.QuickLoginFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.WithdrawCancelFragment;
import com.dc.angry.plugin_lp_dianchu.ui.CancelFragment;
import com.dc.angry.plugin_lp_dianchu.ui.UpdataPasswordFrag;
import com.dc.angry.plugin_lp_dianchu.ui.UserCenterActivity;
import com.dc.angry.plugin_lp_dianchu.ui.UserCenterFrag;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.widget.CommItemView;
import com.dc.angry.standin.gateway.StandInControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * The Dianchu user center on the started SDK after a login: opened by the game's mainView call or
 * the float ball, its rows tapped as a player would, against the stand-in gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    @Before
    public void startGame() {
        // Every test starts from the login suite's started game.
        new DianchuLoginTest().startGame();
    }

    /**
     * start() asks for the game's login and returns its pending result; the quick login button
     * logs in as a guest, and the wait ends when the game's callback has completed the future.
     */
    static void guestLogin() throws Exception {
        CompletableFuture<ILoginService.UserInfo> result = start();
        tap(page(QuickLoginFragment.class), R.id.frag_quickly_login_tv);
        until("the game's login callback", result::isDone);
    }

    /**
     * The user center's Log out row, then the game's login(): the row opens the account picker,
     * and the login opens its own over it.
     */
    static CompletableFuture<ILoginService.UserInfo> logOutThenLogin(UserCenterActivity center) throws InterruptedException {
        // The Log out row must show the account picker before the game's login is started.
        tapRow(shown(center, UserCenterFrag.class), "Log out");
        page(CheckAccountFragment.class);
        // The dialog count is taken before start(), so that the wait below only ends once the
        // login has stacked a dialog of its own over the picker.
        int pages = DialogManager.getInstance().getDialogCount();
        CompletableFuture<ILoginService.UserInfo> login = start();
        until("the login's picker", () -> DialogManager.getInstance().getDialogCount() > pages);
        return login;
    }

    /**
     * The field passed in is a composite view; the text goes into the EditText inside it.
     */
    static void type(View editer, String text) {
        ((EditText) editer.findViewById(R.id.view_editext_et)).setText(text);
    }

    /** What the game's Activity was asked to start, run as the system would. */
    private static UserCenterActivity started() {
        // The SDK asked its current Activity to start the center, so the intent is read from that
        // Activity's shadow rather than launched.
        Intent intent = shadowOf(DianchuSdk.getInstance().getCurrentActivity()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the built Activity through create, start and resume, so its navigation
        // host exists when it is returned.
        return Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(UserCenterActivity center, Class<T> type) throws InterruptedException {
        NavHostFragment host = (NavHostFragment) center.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_center);
        // The wait ends only when the host's primary fragment is of the wanted type and resumed,
        // so a page still being navigated to, or the previous page, is never returned.
        until(type.getSimpleName(), () -> type.isInstance(host.getChildFragmentManager().getPrimaryNavigationFragment())
                && host.getChildFragmentManager().getPrimaryNavigationFragment().isResumed());
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The user center once the stand-in's user info has come in. */
    static UserCenterFrag userCenter(UserCenterActivity center) throws InterruptedException {
        UserCenterFrag page = shown(center, UserCenterFrag.class);
        // Rows appear only after the GetUserInfo request has been served; idling the main looper
        // afterwards runs whatever the response posted.
        until("user info", () -> served("usercenter/dcsdk/GetUserInfo") > 0 && rows(page).size() > 0);
        ShadowLooper.idleMainLooper();
        return page;
    }

    static List<String> rows(UserCenterFrag page) {
        RecyclerView list = page.findViewById(R.id.act_usercenter_rv);
        List<String> rows = new ArrayList<>();
        // Measuring and laying out at a fixed 1000 by 4000 makes the list create its row views;
        // only rows that fit in that height are read. Each row reads as "title:value", for example
        // "Log out:" when the value is empty.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            CommItemView item = list.getChildAt(i).findViewById(R.id.item_usercenter_view);
            rows.add(((TextView) item.findViewById(R.id.comm_item_left_tv)).getText() + ":"
                    + ((TextView) item.findViewById(R.id.comm_item_right_tv)).getText());
        }
        return rows;
    }

    static void tapRow(UserCenterFrag page, String title) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.act_usercenter_rv);
        // Reading the rows first forces the layout, so the children searched below exist.
        rows(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.comm_item_left_tv)).getText().toString().equals(title)) {
                // The 320 ms pause puts real time between one tap and the next, and idling the
                // looper afterwards runs what the click posted.
                Thread.sleep(320);
                row.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // A missing title fails with the rows that were present.
        throw new AssertionError("no row " + title + " in " + rows(page));
    }

    static void tapView(View view) throws InterruptedException {
        Thread.sleep(320);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static int served(String path) {
        int count = 0;
        for (Map<String, String> entry : StandInControl.served()) {
            if (path.equals(entry.get("httpPath"))) {
                count++;
            }
        }
        return count;
    }

    static UserCenterActivity openedByMainView() {
        // The game's mainView call only asks the Activity to start the center; started() then
        // builds it.
        SDK.Companion.getInstance().getService(IChannelService.class, "").mainView();
        return started();
    }

    @Test
    public void mainViewShowsTheLoggedInAccountAsTheStandInHasIt() throws Exception {
        guestLogin();
        UserCenterFrag page = userCenter(openedByMainView());

        // The header shows the logged-in user's uid after an "ID: " prefix.
        assertEquals("ID: " + current().getUid(), ((TextView) page.findViewById(R.id.act_usercenter_uid)).getText().toString());
        // A guest outside mainland China: no e-mail row; the stand-in lists no social account, so
        // the hint to bind one shows.
        assertEquals("[Change password:, Bind social account:, Order history:, Delete account:, User Agreement:, "
                + "Privacy Policy:, Customer service:, Log out:]", rows(page).toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.act_usercenter_tips).getVisibility());
    }

    @Test
    public void theFloatBallTapOpensTheUserCenter() throws Exception {
        guestLogin();
        // The float ball shows only some time after the login completes, so the test waits for it
        // before clicking.
        until("the float ball", () -> FloatBallWindow.getInstance().isShowing());

        FloatBallWindow.getInstance().getContentView().performClick();

        userCenter(started());
    }

    @Test
    public void anEmptyCaptchaFieldIsRefused() throws Exception {
        guestLogin();
        UserCenterActivity center = openedByMainView();
        UserCenterFrag home = userCenter(center);
        tapRow(home, "Change password");
        UpdataPasswordFrag change = shown(center, UpdataPasswordFrag.class);
        // The count is taken before the tap because served() counts requests from the whole run.
        int changes = served("usercenter/dcsdk/ChangePassword");
        type(change.findViewById(R.id.frag_updata_new_psw), "new-secret-1");
        tapView(change.findViewById(R.id.frag_updata_tv));

        // With the code field empty, no ChangePassword request goes out and the page stays
        // resumed.
        assertEquals(changes, served("usercenter/dcsdk/ChangePassword"));
        assertTrue(change.isResumed());
    }

    @Test
    public void cancelAccountMarksItReturnsToLoginAndTheRevokeLogsItInAgain() throws Exception {
        // A guest device of its own, so that the other tests' guest is never the cancelled one: the
        // login's device id is held by DianchuSdk for the whole run, so it is swapped there and back.
        java.lang.reflect.Field field = DianchuSdk.class.getDeclaredField("activityDateCache");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, Object> cache = (Map<String, Object>) field.get(DianchuSdk.getInstance());
        // put returns the id it replaces, and the finally block puts that id back; the nanoTime
        // suffix gives this run a guest of its own.
        Object shared = cache.put("dianchu_device_login_id", "cancelling" + System.nanoTime());
        try {
            guestLogin();
            String uid = current().getUid();
            UserCenterActivity center = openedByMainView();
            tapRow(userCenter(center), "Delete account");
            CancelFragment agreement = shown(center, CancelFragment.class);
            until("the document", () -> served("sdk/GetDocument") > 0);
            tapView(agreement.findViewById(R.id.frag_cancel_btn));
            CancelFragment confirmation = shown(center, CancelFragment.class);
            // The second step shows a new CancelFragment instance, which is how the agreement page
            // and the confirmation page are told apart.
            assertFalse(confirmation == agreement);
            tapView(confirmation.findViewById(R.id.frag_cancel_btn));

            // Either the quick login or the account picker may be on top after the cancellation,
            // so the test accepts both.
            until("the login page", () -> DialogManager.getInstance().getTopDialog() instanceof QuickLoginFragment
                    || DialogManager.getInstance().getTopDialog() instanceof CheckAccountFragment);
            assertEquals(1, served("usercenter/client/CancellationUser"));
            assertTrue(center.isFinishing());
            // Only a stored account with the cancelled uid is checked; when none is stored,
            // nothing is asserted here.
            for (GameAccountBean account : AppDatabase.getInstance().getAccountDao().getAccount()) {
                if (account.getUid().equals(uid)) {
                    assertTrue(account.isDelete());
                }
            }

            // The stand-in holds the account as being cancelled: the guest login offers to revoke it.
            DialogManager.getInstance().exit();
            CompletableFuture<ILoginService.UserInfo> again = start();
            tap(page(QuickLoginFragment.class), R.id.frag_quickly_login_tv);
            tap(page(WithdrawCancelFragment.class), R.id.dialog_paying);
            until("the game's login callback", again::isDone);
            assertEquals(uid, again.get().getUid());
            assertEquals(1, served("usercenter/dcsdk/CancelCancellationByDevice"));
        } finally {
            cache.put("dianchu_device_login_id", shared);
        }
    }

    /** The game logs out and logs in again; the saved account logs in by itself and its float ball shows once. */
    @Test
    public void logoutThenLoginShowsTheFloatBallOnce() throws Exception {
        guestLogin();
        until("the float ball", () -> FloatBallWindow.getInstance().isShowing());

        // After logout, start() is not followed by any tap: the saved account logs in without one.
        SDK.Companion.getInstance().getService(ILoginService.class, "dianchu").logout();
        CompletableFuture<ILoginService.UserInfo> again = start();
        until("the game's login callback", again::isDone);
        // Idling the looper for a second lets any delayed showing of the float ball run before the
        // count.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        assertTrue(FloatBallWindow.getInstance().isShowing());
        List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) shadowOf(DianchuSdk.getInstance().getCurrentActivity().getWindowManager())).getViews();
        // Counting window views that hold the float ball icon catches a second ball added over the
        // first; exactly one must exist.
        assertEquals(1, windows.stream().filter(w -> w.findViewById(R.id.float_ball_icon) != null).count());
    }
}

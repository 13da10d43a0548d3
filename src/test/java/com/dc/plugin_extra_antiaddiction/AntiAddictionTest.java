package com.dc.plugin_extra_antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dc.angry.api.service.external.IEventService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.app.GameActivity;
import com.dc.angry.app.GameStart;
import com.dc.angry.app.GoogleSignInScreen;
import com.dc.angry.facade.SDK;
import com.dc.angry.standin.gateway.StandInControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

/**
 * Anti-addiction after a login on the started SDK: the Google login runs through
 * BaseThirdAntiLoginService, the game's role login starts the play-time polls against the stand-in
 * gateway's game/IsUserAllowToPlay, and its role logout ends them.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {

    /**
     * Made fresh by GameStart.startGame before each test; activity() reads the game's Activity
     * from it.
     */
    private ActivityController<GameActivity> game;
    /**
     * Entries are name/sender, such as anti_addiction_confirm/google; the observer appends while
     * waitFor reads the list.
     */
    private final List<String> notices = new CopyOnWriteArrayList<>();
    /**
     * The handle that observe returned, needed by remove in logout.
     */
    private String observer;

    private static <T> T service(Class<T> type, String extra) {
        return SDK.Companion.getInstance().getService(type, extra);
    }

    @Before
    public void startTheGame() {
        game = GameStart.startGame();
        observer = service(INotifyService.class, "").observe((name, sender, data) -> notices.add(name + "/" + sender));
    }

    /**
     * The user picks name on Google's sign-in screen; the stand-in gives the user identity and
     * seconds of play, and the user logs in again so that the login's real-name check sees it.
     */
    private static String loginAs(String name, String identity, int seconds) throws Throwable {
        String uid = GoogleSignInScreen.answer(service(ILoginService.class, "google").login(), name).getUid();
        StandInControl.setPlayState(uid, identity, seconds);
        GoogleSignInScreen.answer(service(ILoginService.class, "google").login(), name);
        return uid;
    }

    @After
    public void logout() {
        service(INotifyService.class, "").remove(observer);
        // A role logout ends the polls that a role login started.
        roleEvent(IEventService.ROLE_LOGOUT);
        // Clears the latest dialog so notice() in the next test cannot find this test's dialog.
        ShadowDialog.reset();
    }

    /**
     * The same role r1 on s1 for every login and logout, so a logout always matches the login.
     */
    private static void roleEvent(int type) {
        IPayService.Role role = new IPayService.Role();
        role.roleId = "r1";
        role.serverId = "s1";
        service(IEventService.class, "").sendRoleEvent(type, role);
    }

    private Activity activity() {
        return game.get();
    }

    /** Runs the main looper until what arrives from the gateway has shown up (10 s at most). */
    private static <T> T waitFor(Supplier<T> shown) throws InterruptedException {
        // 200 rounds with a 50 ms sleep give the 10 s limit; each round runs the main looper so
        // results posted from other threads are handled, and null comes back on time-out, which
        // callers assert against.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = shown.get();
            if (value != null) return value;
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Advances Robolectric's clock, running delayed tasks such as countdown ticks, with no real
     * waiting.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Null once the float has been removed from the Activity.
     */
    private View floatView() {
        return activity().findViewById(R.id.floatview_root);
    }

    private String floatText(int id) {
        return ((TextView) floatView().findViewById(id)).getText().toString();
    }

    /**
     * Collects the view and all its descendants, depth first.
     */
    private static List<View> views(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** The anti-addiction notice on screen whose text contains text, or null. */
    private static Dialog notice(String text) {
        // Only the latest dialog is looked at; an earlier one still showing is not found.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        for (View v : views(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return dialog;
        }
        return null;
    }

    /**
     * Each served request is a map with httpPath and body, and a poll counts for a user when the
     * uid appears in its body.
     */
    private static long pollsServed(String uid) {
        return StandInControl.served().stream()
                .filter((Map<String, String> r) -> "game/IsUserAllowToPlay".equals(r.get("httpPath")) && r.get("body").contains(uid))
                .count();
    }

    @Test
    public void anUnverifiedUserIsAskedForVerificationAndStoppedWhenTheTrialEnds() throws Throwable {
        // Two seconds of trial play for an unverified user.
        String uid = loginAs("anti-unverified", "unverified", 2);
        roleEvent(IEventService.ROLE_LOGIN);

        assertNotNull("the float shows", waitFor(this::floatView));
        assertEquals(activity().getString(R.string.str_addiction_float_un_verification), floatText(R.id.view_float_account_tv));
        assertEquals(activity().getString(R.string.str_realname_verification_title), floatText(R.id.view_float_verification_tv));
        assertEquals(View.VISIBLE, floatView().findViewById(R.id.view_float_verification_tv).getVisibility());

        StandInControl.setPlayState(uid, "unverified", 0);
        idleFor(2);
        assertNull("the float ends with the trial", floatView());
        assertNotNull("the time-out notice shows", waitFor(() -> notice(activity().getString(R.string.str_outtime))));
    }

    @Test
    public void aMinorWithNoTimeLeftSeesTheTipAndItsOkAsksTheGameToLogInAgain() throws Throwable {
        // With zero seconds the time-out notice shows at once and the float never appears.
        loginAs("anti-minor-0", "minor", 0);
        roleEvent(IEventService.ROLE_LOGIN);

        Dialog tip = waitFor(() -> notice(activity().getString(R.string.str_outtime)));
        assertNotNull("the time-out notice shows", tip);
        assertNull(floatView());
        // Clicks every button in the dialog; the notice is expected to close and send the confirm
        // notification with sender google.
        for (View v : views(tip.getWindow().getDecorView(), new ArrayList<>())) {
            if (v instanceof Button) v.performClick();
        }
        assertTrue(!tip.isShowing());
        assertNotNull(waitFor(() -> notices.contains("anti_addiction_confirm/google") ? true : null));
    }

    @Test
    public void aMinorInCurfewHoursSeesTheCurfewNotice() throws Throwable {
        // An hour is left, but the curfew flag makes the curfew notice show instead of the float.
        String uid = loginAs("anti-minor-night", "minor", 3600);
        StandInControl.setCurfew(uid, true);
        roleEvent(IEventService.ROLE_LOGIN);

        assertNotNull("the curfew notice shows", waitFor(() -> notice(activity().getString(R.string.str_curfew_main))));
        assertNull(floatView());
    }

    @Test
    public void theCountdownFloatCountsDownAndEndsInTheTip() throws Throwable {
        loginAs("anti-minor-3", "minor", 3);
        roleEvent(IEventService.ROLE_LOGIN);

        assertNotNull("the float shows", waitFor(this::floatView));
        assertEquals(activity().getString(R.string.str_addiction_float_18), floatText(R.id.view_float_account_tv));
        String shown = floatText(R.id.view_float_time_tv);
        // Some time passes before the float is read, so it shows 01 or 02 inside full-width
        // parentheses.
        assertTrue(shown, shown.matches("（00: 0[12]）"));
        // Index 6 is the last digit: for（00: 02）left is 2, one second later（00: 01）, then（00:
        // 00）with no notice yet, and one more second removes the float and shows the notice.
        int left = shown.charAt(6) - '0';
        idleFor(1);
        assertEquals("（00: 0" + (left - 1) + "）", floatText(R.id.view_float_time_tv));
        idleFor(left - 1);
        assertEquals("（00: 00）", floatText(R.id.view_float_time_tv));
        assertNull(notice(activity().getString(R.string.str_outtime)));
        idleFor(1);
        assertNull("the float is gone", floatView());
        assertNotNull("the time-out notice shows", notice(activity().getString(R.string.str_outtime)));
    }

    @Test
    public void logoutStopsPolling() throws Throwable {
        String uid = loginAs("anti-minor-hour", "minor", 3600);
        // Polls already served for this uid, so only the one after the role login is counted.
        long before = pollsServed(uid);
        roleEvent(IEventService.ROLE_LOGIN);
        // The play-time notification has an empty sender, hence the trailing slash.
        assertNotNull(waitFor(() -> notices.contains("anti_addiction_time/") ? true : null));
        assertEquals(before + 1, pollsServed(uid));

        roleEvent(IEventService.ROLE_LOGOUT);
        // A pause and resume must not restart polling after the logout either.
        game.pause().resume();
        // Moves the clock 61 seconds, then sleeps and idles once more so any request sent from
        // another thread would be logged before counting.
        idleFor(61);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no poll after logout", before + 1, pollsServed(uid));
    }

    @Test
    public void anEarlierUsersPlayTimeDoesNotReachTheNextUser() throws Throwable {
        // The earlier user has no time left; the next user logs in before any role login, so the
        // role login must poll only for the next user.
        String earlier = loginAs("anti-earlier", "minor", 0);
        loginAs("anti-next", "minor", 3600);
        long before = pollsServed(earlier);
        roleEvent(IEventService.ROLE_LOGIN);
        assertNotNull(waitFor(() -> notices.contains("anti_addiction_time/") ? true : null));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no poll for the earlier user", before, pollsServed(earlier));
        // No time-out notice either, since the earlier user's zero seconds must not apply to the
        // next user.
        assertNull(notice(activity().getString(R.string.str_outtime)));
    }
}

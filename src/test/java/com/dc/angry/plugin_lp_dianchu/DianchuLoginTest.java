/*
 * Drives the "dianchu" login on the started SDK the way a player would and checks what the game
 * and the saved accounts end up with. Before each test, the setup closes any open Dianchu page,
 * deletes every saved account and resets two preference flags, so each test's first login starts
 * from the same state. start bridges the login task into a CompletableFuture. page waits until
 * DialogManager's top dialog has the wanted class. tap waits out the pages' tap window, clicks and
 * drains the main looper. until alternates running the main looper and sleeping, for up to 30 s.
 * The other login test classes reuse these static helpers.
 */
package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.app.GameStart;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.facade.SDK;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dialog.CheckAccountFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.PrivacyFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.QuickLoginFragment;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.utils.sp.PreferManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The game's "dianchu" login on the started SDK: its pages, tapped as a player would, against the
 * stand-in gateway's user center.
 */
@RunWith(RobolectricTestRunner.class)
public class DianchuLoginTest {

    @Before
    public void startGame() {
        GameStart.startGame();
        // Closes whatever page a previous test left on the shared DialogManager, so page() cannot
        // find a stale dialog.
        DialogManager.getInstance().exit();
        // With no saved account, no login can pick one or log in with it by itself until a test
        // makes one.
        for (GameAccountBean account : AppDatabase.getInstance().getAccountDao().getAccount()) {
            AppDatabase.getInstance().getAccountDao().deleteAccountByUid(account.getUid());
        }
        // With this flag true, the login skips the privacy page; the privacy test sets it false to
        // see PrivacyFragment first and checks it is true again after agreeing.
        PreferManager.set("agreement_btn_isclickable", true);
        // While false, a saved account logs in by itself; the list test sets it true to get
        // CheckAccountFragment and checks it turns false after the login.
        PreferManager.set("dc_logout_btn_flag", false);
    }

    private static ITask<ILoginService.UserInfo> login() {
        return SDK.Companion.getInstance().getService(ILoginService.class, "dianchu").login();
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Runs 20 ms of the main looper's clock, then sleeps 10 ms of real time so network
            // answers on other threads can arrive.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Dialog> T page(Class<T> type) throws InterruptedException {
        // The class name only labels the timeout message.
        until(type.getSimpleName(), () -> type.isInstance(DialogManager.getInstance().getTopDialog()));
        return (T) DialogManager.getInstance().getTopDialog();
    }

    /** A tap; taps closer than 300 ms to the last one are dropped by the pages, as on a device. */
    static void tap(Dialog page, int id) throws InterruptedException {
        // 320 ms is more than the 300 ms the pages need between taps, so this tap is never dropped
        // as a repeat.
        Thread.sleep(320);
        page.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the next step looks at the pages.
        ShadowLooper.idleMainLooper();
    }

    static ILoginService.UserInfo result(CompletableFuture<ILoginService.UserInfo> result) throws Exception {
        until("the game's login callback", result::isDone);
        return result.get();
    }

    static CompletableFuture<ILoginService.UserInfo> start() {
        CompletableFuture<ILoginService.UserInfo> result = new CompletableFuture<>();
        // A failed login completes the future exceptionally, so result() rethrows it from get() as
        // an ExecutionException.
        Tasker.from(login()).await(result::complete, result::completeExceptionally);
        return result;
    }

    static GameAccountBean current() {
        return AppDatabase.getInstance().getAccountDao().getCurrentAccount();
    }

    @Test
    public void privacyPageThenGuestLoginDeliversTheUserToTheGame() throws Exception {
        PreferManager.set("agreement_btn_isclickable", false);
        CompletableFuture<ILoginService.UserInfo> result = start();

        tap(page(PrivacyFragment.class), R.id.frag_privacy_agree_tv);
        tap(page(QuickLoginFragment.class), R.id.frag_quickly_login_tv);

        ILoginService.UserInfo user = result(result);
        // The guest login stores its account as current with type "-2", and that account's uid is
        // the one the game receives.
        assertEquals("-2", current().getType());
        assertEquals(current().getUid(), user.getUid());
        assertTrue((Boolean) PreferManager.get("agreement_btn_isclickable", false));
        // No page is left open over the game after the login.
        assertEquals(0, DialogManager.getInstance().getDialogCount());
    }

    static void type(Dialog page, int field, String text) {
        ((EditText) page.findViewById(field).findViewById(R.id.view_editext_et)).setText(text);
    }

    static String lastToast() {
        // The toast text is read from its custom view's view_toast; null when no toast has been
        // shown yet.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.view_toast)).getText().toString();
    }

    /** After the player logged out, the login lists the saved account; picking it logs in again. */
    @Test
    public void savedAccountLogsInAgainFromTheList() throws Exception {
        CompletableFuture<ILoginService.UserInfo> first = start();
        tap(page(QuickLoginFragment.class), R.id.frag_quickly_login_tv);
        String uid = result(first).getUid();

        // Marks a logout, so the next login lists the saved account instead of logging in with it.
        PreferManager.set("dc_logout_btn_flag", true);
        CompletableFuture<ILoginService.UserInfo> again = start();
        tap(page(CheckAccountFragment.class), R.id.frag_quickly_login_tv);
        assertEquals(uid, result(again).getUid());
        assertFalse((Boolean) PreferManager.get("dc_logout_btn_flag", true));
    }

    /** The saved account logs in by itself on each later login, with the refresh token it keeps. */
    @Test
    public void savedAccountLogsInByItselfTwiceInARow() throws Exception {
        CompletableFuture<ILoginService.UserInfo> first = start();
        tap(page(QuickLoginFragment.class), R.id.frag_quickly_login_tv);
        String uid = result(first).getUid();

        // No taps: each of the two later logins completes on its own as the same uid.
        assertEquals(uid, result(start()).getUid());
        assertEquals(uid, result(start()).getUid());
        assertFalse(current().isDelete());
    }
}

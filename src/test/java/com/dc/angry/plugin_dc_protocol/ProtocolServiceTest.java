package com.dc.angry.plugin_dc_protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.app.GameStart;
import com.dc.angry.app.TaskResults;
import com.dc.angry.app.Waits;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.facade.SDK;
import com.dc.angry.standin.gateway.StandInControl;
import com.dc.angry.utils.sp.PreferManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The game's Activity started and the game asks the protocol service for its home page, as at the
 * first start of a game.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolServiceTest {
    /**
     * Set in startGame after the game Activity exists, so each test gets the services of the
     * started SDK.
     */
    private IProtocolService protocol;
    private IDeviceInnerService device;

    @Before
    public void startGame() {
        GameStart.startGame();
        protocol = SDK.Companion.getInstance().getService(IProtocolService.class, "");
        device = SDK.Companion.getInstance().getService(IDeviceInnerService.class, "");
    }

    /** Never agreed: the home dialog shows, whatever the cache holds. */
    @Test
    public void firstStartShowsTheAgreementDialog() throws Exception {
        // Stores "never agreed" so the home dialog shows whatever the cache held from an earlier
        // test.
        PreferManager.set(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, false);
        run(protocol.showHomePage());
        Dialog dialog = awaitDialog(R.id.protocol_home_agree);
        assertTrue(dialog.findViewById(R.id.protocol_home_refuse).isShown());

        // the privacy link shows the privacy policy the server holds, over the home dialog
        dialog.findViewById(R.id.protocol_home_privacy_policy).performClick();
        Dialog document = awaitDialog(R.id.protocol_document_content);
        // The document dialog is the latest dialog, and its text comes from the server, starting
        // with "privacy_policy".
        assertTrue(((TextView) document.findViewById(R.id.protocol_document_content)).getText().toString().startsWith("privacy_policy"));
        // The home dialog stays open beneath the document.
        assertTrue(dialog.isShowing());
    }

    /** Agree: the agreement is kept, onAgreeProtocol goes out and after_protocol with reason 1. */
    @Test
    public void agreeKeepsTheAgreementAndTellsTheSdk() throws Exception {
        PreferManager.set(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, false);
        AtomicReference<Boolean> dispatched = new AtomicReference<>();
        // Records the value the onAgreeProtocol event delivers, for comparison after the click.
        SDK.Companion.getInstance().getService(IAndroidService.class, "").getLifeCycle().getOnAgreeProtocol().subscribe(dispatched::set);
        CompletableFuture<IProtocolService.ProtocolShowResult> outcome = run(protocol.showHomePage());
        Dialog dialog = awaitDialog(R.id.protocol_home_agree);
        // The served count before the click, so only requests caused by the click are searched.
        int from = StandInControl.served().size();
        dialog.findViewById(R.id.protocol_home_agree).performClick();

        assertTrue(outcome.get(5, TimeUnit.SECONDS).isAccept);
        assertEquals(Boolean.FALSE, dispatched.get());
        assertTrue(device.isAgreeProtocol());
        assertTrue(PreferManager.get(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, false));
        // The event goes out asynchronously, so the test waits for it rather than checking once.
        Waits.until(() -> afterProtocolSent(from, "1"));
    }

    /** Refuse: the game learns it, nothing is agreed, and after_protocol goes out with reason 2. */
    @Test
    public void refuseLeavesTheAgreementOpen() throws Exception {
        PreferManager.set(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, false);
        CompletableFuture<IProtocolService.ProtocolShowResult> outcome = run(protocol.showHomePage());
        Dialog dialog = awaitDialog(R.id.protocol_home_refuse);
        int from = StandInControl.served().size();
        dialog.findViewById(R.id.protocol_home_refuse).performClick();

        assertFalse(outcome.get(5, TimeUnit.SECONDS).isAccept);
        // The default is true, so the check passes only if false is actually stored.
        assertFalse(PreferManager.get(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, true));
        Waits.until(() -> afterProtocolSent(from, "2"));
    }

    /** The open-bidding consent: the player's answer comes back to the game. */
    @Test
    public void openBiddingTellsTheAnswer() throws Exception {
        CompletableFuture<IProtocolService.ProtocolShowResult> outcome = run(protocol.showOpenBidding());
        Dialog dialog = awaitDialog(R.id.protocol_home_agree);
        assertEquals("Personalized ads", ((TextView) dialog.findViewById(R.id.protocol_home_title)).getText().toString());
        dialog.findViewById(R.id.protocol_home_agree).performClick();
        assertTrue(outcome.get(5, TimeUnit.SECONDS).isAccept);
        // Answering closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /**
     * Agreed earlier: a newer document on the server shows the dialog again as an update and
     * takes the agreement back; with the document current the player passes without a dialog.
     */
    @Test
    public void aNewerDocumentAsksAgainAndACurrentOneDoesNot() throws Throwable {
        PreferManager.set(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, true);
        StandInControl.raiseDocumentVersion();
        run(protocol.showHomePage());
        Dialog dialog = awaitDialog(R.id.protocol_home_agree);
        assertEquals("Our User Agreement has changed",
                ((TextView) dialog.findViewById(R.id.protocol_home_title)).getText().toString());
        // Showing the update has already cleared both the stored flag and the device service's
        // agreement.
        assertFalse(PreferManager.get(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, true));
        assertFalse(device.isAgreeProtocol());
        // Dismissed so that showingDialog finds nothing unless a new dialog opens.
        dialog.dismiss();

        // Re-stored because the update above cleared it; with the document now current, the task
        // finishes without a dialog.
        PreferManager.set(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, true);
        IProtocolService.ProtocolShowResult result = TaskResults.await(protocol.showHomePage());
        assertTrue(result.isAccept);
        // The version flag is checked as the value the service returns when the document is
        // current.
        assertEquals(2, result.versionFlag);
        assertNull(showingDialog(R.id.protocol_home_agree));
    }

    /** Runs the game's task as the game does: its outcome comes later. */
    private static <T> CompletableFuture<T> run(ITask<T> task) {
        // Both callbacks complete the future, an error exceptionally, so get() rethrows the task's
        // failure wrapped in ExecutionException.
        CompletableFuture<T> outcome = new CompletableFuture<>();
        Tasker.from(task).await(outcome::complete, outcome::completeExceptionally);
        return outcome;
    }

    /** Runs the main looper until a dialog holding the view shows. */
    private static Dialog awaitDialog(int viewId) throws Exception {
        // The view is looked up a second time after the wait, since the condition keeps only a yes
        // or no.
        Waits.until(() -> showingDialog(viewId) != null);
        return showingDialog(viewId);
    }

    /**
     * Only the latest dialog is checked; a dialog holding the view that sits under a newer one is
     * not found.
     */
    private static Dialog showingDialog(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
    }

    /** Whether the stand-in took the big-data event after_protocol with the reason since from. */
    private static boolean afterProtocolSent(int from, String reason) {
        List<Map<String, String>> all = StandInControl.served();
        // subList(from, size) skips every request served before the count was taken.
        for (Map<String, String> served : all.subList(from, all.size())) {
            // A body that is not a JSON object parses to null and is skipped; a matching msg_tag
            // then needs a "data" object with the reason string.
            JSONObject body = JSON.parseObject(served.get("body"));
            if (body != null && "after_protocol".equals(body.getString("msg_tag"))
                    && reason.equals(body.getJSONObject("data").getString("reason"))) {
                return true;
            }
        }
        return false;
    }
}

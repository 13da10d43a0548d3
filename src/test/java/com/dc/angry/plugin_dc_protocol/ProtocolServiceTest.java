package com.dc.angry.plugin_dc_protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.app.GameStart;
import com.dc.angry.app.TaskResults;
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

import java.util.concurrent.CompletableFuture;

/**
 * The game's Activity started and the game asks the protocol service for its home page, as at the
 * first start of a game.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolServiceTest {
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
    public void firstStartShowsTheAgreementDialog() {
        PreferManager.set(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, false);
        run(protocol.showHomePage());
        Dialog dialog = awaitHomeDialog();
        assertTrue(dialog.findViewById(R.id.protocol_home_agree).isShown());
        assertTrue(dialog.findViewById(R.id.protocol_home_refuse).isShown());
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
        Dialog dialog = awaitHomeDialog();
        assertEquals("Our User Agreement has changed",
                ((TextView) dialog.findViewById(R.id.protocol_home_title)).getText().toString());
        assertFalse(PreferManager.get(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, true));
        assertFalse(device.isAgreeProtocol());
        dialog.dismiss();

        PreferManager.set(ProtocolService.IS_AGREE_TO_THE_AGREEMENT, true);
        IProtocolService.ProtocolShowResult result = TaskResults.await(protocol.showHomePage());
        assertTrue(result.isAccept);
        assertEquals(2, result.versionFlag);
        assertNull(showingHomeDialog());
    }

    /** Runs the main looper until the home dialog shows. */
    static Dialog awaitHomeDialog() {
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = showingHomeDialog();
            if (dialog != null) {
                return dialog;
            }
            sleep();
        }
        throw new AssertionError("no agreement dialog");
    }

    static Dialog showingHomeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.protocol_home_agree) != null ? dialog : null;
    }

    /** Runs the game's task as the game does: its outcome comes later. */
    static <T> CompletableFuture<T> run(ITask<T> task) {
        CompletableFuture<T> outcome = new CompletableFuture<>();
        Tasker.from(task).await(outcome::complete, outcome::completeExceptionally);
        return outcome;
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}

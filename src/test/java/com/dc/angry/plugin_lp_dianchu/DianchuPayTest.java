package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PlayStoreStandIn;
import com.android.billingclient.api.SkuDetails;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.app.GameActivity;
import com.dc.angry.app.GameStart;
import com.dc.angry.app.GoogleSignInScreen;
import com.dc.angry.app.TaskResults;
import com.dc.angry.base.task.ITask;
import com.dc.angry.facade.SDK;
import com.dc.angry.google_pay_billing3.billing.BillingClientImpl;
import com.dc.angry.plugin_lp_dianchu.dialog.NoPayOrderFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.PayFragment;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.standin.gateway.StandInControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The game pays through IPayService "dianchu" on the started SDK: the Dianchu pay screens pick the
 * build's one pay channel, Google billing on the Play store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DianchuPayTest {

    private static final String SKU = "demo.gems.60";

    /**
     * Kept from the setup so buyOutsideTheGame can give the billing client the game's activity.
     */
    private ActivityController<GameActivity> game;

    private static IPayService pay(String extra) {
        return SDK.Companion.getInstance().getService(IPayService.class, extra);
    }

    private static ITask<PayOrderInfo> payGems(String extra) {
        IPayService.ClientProduct product = new IPayService.ClientProduct();
        product.productId = "gems_60";
        product.productName = "60 gems";
        IPayService.Role role = new IPayService.Role();
        role.roleId = "r1";
        role.roleName = "Hero";
        role.serverId = "s1";
        return pay(extra).pay(product, role, "cp-payload", null);
    }

    /**
     * Any throwable other than PayEx propagates and fails the test; a successful pay fails it with
     * "the task succeeded".
     */
    private static int payCode(ITask<?> task) throws Throwable {
        try {
            TaskResults.awaitOnMain(task);
        } catch (IPayService.PayEx e) {
            return e.getCode();
        }
        throw new AssertionError("the task succeeded");
    }

    /**
     * from is the served count recorded before the action; subList skips every request before it.
     */
    private static List<String> payCenterPaths(int from) {
        List<Map<String, String>> served = StandInControl.served();
        List<String> paths = new ArrayList<>();
        for (Map<String, String> request : served.subList(from, served.size())) {
            if (request.get("servicePath").equals("thirdpartcenter")) paths.add(request.get("httpPath"));
        }
        return paths;
    }

    private static List<Class<?>> shownDialogs() {
        List<Class<?>> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) shown.add(dialog.getClass());
        return shown;
    }

    /** A device whose store is unavailable, a started game and a player logged in with Google. */
    @Before
    public void loggedInPlayer() throws Throwable {
        // Reset before the game starts, so the store is unavailable until a test makes it
        // available.
        PlayStoreStandIn.reset();
        game = GameStart.startGame();
        // no Dianchu page left open by an earlier test
        DialogManager.getInstance().exit();
        GoogleSignInScreen.answer(SDK.Companion.getInstance().getService(ILoginService.class, "google").login(), "payer");
    }

    @Test
    public void theChosenChannelPaysOrEndsUnpaid() throws Throwable {
        int from = StandInControl.served().size();
        // one channel: the pay screen pays with it at once; no store on the device
        assertEquals(906003, payCode(payGems("dianchu")));
        assertTrue(shownDialogs().contains(PayFragment.class));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.view_toast);
        assertTrue(toast.getText().toString().endsWith("(906003)"));
        assertEquals(0, DialogManager.getInstance().getDialogCount());
        assertTrue(payCenterPaths(from).isEmpty());

        // Making the store available, listing the SKU at 990_000 and queuing a purchase lets the
        // next pay go through.
        PlayStoreStandIn.setAvailable(true);
        PlayStoreStandIn.list(SKU, 990_000, "USD", "60 gems");
        PlayStoreStandIn.buyNext();
        PayOrderInfo paid = TaskResults.awaitOnMain(payGems("dianchu"));

        // The order id comes from the pay center.
        assertTrue(paid.getOrderId().startsWith("SO"));
        // The listed 990_000 comes back as 0.99: one millionth of it.
        assertEquals(0.99f, paid.getPayAmount(), 0.001f);
        // Only the successful pay reached thirdpartcenter: one CreateOrder, then one SyncGoogle.
        assertEquals(Arrays.asList("order/CreateOrder", "sync/SyncGoogle"), payCenterPaths(from));
        // The store owns nothing afterwards, so the purchase did not stay open.
        assertEquals(0, PlayStoreStandIn.owned().size());
        assertEquals(0, DialogManager.getInstance().getDialogCount());
        // the prices are the channel's
        assertEquals("USD", pay("dianchu").getProductLocalizePrice(Collections.singletonList("gems_60")).get(0).currency);
    }

    @Test
    public void anUnconsumedPurchaseOpensTheOrderNotice() throws Throwable {
        PlayStoreStandIn.setAvailable(true);
        PlayStoreStandIn.list(SKU, 990_000, "USD", "60 gems");
        PlayStoreStandIn.buyNext();
        // A first pay through the "google" service creates the order whose id the outside purchase
        // will carry.
        String orderId = TaskResults.awaitOnMain(payGems("google")).getOrderId();
        // a purchase for that order that the game never got to check
        buyOutsideTheGame(orderId);

        int from = StandInControl.served().size();
        // With the owned purchase, the "dianchu" pay fails with 906005 after only a QueryOrder
        // call.
        assertEquals(906005, payCode(payGems("dianchu")));

        assertTrue(shownDialogs().contains(NoPayOrderFragment.class));
        assertFalse(shownDialogs().contains(PayFragment.class));
        // DianchuSdk keeps the one order it queried, with the same id as the outside purchase.
        assertEquals(1, DianchuSdk.getInstance().getOrders().size());
        assertEquals(orderId, DianchuSdk.getInstance().getOrders().get(0).getOrder_id());
        assertEquals(Collections.singletonList("order/QueryOrder"), payCenterPaths(from));
        // The purchase is still owned: neither the query nor the notice used it up.
        assertEquals(1, PlayStoreStandIn.owned().size());
        // the game's own check goes to the channel too
        assertTrue(TaskResults.awaitOnMain(pay("dianchu").checkUnconsumedOrder("gems_60")));

        // after Confirm (which opens the user center) no page nor backdrop is left over the game
        DianchuLoginTest.tap(DianchuLoginTest.page(NoPayOrderFragment.class), R.id.frag_order_comfire);
        // Confirm leaves no page open on DialogManager.
        assertEquals(0, DialogManager.getInstance().getDialogCount());
    }

    private void buyOutsideTheGame(String orderId) {
        // A billing client of its own, so the SDK's pay code never sees this purchase.
        BillingClientImpl store = new BillingClientImpl();
        store.init(game.get());
        store.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        List<SkuDetails> details = new ArrayList<>();
        store.querySkuDetails(new ArrayList<>(Collections.singletonList(SKU)), (result, list) -> details.addAll(list));
        PlayStoreStandIn.buyNext();
        // Passing orderId ties the purchase to the order the game created; the empty callback
        // leaves it unconsumed.
        store.launchBillingFlow(game.get(), details.get(0), (result, purchases) -> {
        }, orderId);
        // The purchase is owned.
        assertEquals(1, PlayStoreStandIn.owned().size());
    }
}

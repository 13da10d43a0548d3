/*
 * Drives IPayService "google" for a logged-in player through the PlayStoreStandIn store and
 * records what reaches the pay center. Each test reads StandInControl.served() from an index taken
 * before paying, and payCenter keeps only the "thirdpartcenter" requests, so other gateway traffic
 * such as login is ignored. Pays are awaited through awaitOnMain because their results need the
 * main thread's queue to run, and failures are read back as PayEx codes through awaitError and
 * payCode. The @Before step leaves the store unavailable, so each test turns on only the store
 * behaviour it needs.
 */
package com.dc.angry.google_pay_billing3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.PlayStoreStandIn;
import com.dc.angry.api.aop.interfaces.IInvokeHandler;
import com.dc.angry.api.bean.pay.ProductLocalizePrice;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.app.GameStart;
import com.dc.angry.app.GoogleSignInScreen;
import com.dc.angry.app.TaskResults;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.task.ITask;
import com.dc.angry.facade.SDK;
import com.dc.angry.standin.gateway.StandInControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The game pays through IPayService "google" on the started SDK: Google billing v3 on the Play
 * store stand-in (stubs/), orders on the stand-in pay center.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {

    /**
     * The store-side SKU: the game asks for "gems_60", and the receipt sent to the pay center
     * carries this SKU instead, so the SDK maps the one to the other.
     */
    private static final String SKU = "demo.gems.60";

    private static <T> T service(Class<T> type, String extra) {
        return SDK.Companion.getInstance().getService(type, extra);
    }

    private static IPayService google() {
        return service(IPayService.class, "google");
    }

    private static IPayService.ClientProduct product(String productId) {
        IPayService.ClientProduct product = new IPayService.ClientProduct();
        product.productId = productId;
        product.productName = "60 gems";
        return product;
    }

    private static IPayService.Role role() {
        IPayService.Role role = new IPayService.Role();
        role.roleId = "r1";
        role.roleName = "Hero";
        role.serverId = "s1";
        return role;
    }

    private static ITask<PayOrderInfo> pay() {
        // Every pay uses the same product, role and payload with a null last argument, so requests
        // differ only by the state of the store.
        return google().pay(product("gems_60"), role(), "cp-payload", null);
    }

    /** Waits for the task while the main thread runs its queue, as on a device. */
    private static <T> T awaitOnMain(ITask<T> task) throws Throwable {
        return TaskResults.awaitOnMain(task);
    }

    private static Throwable awaitError(ITask<?> task) throws Throwable {
        try {
            awaitOnMain(task);
        } catch (AssertionError e) {
            // A failed assertion inside the wait is rethrown as it is, so it is never taken for
            // the error the test expects.
            throw e;
        } catch (Throwable e) {
            return e;
        }
        // Reached only when the task completed without an error.
        throw new AssertionError("the task succeeded");
    }

    private static int payCode(ITask<?> task) throws Throwable {
        Throwable e = awaitError(task);
        // Any other error type fails with the original as its cause, so its stack stays visible.
        if (!(e instanceof IPayService.PayEx)) throw new AssertionError("not a PayEx", e);
        return ((IPayService.PayEx) e).getCode();
    }

    /** The pay center requests served since `from`, as "httpPath". */
    private static List<Map<String, String>> payCenter(int from) {
        List<Map<String, String>> served = StandInControl.served();
        List<Map<String, String>> found = new ArrayList<>();
        // from must be the served size taken before the call; the subList then covers only the
        // requests made since then, because the log only grows.
        for (Map<String, String> request : served.subList(from, served.size())) {
            if (request.get("servicePath").equals("thirdpartcenter")) found.add(request);
        }
        return found;
    }

    private static List<String> paths(List<Map<String, String>> requests) {
        List<String> paths = new ArrayList<>();
        for (Map<String, String> request : requests) paths.add(request.get("httpPath"));
        return paths;
    }

    /** A device whose store is unavailable, a started game and a logged-in user. */
    @Before
    public void loggedInPlayer() throws Throwable {
        // reset runs before startGame, so the SDK starts against a store with no listing, no
        // pending buy and nothing owned.
        PlayStoreStandIn.reset();
        GameStart.startGame();
        // Every test needs a user except payWithoutLoginFails906002, which logs out again first.
        GoogleSignInScreen.answer(service(ILoginService.class, "google").login(), "payer");
    }

    @Test
    public void aPurchaseIsOrderedCheckedAndConsumed() throws Throwable {
        PlayStoreStandIn.setAvailable(true);
        // The price is given as 990_000 and is asserted below as 0.99, so the amount reaches the
        // order divided by one million.
        PlayStoreStandIn.list(SKU, 990_000, "USD", "60 gems");
        // buyNext makes the next purchase screen complete with a buy instead of being closed.
        PlayStoreStandIn.buyNext();
        int from = StandInControl.served().size();

        PayOrderInfo paid = awaitOnMain(pay());

        List<Map<String, String>> requests = payCenter(from);
        // Exactly two pay-center calls, in this order: the order is created first, and only then
        // is the purchase synced.
        assertEquals(Arrays.asList("order/CreateOrder", "sync/SyncGoogle"), paths(requests));
        JSONObject order = JSON.parseObject(requests.get(0).get("body"));
        assertEquals("gems_60", order.getString("product_id"));
        assertEquals("110", order.getString("pay_id"));
        JSONObject receipt = JSON.parseObject(JSON.parseObject(requests.get(1).get("body")).getString("receipt"));
        assertEquals(SKU, receipt.getString("productId"));
        // The order id the SDK created is sent to the store with the purchase and comes back in
        // the receipt, which ties the store purchase to the pay-center order.
        assertEquals(paid.getOrderId(), receipt.getString("obfuscatedAccountId"));
        assertTrue(paid.getOrderId().startsWith("SO"));
        assertTrue(paid.isSandBoxPay());
        assertEquals(0.99f, paid.getPayAmount(), 0.001f);
        assertFalse(paid.isFromUnconsumedOrder());
        // Nothing left owned means the purchase was consumed after the sync.
        assertEquals(0, PlayStoreStandIn.owned().size());
    }

    @Test
    public void payAfterCheckingUnconsumedOrdersBuysWhenNoneIsLeft() throws Throwable {
        PlayStoreStandIn.setAvailable(true);
        PlayStoreStandIn.list(SKU, 990_000, "USD", "60 gems");
        PlayStoreStandIn.buyNext();
        int from = StandInControl.served().size();

        PayOrderInfo paid = awaitOnMain(google().payAfterCheckUnconsumedOrder(product("gems_60"), role(), "cp-payload", null));

        assertEquals(Arrays.asList("order/CreateOrder", "sync/SyncGoogle"), paths(payCenter(from)));
        assertFalse(paid.isFromUnconsumedOrder());
        // Checking again after the pay finds no unconsumed order for gems_60.
        assertFalse(awaitOnMain(google().checkUnconsumedOrder("gems_60")));
    }

    @Test
    public void withoutABuyGooglePayEndsUnpaid() throws Throwable {
        int from = StandInControl.served().size();
        // no store on the device
        assertEquals(906003, payCode(pay()));
        assertEquals(0, payCenter(from).size());

        // a store, and the buyer closes the purchase screen: the order stays unchecked
        PlayStoreStandIn.setAvailable(true);
        PlayStoreStandIn.list(SKU, 990_000, "USD", "60 gems");
        // Without buyNext the purchase screen closes, which gives 906011 after the order was
        // already created.
        assertEquals(906011, payCode(pay()));
        // There is no sync call: a purchase that was never made is never checked.
        assertEquals(Arrays.asList("order/CreateOrder"), paths(payCenter(from)));
        assertEquals(0, PlayStoreStandIn.owned().size());
    }

    @Test
    public void payWithoutLoginFails906002() throws Throwable {
        service(IUserService.class, "").userLogout();
        assertEquals(906002, payCode(pay()));
    }

    @Test
    public void aSecondPayWhileTheFirstIsPendingIsRefused() throws Throwable {
        // The store is unavailable, so this pay is still pending when the second one starts; its
        // task is kept so its result can be read later.
        ITask<PayOrderInfo> first = pay();
        Throwable refused = awaitError(pay());
        assertEquals(899001, ((IInvokeHandler.SyncMethodException) refused).getCode());
        // the game reads it as the common "called again before the result" error
        JSONObject dump = JSON.parseObject(DcEx.dump(refused));
        assertEquals(999001, dump.getIntValue("code"));
        assertEquals(899001, dump.getIntValue("sub_code"));

        // The first pay ends with the unavailable-store error, and a new pay after it is accepted
        // again, so the guard holds only while a pay is pending.
        assertEquals(906003, payCode(first));
        assertEquals(906003, payCode(pay()));
    }

    @Test
    public void localizedPricesLeaveOutUnknownProducts() {
        // The result keeps the order of the request, and the unknown id is dropped instead of
        // coming back as an empty entry.
        List<ProductLocalizePrice> prices = google().getProductLocalizePrice(Arrays.asList("gems_300", "no_such_product", "gems_60"));
        assertEquals(2, prices.size());
        assertEquals("gems_300", prices.get(0).productId);
        assertEquals("gems_60", prices.get(1).productId);
        assertEquals("USD", prices.get(1).currency);
    }
}

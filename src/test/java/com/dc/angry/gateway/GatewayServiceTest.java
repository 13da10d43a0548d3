/*
 * Exercises the started SDK's IGatewayService end to end against the gateway that StandInControl
 * drives and records. Typed calls go through the DynamicBackend proxy from usercenter(), and each
 * test reads StandInControl.served() to learn which transport carried a request. Tests that change
 * shared state, by stopping TCP or by registering a network listener, undo it in a finally block,
 * because the SDK instance, its region cache and the NetworkChangeReceiver singleton live on into
 * the next test. Route-table failures are driven both through distributeTo and directly through
 * RouteManager's RegionSelector and RouteResponseParser.
 */
package com.dc.angry.gateway;

import static com.dc.angry.app.TaskResults.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dc.angry.api.IUsercenterV4;
import com.dc.angry.api.gateway.DynamicBackend;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.facade.SDK;
import com.dc.angry.gateway.bean.GatewayRouteEntireData;
import com.dc.angry.gateway.exception.GatewayConnectException;
import com.dc.angry.gateway.network.Listener;
import com.dc.angry.gateway.network.ListenerRegistry;
import com.dc.angry.gateway.network.NetworkChangeReceiver;
import com.dc.angry.gateway.route.RouteManager;
import com.dc.angry.gateway.transport.DcrpcRequester;
import com.dc.angry.standin.gateway.StandInControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

/**
 * The started SDK's gateway against the stand-in gateway (stubs/): typed calls through
 * DynamicBackend go over DCRPC, over HTTPS when DCRPC is down, and route answers that name no
 * usable region fail the connect.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayServiceTest {

    private static IGatewayService gateway() {
        // The empty extra selects the default IGatewayService, and every helper goes through this
        // call, so all tests share one gateway and its region cache.
        return SDK.Companion.getInstance().getService(IGatewayService.class, "");
    }

    private static IUsercenterV4 usercenter() {
        // Builds a typed IUsercenterV4 proxy over the gateway; each call becomes a gateway request
        // whose result comes back as a task that await() unwraps.
        return DynamicBackend.getRemoteService(gateway()).getService(IUsercenterV4.class);
    }

    private static IUsercenterV4.UsercenterClientThirdLoginReqBean thirdLogin(String thirdUid) {
        // The attach field is derived from the uid, so "dcrpc-user" is sent as "attach-dcrpc-user"
        // and a test can check that the answer echoes this very request.
        return new IUsercenterV4.UsercenterClientThirdLoginReqBean("third-token", thirdUid, "attach-" + thirdUid,
                "device-1", "3", "1", "android", "phone");
    }

    /** How the stand-in served the latest request to httpPath. */
    private static Map<String, String> lastServed(String httpPath) {
        List<Map<String, String>> served = StandInControl.served();
        // Scans from the end so the newest matching record wins; earlier tests may have served the
        // same path over another transport.
        for (int i = served.size() - 1; i >= 0; i--) {
            if (httpPath.equals(served.get(i).get("httpPath"))) return served.get(i);
        }
        // Failing here instead of returning null makes a test that reached the wrong path fail
        // with a message that names it.
        throw new AssertionError("the stand-in served no " + httpPath);
    }

    @Test
    public void usercenterCallReachesTheStandInOverDcrpc() throws Throwable {
        IUsercenterV4.UsercenterClientThirdLoginRespBean first = await(usercenter().usercenterClientThirdLogin(thirdLogin("dcrpc-user")));
        assertEquals(0, first.getCode());
        assertEquals("attach-dcrpc-user", first.getData().getAttach());
        // lastServed is read right after the call, so the record is this call's own, and its
        // transport shows that DCRPC carried it without fallback.
        assertEquals("DCRPC", lastServed("usercenter/client/ThirdLogin").get("transport"));

        // the same third-party user signs in to the same account, with a new token
        IUsercenterV4.UsercenterClientThirdLoginRespBean again = await(usercenter().usercenterClientThirdLogin(thirdLogin("dcrpc-user")));
        // The same uid proves the second login maps to the same account, and the different token
        // proves a fresh session was issued instead of a cached answer being returned.
        assertEquals(first.getData().getUid(), again.getData().getUid());
        assertNotEquals(first.getData().getUserToken(), again.getData().getUserToken());
    }

    @Test
    public void httpsCarriesTheCallWhenDcrpcIsDown() throws Throwable {
        // With the TCP side stopped, the DCRPC connect fails and the gateway must fall back to
        // HTTPS for the same call.
        StandInControl.stopTcp();
        try {
            IUsercenterV4.UsercenterClientThirdLoginRespBean answer = await(usercenter().usercenterClientThirdLogin(thirdLogin("https-user")));
            assertEquals(0, answer.getCode());
            assertEquals("attach-https-user", answer.getData().getAttach());
            assertEquals("HTTPS", lastServed("usercenter/client/ThirdLogin").get("transport"));
        } finally {
            // Restarting in finally keeps later tests on DCRPC even when an assertion above fails.
            StandInControl.startTcp();
            // the next request connects anew, DCRPC first
            gateway().cleanRegionCache();
        }
    }

    @Test
    public void aRegionTheRouteTableLacksFailsTheCall() throws Throwable {
        IGatewayService.GatewayRequestInfo info = new IGatewayService.GatewayRequestInfo();
        info.servicePath = "usercenter-v4";
        info.httpPath = "usercenter/client/ThirdLogin";
        info.setBody(JSON.toJSONString(thirdLogin("nowhere-user")));
        try {
            // distributeTo pins the call to the named region, so a region missing from the route
            // table cannot be replaced by another one.
            await(gateway().distributeTo(info, "nowhere"));
            fail("a region the route table does not name was connected");
        } catch (IGatewayService.GatewayEx e) {
            // Both the gateway code and the plugin code are asserted, so this failure is told
            // apart from other connect errors that share the outer code.
            assertEquals(904002, e.getCode());
            assertEquals(Integer.valueOf(802011), e.getPluginCode());
        }

        // the default region the table names is not in it, and its only region does not answer
        GatewayRouteEntireData table = JSON.parseObject("{\"region\":\"gone\",\"routes\":[{\"region_name\":\"dead\",\"region_id\":9,"
                + "\"protocols\":[{\"Protocol\":\"DCRPC\",\"Host\":[\"127.0.0.1\"],\"Port\":\"1\"}]}]}", GatewayRouteEntireData.class);
        try {
            // The selector is called directly on a parsed table: the default region "gone" has no
            // route, and the only route, "dead", points at port 1 on the loopback address where
            // nothing listens, so no requester can be made.
            await(new RouteManager.RegionSelector<>(null, DcrpcRequester.class).call(table));
            fail("a route table without a reachable region gave a requester");
        } catch (GatewayConnectException e) {
            assertEquals(802012, (int) e.getCode());
        }
    }

    @Test
    public void routeAnswersWithoutRegionsOrWithAGatewayErrorAreRejected() {
        IGatewayService.GatewayRespondInfo empty = new IGatewayService.GatewayRespondInfo();
        // Gw-Code 1 comes here with a body whose routes array is empty, so the rejection with
        // 802013 comes from the missing regions, not from the header.
        empty.header.put("Gw-Code", "1");
        empty.body = "{\"code\":0,\"info\":\"\",\"data\":{\"region\":\"local\",\"routes\":[]}}";
        assertRejected(empty, 802013);

        IGatewayService.GatewayRespondInfo refused = new IGatewayService.GatewayRespondInfo();
        // A 403 Gw-Code with a Gw-Info and no body must be rejected from the headers alone, with
        // the gateway's code carried into the message.
        refused.header.put("Gw-Code", "403");
        refused.header.put("Gw-Info", "unknown Gw-Key");
        GatewayConnectException e = assertRejected(refused, 802008);
        // The message is passed as the assertion text, so a mismatch shows what the parser wrote.
        assertTrue(e.getMessage(), e.getMessage().contains("gw-code=403"));
    }

    private static GatewayConnectException assertRejected(IGatewayService.GatewayRespondInfo info, int code) {
        try {
            // If the parser accepts the answer it returns normally, and the AssertionError after
            // it escapes the catch below because only GatewayConnectException is caught.
            assertNotNull(RouteManager.RouteResponseParser.INSTANCE.call(info));
            throw new AssertionError("route answer accepted: " + info.body);
        } catch (GatewayConnectException e) {
            assertEquals(code, (int) e.getCode());
            // Returned so a caller can check more than the code, such as the message.
            return e;
        }
    }

    @Test
    public void networkChangesReachTheListenersThatAreRegistered() {
        List<String> heard = new ArrayList<>();
        Listener stale = new Listener() {
            @Override public void onConnected() { heard.add("stale connected"); }
            @Override public void onDisconnected() { heard.add("stale disconnected"); }
        };
        Listener current = new Listener() {
            @Override public void onConnected() { heard.add("connected"); }
            @Override public void onDisconnected() { heard.add("disconnected"); }
        };
        // The registry is the NetworkChangeReceiver singleton, so listeners added here stay
        // registered for the rest of the run unless they are removed.
        ListenerRegistry registry = NetworkChangeReceiver.getInstance();
        registry.addListener(stale);
        // Clearing after stale is added proves that clearListeners drops listeners already
        // registered; stale must hear nothing below.
        registry.clearListeners();
        registry.addListener(current);
        try {
            ((BroadcastReceiver) registry).onReceive(RuntimeEnvironment.getApplication(), new Intent("some.other.ACTION"));
            ((BroadcastReceiver) registry).onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // A single entry shows three things: the unrelated action was ignored, the stale
            // listener was cleared, and the connectivity broadcast reached current once.
            assertEquals(List.of("connected"), heard);
        } finally {
            // Removed in finally so the singleton does not keep a listener that holds this test's
            // list.
            registry.removeListener(current);
        }
    }
}

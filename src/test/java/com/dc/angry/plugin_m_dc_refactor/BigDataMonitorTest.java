package com.dc.angry.plugin_m_dc_refactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.app.TaskResults;
import com.dc.angry.app.Waits;
import com.dc.angry.facade.SDK;
import com.dc.angry.plugin_m_dc_refactor.utils.RepositoryHelper;
import com.dc.angry.standin.gateway.StandInControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The big data monitor of the started SDK keeps each event in its Room store until the collector
 * (adtrace.v2, here the stand-in gateway) has taken it, and sends them in order while the gateway
 * is connected.
 */
@RunWith(RobolectricTestRunner.class)
public class BigDataMonitorTest {

    private static <T> T service(Class<T> type) {
        return SDK.Companion.getInstance().getService(type, "");
    }

    /** The event names of the stored custom events, oldest first, among those asked for. */
    private static List<String> stored(RepositoryHelper store, List<String> names) {
        // The order is the one getMonitors returns; each stored item's data holds a "data" object
        // whose event_name is compared.
        List<String> found = new ArrayList<>();
        for (RepositoryHelper.RepositoryMonitor monitor : store.getMonitors()) {
            String name = JSON.parseObject(monitor.getData()).getJSONObject("data").getString("event_name");
            if (names.contains(name)) found.add(name);
        }
        return found;
    }

    /** The event names the collector took, in the order it took them, among those asked for. */
    private static List<String> accepted(List<String> names) {
        List<String> found = new ArrayList<>();
        for (Map<String, String> served : StandInControl.served()) {
            if ("adtrace.v2".equals(served.get("servicePath")) && "client_event".equals(served.get("httpPath"))
                    && "1".equals(served.get("gwCode"))) {
                JSONObject data = JSON.parseObject(served.get("body")).getJSONObject("data");
                // A body without a "data" object yields a null name, and names never contains
                // null, so such requests are skipped.
                String name = data == null ? null : data.getString("event_name");
                if (names.contains(name)) found.add(name);
            }
        }
        return found;
    }

    @Test
    public void eventsMadeOfflineAreStoredInOrderSentOnReconnectAndThenRemoved() throws Throwable {
        // the context the monitor opened its store with when the application was created
        Context context = service(IAndroidService.class).getContext();
        IGatewayInnerService gatewayInner = service(IGatewayInnerService.class);
        long n = System.nanoTime();
        List<String> names = Arrays.asList("first_" + n, "second_" + n, "third_" + n);

        // Each latch is released by the listener's matching callback, so the test can block until
        // the gateway reports that state.
        CountDownLatch connected = new CountDownLatch(1);
        CountDownLatch disconnected = new CountDownLatch(1);
        IGatewayNetworkChangeListener watch = new IGatewayNetworkChangeListener.DefaultGatewayTcpMonitor() {
            @Override
            public void onConnected() {
                connected.countDown();
            }

            @Override
            public void onDisconnected() {
                disconnected.countDown();
            }
        };
        // The gateway is connected first; the test then requires the registered listener to report
        // a connection within 30 s.
        TaskResults.await(gatewayInner.checkGatewayConnection());
        gatewayInner.registerGatewayMonitor(watch);
        assertTrue("the gateway did not connect", connected.await(30, TimeUnit.SECONDS));
        StandInControl.stopTcp();
        try {
            assertTrue("the gateway did not report the lost connection", disconnected.await(30, TimeUnit.SECONDS));
            // the monitors hear it in one pass
            Thread.sleep(500);
            for (String name : names) {
                service(IBigDataMonitorService.class).doMonitor("client_custom_event", Collections.singletonMap("event_name", name));
            }
            // a new store over the same database, as a restarted queue reads it, has them in order
            assertEquals(names, stored(new RepositoryHelper(context), names));
            // While disconnected, none of the three events may have reached the collector.
            assertEquals(Collections.emptyList(), accepted(names));
        } finally {
            // The TCP side is restarted and the listener removed even when an assertion fails, so
            // later tests find the gateway up.
            StandInControl.startTcp();
            gatewayInner.unregisterGatewayMonitor(watch);
        }

        // the next connection sends them, in order, and each is removed once the collector took it
        service(IGatewayService.class).cleanRegionCache();
        TaskResults.await(gatewayInner.checkGatewayConnection());
        RepositoryHelper store = new RepositoryHelper(context);
        // The wait ends once at least three of these events were taken and none is left in the
        // store.
        Waits.until(() -> accepted(names).size() >= names.size() && stored(store, names).isEmpty());
        // Only the first three accepted are compared, so any later duplicate send does not fail
        // the order check.
        assertEquals(names, accepted(names).subList(0, names.size()));
    }
}

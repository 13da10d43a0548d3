package com.dc.angry.plugin_m_appsflyer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.appsflyer.AppsFlyerLib;
import com.dc.angry.api.service.external.IAppsFlyer;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.app.GameStart;
import com.dc.angry.app.Waits;
import com.dc.angry.facade.SDK;
import com.dc.angry.standin.gateway.StandInControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.Map;

/**
 * The game's AppsFlyer calls go through the SDK's IAppsFlyer to the AppsFlyer SDK, which the SDK
 * started with the dev key of its config; the big data monitor reports the same AppsFlyer id.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsFlyerMonitorServiceTest {

    /**
     * Scans Robolectric's captured log for an entry whose tag starts with "AppsFlyer" and whose
     * message contains the text.
     */
    private static boolean appsFlyerLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith("AppsFlyer") && item.msg.contains(text)) return true;
        }
        return false;
    }

    private static boolean clientOpenWith(String afId) {
        for (Map<String, String> served : StandInControl.served()) {
            // Only client_event requests to adtrace.v2 are parsed; a match needs a client_open tag
            // together with the given AppsFlyer id.
            if ("adtrace.v2".equals(served.get("servicePath")) && "client_event".equals(served.get("httpPath"))) {
                JSONObject body = JSON.parseObject(served.get("body"));
                if ("client_open".equals(body.getString("msg_tag")) && afId.equals(body.getString("appsflyer_id"))) return true;
            }
        }
        return false;
    }

    @Test
    public void aGameEventReachesTheAppsFlyerSdkAndItsIdTheClientOpenReport() throws Exception {
        GameStart.startGame();
        // the AppsFlyer SDK's own log names each event it takes
        AppsFlyerLib.getInstance().setDebugLog(true);
        IAppsFlyer appsFlyer = SDK.Companion.getInstance().getService(IAppsFlyer.class, "");
        // The nanoTime suffix keeps log lines from earlier events from matching this one.
        String event = "af_test_" + System.nanoTime();
        appsFlyer.track(event, Collections.singletonMap("af_revenue", 1));
        Waits.until(() -> appsFlyerLogged("sendTrackingWithEvent: " + event));

        // an agreement makes the big data monitor report the app's opening, with the AppsFlyer id
        String afId = appsFlyer.getAfId();
        // Dispatching the protocol agreement is what makes the monitor send client_open.
        SDK.Companion.getInstance().getService(IAndroidService.class, "").getLifeCycleDispatcher().getOnAgreeProtocol().dispatch(false);
        Waits.until(() -> clientOpenWith(afId));
    }
}

package com.dc.angry.plugin_m_dc;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.app.GameStart;
import com.dc.angry.app.Waits;
import com.dc.angry.facade.SDK;
import com.dc.angry.standin.gateway.StandInControl;
import com.dc.angry.utils.sp.PreferManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.stream.Collectors;

/**
 * The DC monitor of the started SDK sends its events to the collector (adtrace.v2) through the
 * gateway, here the stand-in: once per key unless repeatable, and a failed one again after the
 * user agrees to the protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class DcMonitorServiceTest {

    private static IDcMonitor monitor() {
        return SDK.Companion.getInstance().getService(IDcMonitor.class, "");
    }

    /** The custom events of that id the collector took, made at or after the second given. */
    private static long accepted(String eventId, long sinceSecond) {
        // Only custom_event requests to adtrace.v2 with gwCode "1" count, and the body's timestamp
        // is in seconds, compared with sinceSecond.
        long n = 0;
        for (Map<String, String> served : StandInControl.served()) {
            if ("adtrace.v2".equals(served.get("servicePath")) && "custom_event".equals(served.get("httpPath"))
                    && "1".equals(served.get("gwCode"))) {
                JSONObject body = JSON.parseObject(served.get("body"));
                if (eventId.equals(body.getString("event_id")) && body.getLongValue("timestamp") >= sinceSecond) n++;
            }
        }
        return n;
    }

    private static JSONObject unsent() {
        // The kept events are one JSON object stored under "unsend_events"; with nothing stored,
        // the "{}" default gives an empty object.
        return JSON.parseObject(PreferManager.useEvents().get("unsend_events", "{}"));
    }

    private static JSONObject role(String roleId) {
        JSONObject extra = new JSONObject();
        extra.put("role_id", roleId);
        return extra;
    }

    @Test
    public void aCustomEventGoesOncePerKeyAndARepeatableOneEachTime() throws Exception {
        // events made before this second may still be on their way
        long since = System.currentTimeMillis() / 1000 + 1;
        Thread.sleep(since * 1000 - System.currentTimeMillis());
        // each start of the game's Activity reports "进入主界面" (event_100, repeatable)
        GameStart.startGame();

        String once = "event_once_" + System.nanoTime();
        monitor().doMonitor("once", once, role("7"));
        // The monitor records the send under the event id followed by the role id, here once +
        // "7", with the value 1.
        Waits.until(() -> accepted(once, since) == 1 && PreferManager.useEvents().get(once + "7", 0) == 1);
        monitor().doMonitor("once", once, role("7"));
        // Role "8" has a key of its own, so this call is sent; the repeat for role "7" above is
        // not.
        monitor().doMonitor("once", once, role("8"));
        // A second game start sends a second event_100.
        GameStart.startGame();

        Waits.until(() -> accepted("event_100", since) == 2 && accepted(once, since) == 2);
        // The extra second gives any extra send time to arrive before the exact counts are
        // checked.
        Thread.sleep(1000);
        // the same role's second call was not sent, and the monitor, though registered under two
        // interfaces, was started once: one event_100 a start
        assertEquals(2, accepted(once, since));
        assertEquals(2, accepted("event_100", since));
    }

    @Test
    public void aFailedEventIsKeptAndSentWhenTheUserAgrees() throws Exception {
        GameStart.startGame();
        // a region's activation, once it is done, lets an agreement send what is kept
        int region = 5000 + (int) (System.nanoTime() % 1000);
        monitor().doActive(region);
        // The region's activation must be marked done before the outage, so that the agreement can
        // send what is kept.
        Waits.until(() -> PreferManager.useEvents().get("isactivity" + region, false));

        String id = "event_kept_" + System.nanoTime();
        String otherRegion = String.valueOf(region + 1000);
        StandInControl.setDown("adtrace.v2", true);
        try {
            monitor().doMonitor("kept", id, null);
            monitor().doActive(region + 1000);
            // each kept under its own key, the activation under the region it names
            Waits.until(() -> unsent().containsKey(id) && unsent().containsKey(otherRegion));
        } finally {
            StandInControl.setDown("adtrace.v2", false);
        }
        // their own retries come 10 s after the failure (5 s back-off, then 5 s wait): the
        // agreement sends them before that
        SDK.Companion.getInstance().getService(IAndroidService.class, "").getLifeCycleDispatcher().getOnAgreeProtocol().dispatch(false);
        // The 8 s limit is shorter than the 10 s own retry, so success here shows that the
        // agreement did the sending.
        Waits.until(8_000, () -> accepted(id, 0) == 1 && PreferManager.useEvents().get("isactivity" + otherRegion, false)
                && !unsent().containsKey(id) && !unsent().containsKey(otherRegion));
    }

    @Test
    public void eventsFailingTogetherEachLeaveTheCacheWhenTheirResendGoes() throws Exception {
        GameStart.startGame();
        String id = "event_outage_" + System.nanoTime();
        StandInControl.setDown("adtrace.v2", true);
        try {
            for (int i = 0; i < 3; i++) {
                JSONObject repeatable = role(String.valueOf(i));
                // Each call uses a different role and is marked repeatable, so all three are sent
                // and each is kept under its own key starting with the id.
                repeatable.put("isRepeat", true);
                monitor().doMonitor("outage", id, repeatable);
            }
            Waits.until(() -> unsent().keySet().stream().filter(key -> key.startsWith(id)).count() == 3);
        } finally {
            StandInControl.setDown("adtrace.v2", false);
        }
        // each one's own retry sends it again, about 10 s after its failure
        Waits.until(() -> accepted(id, 0) == 3);
        // The short sleep gives the last removal from the cache time to finish before it is
        // checked as empty.
        Thread.sleep(500);
        assertEquals("[]", unsent().keySet().stream().filter(key -> key.startsWith(id)).collect(Collectors.toList()).toString());
    }
}

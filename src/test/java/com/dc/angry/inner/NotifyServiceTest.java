/*
 * Registers observers on INotifyService, sends notifications and waits on latches, because
 * delivery happens on a pool thread after notify returns. Observers are removed at the end of each
 * test so they do not go on receiving later notifications from the shared SDK.
 */
package com.dc.angry.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.base.arch.action.Action3;
import com.dc.angry.facade.SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Notifications through the started SDK: listeners run on a pool thread after notify returns. */
@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {

    @Test
    public void observeNotifyRemove() throws InterruptedException {
        INotifyService notify = SDK.Companion.getInstance().getService(INotifyService.class, "");
        List<String> removed = new CopyOnWriteArrayList<>();
        CountDownLatch first = new CountDownLatch(1);
        // Counts 2 because the observer that stays must hear both the first and the second
        // notification.
        CountDownLatch stayed = new CountDownLatch(2);
        // observe returns an id, and remove takes that id later.
        String id = notify.observe((name, sender, data) -> {
            removed.add(name + "/" + sender + "/" + data.getString("k"));
            first.countDown();
        });
        String stays = notify.observe((name, sender, data) -> stayed.countDown());
        JSONObject data = new JSONObject();
        data.put("k", "v");
        notify.notify(INotifyService.SOCIAL_LOGIN_START, INotifyService.Sender.DC, data);
        assertTrue(first.await(5, TimeUnit.SECONDS));
        // Name and sender reach the listener as text: SOCIAL_LOGIN_START as "social_login_start"
        // and Sender.DC as "DC".
        assertEquals(List.of("social_login_start/DC/v"), removed);

        // removed while the first notification may still be handed out: every later one still
        // reaches the observer that stays
        notify.remove(id);
        notify.notify(INotifyService.SOCIAL_LOGIN_END, INotifyService.Sender.DC, data);
        assertTrue(stayed.await(5, TimeUnit.SECONDS));
        // Gives any late delivery to the removed observer time to land before the count is
        // checked.
        SystemClock.sleep(200);
        // Still one entry: the second notification did not reach the removed observer.
        assertEquals(1, removed.size());
        notify.remove(stays);
    }

    @Test
    public void theSameListenerTwiceIsOneObserver() throws InterruptedException {
        INotifyService notify = SDK.Companion.getInstance().getService(INotifyService.class, "");
        List<String> calls = new CopyOnWriteArrayList<>();
        CountDownLatch called = new CountDownLatch(1);
        Action3<String, String, JSONObject> listener = (name, sender, data) -> {
            calls.add(name);
            called.countDown();
        };
        String id = notify.observe(listener);
        // A second observe of the same listener returns the first id instead of adding another
        // observer.
        assertEquals(id, notify.observe(listener));
        // A null sender and null data are accepted; this listener reads neither.
        notify.notify(INotifyService.REGION_GET_START, null, null);
        assertTrue(called.await(5, TimeUnit.SECONDS));
        SystemClock.sleep(200);
        // One call, not two, even after the wait, so the listener was registered once.
        assertEquals(List.of("region_get_start"), calls);
        notify.remove(id);
    }
}

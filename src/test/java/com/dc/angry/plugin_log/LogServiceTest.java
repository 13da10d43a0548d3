package com.dc.angry.plugin_log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.app.GameStart;
import com.dc.angry.facade.SDK;
import com.dc.angry.standin.gateway.StandInControl;
import com.dc.angry.utils.common.CachePathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * AKLogger, from the started SDK, hands its lines and events to the log plugin, which stores them
 * and uploads them to the log collector (adtrace.v2) through the gateway, here the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LogServiceTest {

    @Test
    public void anSdkLogLineAndAnEventMadeAfterStartAreUploaded() throws Exception {
        GameStart.startGame();
        // revertService unwraps the service the SDK hands out, so the instanceof check sees the
        // class behind it; the message shows what came back if the check fails.
        Object service = ServiceFinderProxy.revertService(SDK.Companion.getInstance().getService(ILogService.class, ""));
        assertTrue(String.valueOf(service), service instanceof LogServiceImpl);

        // nanoTime makes both texts unique, so a match can only come from what this test wrote.
        String line = "a line after start " + System.nanoTime();
        String eventId = "event_after_start_" + System.nanoTime();
        AKLogger.info(line);
        AKLogger.event("test_event", eventId, Collections.singletonMap("key", "value"));

        // an event is uploaded as soon as it is stored
        waitFor(() -> uploaded("angry_event", eventId));
        // a log line is stored in the day's file, then uploaded by the flush 10 s after the start
        File file = new File(CachePathUtils.getLogDirPath(), "angry_log-" + new SimpleDateFormat("yyyy_MM_dd", Locale.US).format(new Date()));
        // Waits until the line is on disk before moving the clock, so the flush finds the line to
        // upload.
        waitFor(() -> file.exists() && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(line));
        // Moves only the main looper's clock 10 s forward; no real 10 s pass.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        waitFor(() -> uploaded("angry_log", line));
        // and the uploaded file is gone
        waitFor(() -> !file.exists() || !new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(line));
    }

    /** Whether the collector got a batch of the tag that holds the text. */
    static boolean uploaded(String msgTag, String text) {
        for (Map<String, String> served : StandInControl.served()) {
            if ("adtrace.v2".equals(served.get("servicePath")) && "client_event_list".equals(served.get("httpPath"))
                    && "1".equals(served.get("gwCode"))) {
                JSONObject body = JSON.parseObject(served.get("body"));
                // The text is searched in the JSON text of data_array, so it may sit in any field
                // of any item of the batch.
                if (msgTag.equals(body.getString("msg_tag")) && body.getJSONArray("data_array").toJSONString().contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    interface Check {
        boolean ok() throws Exception;
    }

    static void waitFor(Check check) throws Exception {
        // Deadline of 30 s, checked only after a failed check, so a check that first passes just
        // past it still counts.
        long end = System.currentTimeMillis() + 30_000;
        while (!check.ok()) {
            assertFalse("timed out", System.currentTimeMillis() > end);
            // Sleeps 100 ms between checks, which gives the SDK's other threads time to store and
            // upload.
            Thread.sleep(100);
        }
    }
}

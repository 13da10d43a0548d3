package com.dc.angry.plugin_log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.app.GameActivity;
import com.dc.angry.facade.SDK;
import com.dc.angry.utils.common.CachePathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * AKLogger, from the started SDK, hands its lines to the log plugin, which stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class LogServiceTest {

    @Test
    public void anSdkLogLineReachesTheLogServiceAndItsDailyFile() throws Exception {
        Robolectric.buildActivity(GameActivity.class).setup();
        Object service = ServiceFinderProxy.revertService(SDK.Companion.getInstance().getService(ILogService.class, ""));
        assertTrue(String.valueOf(service), service instanceof LogServiceImpl);

        String line = "a line after start " + System.nanoTime();
        AKLogger.info(line);

        File file = new File(CachePathUtils.getLogDirPath(), "angry_log-" + new SimpleDateFormat("yyyy_MM_dd", Locale.US).format(new Date()));
        long end = System.currentTimeMillis() + 10_000;
        while (!(file.exists() && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("\"log_info\":\"" + line + "\""))) {
            assertFalse("not stored: " + line, System.currentTimeMillis() > end);
            Thread.sleep(50);
        }
    }
}

package com.dc.angry.inner.log;

import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.bean.log.CrashLogInfo;
import com.dc.angry.api.service.internal.IBackendLogService;
import com.dc.angry.facade.SDK;
import com.dc.angry.standin.gateway.StandInControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * The backend log service's crash dump goes through the crash log machine to the error service
 * ("sdkerr") as an act 1403 upload whose stack_info is the Base64 of the GZIP of the logs.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorLogTest {

    @Test
    public void aCrashDumpIsSentToTheErrorService() throws Exception {
        CrashLogInfo crash = new CrashLogInfo();
        crash.crash_type = CrashLogInfo.CrashType.java;
        crash.stack_msg = "java.lang.IllegalStateException: crash " + System.nanoTime();
        SDK.Companion.getInstance().getService(IBackendLogService.class, "").dumpCrash(crash);

        // the machine sends after a 5 s pause
        long end = System.currentTimeMillis() + 30_000;
        // Polls every 200 ms; the assertion fails the test only once 30 s have passed without a
        // match.
        while (!sent("type_crash", crash.stack_msg)) {
            assertFalse("not sent to sdkerr", System.currentTimeMillis() > end);
            Thread.sleep(200);
        }
    }

    private static boolean sent(String logType, String text) throws IOException {
        for (Map<String, String> served : StandInControl.served()) {
            if ("sdkerr".equals(served.get("servicePath")) && "1".equals(served.get("gwCode"))) {
                JSONObject body = JSON.parseObject(served.get("body"));
                if ("1403".equals(body.getString("act_id")) && logType.equals(body.getString("log_type"))
                        && gunzip(Base64.getMimeDecoder().decode(body.getString("stack_info"))).contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Inflates the whole GZIP payload into memory and decodes it as UTF-8; a corrupt payload
     * throws an IOException, which fails the test.
     */
    private static String gunzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}

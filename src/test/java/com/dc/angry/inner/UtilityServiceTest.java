/*
 * Checks the started SDK's utility service: asset reads by path with or without an "assets/"
 * prefix, and the asynchronous MD5 of a file. outcome turns the service's callback task into a
 * blocking value so each test can compare either a digest string or the error the task failed
 * with.
 */
package com.dc.angry.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dc.angry.api.service.external.IUtilityService;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.facade.SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Asset reads and file hashes through the started SDK. */
@RunWith(RobolectricTestRunner.class)
public class UtilityServiceTest {
    private final IUtilityService utility = SDK.Companion.getInstance().getService(IUtilityService.class, "");

    /** The task's outcome: its value, or the error it failed with. */
    private static Object outcome(ITask<String> task) throws Exception {
        // Success and failure complete the same future, so the caller gets one Object and tells
        // the two cases apart by its type.
        CompletableFuture<Object> result = new CompletableFuture<>();
        task.await(new IAwait<String>() {
            @Override
            public void onSuccess(String s) {
                result.complete(s);
            }

            @Override
            public void onError(Throwable e) {
                result.complete(e);
            }

            @Override
            public void onSubscribe(IDisposable disposable) {
            }
        });
        // Blocks for at most 5 s; a task that never calls back ends the test with a
        // TimeoutException, not a hang.
        return result.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void readsShippedAssets() {
        // a leading "assets/" is dropped
        assertEquals(utility.loadAssetsString("common_config.json"), utility.loadAssetsString("assets/common_config.json"));
        assertTrue(utility.loadAssetsString("common_config.json").contains("\"isLandscape\""));
        // The byte read is decoded as UTF-8 before searching, so the check needs only that the
        // file holds the ASCII text "DE=1".
        assertTrue(new String(utility.loadAssetsByteArray("region/gdpr.txt"), StandardCharsets.UTF_8).contains("DE=1"));
    }

    @Test
    public void md5OfAFileAndOfAMissingOne() throws Exception {
        File file = File.createTempFile("md5", ".txt");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        // The expected value is the lowercase hex MD5 digest of the five UTF-8 bytes of "hello"
        // written just above.
        assertEquals("5d41402abc4b2a76b9719d911017c592", outcome(utility.getFileMd5(file.getPath())));
        // any failure comes back as the SDK's unknown error
        Object error = outcome(utility.getFileMd5(new File(file.getParent(), "missing-" + file.getName()).getPath()));
        // The cast holds only if the task failed; a digest string coming back would end the test
        // with a ClassCastException.
        assertEquals(DcEx.DcCommonExFactory.COMMON_UNKNOWN.create().getCode(), ((DcEx) error).getCode());
        // The delete runs only when every assertion above passed.
        file.delete();
    }
}

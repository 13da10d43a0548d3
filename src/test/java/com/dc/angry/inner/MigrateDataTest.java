/*
 * Calls initializeSDKWithMigrate with an older SDK's token and checks what it leaves in
 * PreferManager. The stored login_user_info is taken out first, so the first call sees no user of
 * this SDK, and it is written back in finally.
 */
package com.dc.angry.inner;

import static org.junit.Assert.assertEquals;

import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.facade.SDK;
import com.dc.angry.utils.sp.PreferManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** An older SDK's account token, handed over by the game through initializeSDKWithMigrate. */
@RunWith(RobolectricTestRunner.class)
public class MigrateDataTest {

    private static void initWithMigrate(String token) throws Exception {
        // Bridges the task's callbacks to a future so the test thread can block on it.
        CompletableFuture<Object> done = new CompletableFuture<>();
        Tasker.from(SDK.Companion.getInstance().getService(IPackageService.class, "").initializeSDKWithMigrate(token))
                .await(done::complete, done::completeExceptionally);
        // Waits at most 60 seconds; a failed task surfaces as ExecutionException and a hang as
        // TimeoutException.
        done.get(60, TimeUnit.SECONDS);
    }

    @Test
    public void theOldTokenBecomesTheOldSessionUnlessAUserIsStored() throws Exception {
        // remove returns the value it took out, or "" when there was none, so the user is both
        // cleared and saved for the finally block.
        String stored = PreferManager.remove("login_user_info", "");
        try {
            // where UserService looks for an old SDK's session when it has no user of its own
            initWithMigrate("old-token");
            // Reading with remove also clears these keys, so the second call below starts with no
            // local_token.
            assertEquals("old-token", PreferManager.remove("local_token", ""));
            assertEquals("device", PreferManager.remove("login_type", ""));

            // a user of this SDK's own is kept, the old token is not written
            PreferManager.set("login_user_info", "{\"uid\":\"u1\",\"refreshToken\":\"r1\"}");
            initWithMigrate("old-token");
            // Getting the default "" back means the key was not written.
            assertEquals("", PreferManager.get("local_token", ""));
        } finally {
            // An empty saved value means there was no user, so null is written instead of an empty
            // string.
            PreferManager.set("login_user_info", stored.isEmpty() ? null : stored);
        }
    }
}

package com.dc.angry.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IUserService;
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
    private final IUserService users = SDK.Companion.getInstance().getService(IUserService.class, "");

    private static void initWithMigrate(String token) throws Exception {
        CompletableFuture<Object> done = new CompletableFuture<>();
        Tasker.from(SDK.Companion.getInstance().getService(IPackageService.class, "").initializeSDKWithMigrate(token))
                .await(done::complete, done::completeExceptionally);
        done.get(60, TimeUnit.SECONDS);
    }

    @Test
    public void theOldTokenBecomesTheStoredSessionUnlessAUserIsStored() throws Exception {
        assumeFalse("a user logged in earlier in this JVM", users.isGameUserLogin());
        PreferManager.remove("login_user_info", "");
        initWithMigrate("old-token");
        ILoginService.UserInfo user = users.getGameUserInfo();
        assertEquals("old-token", user.getRefreshToken());
        assertEquals("device", user.getServiceProvider());
        assertTrue(user.getIsTourist());

        // a user of this SDK's own is kept, the old token is not written
        PreferManager.set("login_user_info", "{\"uid\":\"u1\",\"token\":\"t1\",\"isTourist\":false,\"serviceProvider\":\"google\",\"refreshToken\":\"r1\"}");
        initWithMigrate("old-token");
        assertEquals("r1", users.getGameUserInfo().getRefreshToken());
        assertNull(PreferManager.get("local_token", (String) null));
        PreferManager.remove("login_user_info", "");
    }
}

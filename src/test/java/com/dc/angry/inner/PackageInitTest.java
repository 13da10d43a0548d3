/*
 * Runs initializeSDK once against the working gateway, then again after making every route
 * unreachable, to check the error codes init reports. The second half writes RouteManager's static
 * routeData through reflection, empties the live DCDN host list and clears the region cache, and
 * the finally block undoes all three so later tests reconnect to the working gateway.
 */
package com.dc.angry.inner;

import static com.dc.angry.app.TaskResults.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.facade.SDK;
import com.dc.angry.gateway.bean.GatewayRouteEntireData;
import com.dc.angry.gateway.route.RouteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The game's initializeSDK through the started SDK, against the stand-in gateway (stubs/). */
@RunWith(RobolectricTestRunner.class)
public class PackageInitTest {

    private static <T> T service(Class<T> type) {
        return SDK.Companion.getInstance().getService(type, "");
    }

    @Test
    public void initializeSdkConnectsTheGatewayOrFailsWith905001And810003() throws Throwable {
        // A successful init completes with the shared AngryVoid instance.
        assertSame(AngryVoid.instance, await(service(IPackageService.class).initializeSDK()));
        assertTrue(service(IPackageInnerService.class).isInitialized());

        // a gateway that cannot be reached: the route table the gateway keeps names one region,
        // where nothing listens
        Field routeData = RouteManager.class.getDeclaredField("routeData");
        // getDeclaredField reaches the private field, and setAccessible allows it to be written.
        routeData.setAccessible(true);
        // Setting it with a null target writes the static field; this table routes both DCRPC and
        // HTTPS to port 1 on the loopback address, where nothing listens.
        routeData.set(null, JSON.parseObject("{\"region\":\"dead\",\"routes\":[{\"region_name\":\"dead\",\"region_id\":9,"
                + "\"protocols\":[{\"Protocol\":\"DCRPC\",\"Host\":[\"127.0.0.1\"],\"Port\":\"1\"},"
                + "{\"Protocol\":\"HTTPS\",\"Host\":[\"127.0.0.1\"],\"Port\":\"1\"}]}]}", GatewayRouteEntireData.class));
        // and the configured DCDN hosts, the last fallback, are none
        List<String> dcdnHosts = RouteManager.INSTANCE.getDcdnNetConfig().getHosts();
        // Copied before the clear because getHosts hands back the list the config keeps, so
        // clearing it empties the config itself.
        List<String> configured = new ArrayList<>(dcdnHosts);
        dcdnHosts.clear();
        IGatewayService gateway = service(IGatewayService.class);
        // Dropped so the next init connects anew with the table above instead of a cached region.
        gateway.cleanRegionCache();
        try {
            await(service(IPackageService.class).initializeSDK());
            fail("init succeeded without a gateway");
        } catch (IPackageInnerService.PackageEx e) {
            // Both codes are asserted: 905001 on the PackageEx and 810003 as its plugin code.
            assertEquals(905001, e.getCode());
            assertEquals(Integer.valueOf(810003), e.getPluginCode());
        } finally {
            // the next connect fetches the stand-in's table anew
            routeData.set(null, null);
            // Put back in finally so later tests have their fallback hosts even when an assertion
            // above fails.
            dcdnHosts.addAll(configured);
            gateway.cleanRegionCache();
        }
    }
}

/*
 * Sends role events through IEventService and watches them arrive at listeners registered on
 * IEventInnerService and in IGameInfoCacheService's cached role. Nothing here removes a listener,
 * so each test checks only what its own listener collected.
 */
package com.dc.angry.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dc.angry.api.service.external.IEventService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IEventInnerService;
import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.facade.SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Role events the game sends through the started SDK. */
@RunWith(RobolectricTestRunner.class)
public class EventServiceTest {

    private static <T> T service(Class<T> type) {
        return SDK.Companion.getInstance().getService(type, "");
    }

    private static IPayService.Role role(String roleId) {
        // Only roleId and serverId are set, because the listeners here read the role id or the
        // role object itself.
        IPayService.Role role = new IPayService.Role();
        role.roleId = roleId;
        role.serverId = "s1";
        return role;
    }

    @Test
    public void roleEventReachesTheRegisteredListenerAndIsCached() {
        List<String> seen = new ArrayList<>();
        // The listener records the type and the role id as one string, so "2:r1" below shows that
        // both arrived.
        service(IEventInnerService.class).addRoleEventListener((type, role) -> seen.add(type + ":" + role.roleId));
        service(IEventService.class).sendRoleEvent(IEventService.ROLE_LOGIN, role("r1"));
        // ROLE_LOGIN reaches the listener as type 2.
        assertEquals(List.of("2:r1"), seen);
        assertEquals("r1", service(IGameInfoCacheService.class).getCachedRoleInfo().roleId);
    }

    @Test
    public void bothRegistrationNamesServeAndAFailingListenerStopsNoOther() {
        List<IPayService.Role> seen = new ArrayList<>();
        IEventInnerService events = service(IEventInnerService.class);
        events.registerRoleEvent((type, role) -> {
            // Registered first, so the listener after it runs only if this failure is contained.
            throw new IllegalStateException("listener fails");
        });
        events.registerRoleEvent((type, role) -> seen.add(role));
        IPayService.Role role = role("r2");
        service(IEventService.class).sendRoleEvent(IEventService.ROLE_LEVEL_UP, role);
        assertEquals(1, seen.size());
        // The very object that was sent is the one received, not a copy.
        assertSame(role, seen.get(0));
    }
}

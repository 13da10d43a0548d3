/*
 * Holds one list of role-event listeners and, for each sent event, caches the role and then calls
 * every listener in insertion order. registerRoleEvent and addRoleEventListener both add to that
 * list, which accepts duplicates, so a listener added twice is called twice per event.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IEventService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IEventInnerService;
import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.utils.log.Agl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One instance serves both interfaces: the game sends role events through IEventService, and the
 * SDK's own services listen to them through IEventInnerService.
 */
@ServiceProviders({
        @ServiceProvider(IEventService.class),
        @ServiceProvider(IEventInnerService.class)
})
public class EventService implements IEventService, IEventInnerService {

    // Dereferenced without a check by sendRoleEvent, so it must be set before the first event is
    // sent.
    IGameInfoCacheService mGameInfoCacheService;

    // Listeners may be added on any thread while an event is being handed out.
    private final List<Action2<Integer, IPayService.Role>> mRoleEventListeners = new CopyOnWriteArrayList<>();

    @Override
    public void sendRoleEvent(int type, IPayService.Role info) {
        // The role is cached first, so a listener that reads the cache sees this role.
        mGameInfoCacheService.cacheRoleInfo(info);
        // The loop walks a snapshot of the list, so a listener added during this loop is first
        // called on the next event.
        for (Action2<Integer, IPayService.Role> listener : mRoleEventListeners) {
            // One listener that throws does not keep the event from the others.
            try {
                listener.call(type, info);
            } catch (Throwable throwable) {
                Agl.e("EventService role event %s listener failed: %s", type, throwable);
            }
        }
    }

    @Override
    public void addRoleEventListener(Action2<Integer, IPayService.Role> listener) {
        mRoleEventListeners.add(listener);
    }

    @Override
    public void registerRoleEvent(Action2<Integer, IPayService.Role> listener) {
        // A second name for adding a listener; it behaves exactly like addRoleEventListener.
        addRoleEventListener(listener);
    }
}

/*
 * Lets SDK modules hear the role events that the game sends. Each listener gets the event type and
 * the role for every event.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.arch.action.Action2;

/**
 * The SDK's side of the role events the game sends through IEventService. Each listener gets the
 * event type (IEventService.ROLE_*) and the role.
 */
public interface IEventInnerService {
    void addRoleEventListener(Action2<Integer, IPayService.Role> listener);

    // Same as addRoleEventListener; both names have callers.
    void registerRoleEvent(Action2<Integer, IPayService.Role> listener);
}

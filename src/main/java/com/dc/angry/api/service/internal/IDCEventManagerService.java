package com.dc.angry.api.service.internal;

/**
 * Forwards SDK notifications to the monitor as events.
 */
public interface IDCEventManagerService {
    /**
     * Starts forwarding; called once the gateway service has started.
     */
    void addEventAction();
}

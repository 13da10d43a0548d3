package com.dc.angry.api.service.internal;

/**
 * Registers the device's push token with the backend on role events. It has no members: it works
 * on its own once started.
 */
public interface IDevicePushWrapperService {
}

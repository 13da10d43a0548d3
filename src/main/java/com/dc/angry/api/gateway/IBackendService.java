package com.dc.angry.api.gateway;

/**
 * Hands out proxies of backend interfaces (annotated with ServicePath) bound to one gateway.
 */
public interface IBackendService {
    <T> T getService(Class<T> serviceApi);
}

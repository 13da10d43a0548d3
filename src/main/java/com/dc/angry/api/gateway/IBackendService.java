package com.dc.angry.api.gateway;

/**
 * Hands out proxies of remote API interfaces (annotated with ServicePath) whose calls go through
 * one gateway service.
 */
public interface IBackendService {
    <T> T getService(Class<T> serviceApi);
}

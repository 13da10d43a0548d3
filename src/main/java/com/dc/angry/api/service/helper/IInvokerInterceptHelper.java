package com.dc.angry.api.service.helper;

/**
 * Helper in the "helper/invoker" group that would intercept service calls. It has no members yet.
 */
public interface IInvokerInterceptHelper {
}

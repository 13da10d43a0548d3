package com.dc.angry.api.service.internal;

/**
 * A third-party SDK that only needs to be started with the SDK; each registers under its own
 * extra. It has no members of its own.
 */
public interface IThirdSdkService {
}

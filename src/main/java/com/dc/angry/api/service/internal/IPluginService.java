package com.dc.angry.api.service.internal;

/**
 * A plugin of the SDK; its services sit in the "_" group. It has no members yet.
 */
public interface IPluginService {
}

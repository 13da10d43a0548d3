package com.dc.angry.base.config;

/** The SDK's configuration, one section a module. */
public interface IConfigManager {
    /** The section under the key as an instance of cls, or null where there is no such section. */
    <T> T read(String key, Class<T> cls);
}

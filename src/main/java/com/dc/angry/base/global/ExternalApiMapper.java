/*
 * A static, process-wide registry from name to interface; the ConcurrentHashMap lets mapping and
 * lookup happen from any thread.
 */
package com.dc.angry.base.global;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The names under which a game asks for a service interface, e.g. "PayService". */
public final class ExternalApiMapper {
    private static final Map<String, Class<?>> apis = new ConcurrentHashMap<>();

    private ExternalApiMapper() {
    }

    public static void map(String name, Class<?> api) {
        // Mapping a name again replaces the interface mapped to it before.
        apis.put(name, api);
    }

    /** The interface mapped to the name, or null if none is. */
    public static Class<?> get(String name) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        return name == null ? null : apis.get(name);
    }
}

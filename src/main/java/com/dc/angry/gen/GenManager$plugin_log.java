/*
 * Gives IGenManager readers the log plugin's registrations, which are no service defines and one
 * provider.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_log.Provider$com$dc$angry$plugin_log$LogServiceImpl;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Manager for the log plugin. Its only provider is LogServiceImpl, the ILogService that stores and
 * uploads the SDK's logs.
 */
public class GenManager$plugin_log implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // Newly allocated and empty on every call; a caller's changes stay with that caller's
        // copy.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // The provider is built again each time this runs, not cached.
        return new IGenProvider[]{
            new Provider$com$dc$angry$plugin_log$LogServiceImpl(),
        };
    }
}

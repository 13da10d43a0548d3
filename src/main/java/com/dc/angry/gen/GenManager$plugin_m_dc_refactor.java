/*
 * Lists the big data monitor plugin's registrations for IGenManager readers: no service defines
 * and one provider in the array.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_m_dc_refactor.core.Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Manager for the big data monitor plugin. Its only provider is BigDataMonitorService, the
 * IBigDataMonitorService that queues events in Room and sends them to adtrace.v2.
 */
public class GenManager$plugin_m_dc_refactor implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // Allocated new and empty each call; additions by a caller are not kept.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // Each call constructs the provider anew instead of returning a stored one.
        return new IGenProvider[]{
            new Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService(),
        };
    }
}

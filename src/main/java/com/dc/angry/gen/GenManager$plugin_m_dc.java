/*
 * Returns the DC monitor plugin's registrations through IGenManager: no defines and a single
 * provider.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_m_dc.Provider$com$dc$angry$plugin_m_dc$DcMonitorService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Manager for the DC monitor plugin. Its only provider is DcMonitorService, the IDcMonitor that
 * sends custom, extension and active events to adtrace.v2.
 */
public class GenManager$plugin_m_dc implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // Empty and fresh on each call, so callers cannot affect one another through it.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // A new array and a new provider object are made on every call.
        return new IGenProvider[]{
            new Provider$com$dc$angry$plugin_m_dc$DcMonitorService(),
        };
    }
}

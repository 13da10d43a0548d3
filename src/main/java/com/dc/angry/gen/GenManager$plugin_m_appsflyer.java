/*
 * Supplies two providers for one plugin module, a monitor service and a third-party SDK service,
 * and declares no interface keys.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_m_appsflyer.core.Provider$com$dc$angry$plugin_m_appsflyer$core$AppsFlyerThirdSdkService;
import com.dc.angry.plugin_m_appsflyer.monitor.Provider$com$dc$angry$plugin_m_appsflyer$monitor$AppsFlyerMonitorService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_m_appsflyer implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // The monitor provider is listed before the SDK provider, and a new array is built on
        // every call.
        return new IGenProvider[]{
            new Provider$com$dc$angry$plugin_m_appsflyer$monitor$AppsFlyerMonitorService(),
            new Provider$com$dc$angry$plugin_m_appsflyer$core$AppsFlyerThirdSdkService(),

        };
    }
}

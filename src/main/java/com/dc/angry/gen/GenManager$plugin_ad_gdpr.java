/*
 * Lists the plugin_ad_gdpr module's providers for IGenManager readers; there is exactly one.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.ad_gdpr.Provider$com$dc$angry$ad_gdpr$AdGDPRService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Manager for the plugin_ad_gdpr plugin: GDPR consent for ads, IAdGDPRService. It has no service defines.
 */
public class GenManager$plugin_ad_gdpr implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // A new empty map per call; nothing is shared between callers.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // The provider is constructed afresh whenever this method runs.
        return new IGenProvider[]{
            new Provider$com$dc$angry$ad_gdpr$AdGDPRService(),
        };
    }
}

/*
 * Hands this module's registrations to whoever reads IGenManager instances: an empty map of
 * service defines and an array holding one provider.
 */
package com.dc.angry.gen;

import com.dc.angry.abstraction.impl.log.Provider$com$dc$angry$abstraction$impl$log$AKLogger;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Manager for the services of the abstraction module. Its only provider is AKLogger, the SDK's
 * log facade.
 */
public class GenManager$abstraction implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // A new empty mutable map on every call, so a caller that adds to it changes nothing that
        // other calls return.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // Each call builds a new array and a new provider object.
        return new IGenProvider[]{
            new Provider$com$dc$angry$abstraction$impl$log$AKLogger(),
        };
    }
}

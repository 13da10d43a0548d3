/*
 * Reports this module's registrations through IGenManager: no service defines and a single
 * provider instance.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.gateway.Provider$com$dc$angry$gateway$GatewayServiceImpl;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Manager for the gateway module: one provider, GatewayServiceImpl, which serves IGatewayService
 * and IGatewayInnerService.
 */
public class GenManager$gateway implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // A fresh, empty HashMap each time, so nothing added by a caller carries over to the next
        // call.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // A new provider object is created on every call rather than kept.
        return new IGenProvider[]{
            new Provider$com$dc$angry$gateway$GatewayServiceImpl(),
        };
    }
}

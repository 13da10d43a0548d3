/*
 * Exposes the protocol plugin's registrations as an IGenManager: an empty defines map and a
 * one-element provider array.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_dc_protocol.Provider$com$dc$angry$plugin_dc_protocol$ProtocolService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Manager for the protocol plugin. Its only provider is ProtocolService, the IProtocolService that
 * shows the user agreement and privacy policy dialogs.
 */
public class GenManager$plugin_dc_protocol implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // Returns a new mutable empty map each time, so additions by one caller are not seen by
        // another.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // Each call creates a new array and a new provider instance.
        return new IGenProvider[]{
            new Provider$com$dc$angry$plugin_dc_protocol$ProtocolService(),
        };
    }
}

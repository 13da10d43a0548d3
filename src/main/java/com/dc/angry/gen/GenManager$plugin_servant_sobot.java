/*
 * Supplies the customer-service plugin's registrations as an IGenManager: an empty defines map and
 * one provider.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_servant_sobot.Provider$com$dc$angry$plugin_servant_sobot$SobotCustomerService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Manager for the customer-service plugin. Its only provider is SobotCustomerService, the
 * ICustomerService behind the chat SDK.
 */
public class GenManager$plugin_servant_sobot implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // A newly created empty map per call; no state is shared across calls.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // The array and the provider it holds are rebuilt whenever this method runs.
        return new IGenProvider[]{
            new Provider$com$dc$angry$plugin_servant_sobot$SobotCustomerService(),
        };
    }
}

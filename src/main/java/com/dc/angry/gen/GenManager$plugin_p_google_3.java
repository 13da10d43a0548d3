/*
 * Supplies a single pay service provider for one billing plugin and declares no interface keys;
 * each call to getServiceProviders returns a new one-element array.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.google_pay_billing3.Provider$com$dc$angry$google_pay_billing3$GoogleV3PayService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_p_google_3 implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        return new IGenProvider[]{
            new Provider$com$dc$angry$google_pay_billing3$GoogleV3PayService(),

        };
    }
}

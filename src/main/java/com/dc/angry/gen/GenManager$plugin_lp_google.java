/*
 * Gives IGenManager readers two providers: one that registers the ISocialLoginService and one that
 * registers the ILoginService which later asks for that social service.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.google_login.login.Provider$com$dc$angry$google_login$login$GoogleLoginService;
import com.dc.angry.google_login.login.Provider$com$dc$angry$google_login$login$GoogleSocialLoginService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Manager for the plugin_lp_google plugin: Google login, its social service and its login plugin
 * (both "google"). It has no service defines.
 */
public class GenManager$plugin_lp_google implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // A new empty map per call, so nothing a caller adds is seen elsewhere.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // The social provider comes first in the array, then the login provider; every call builds
        // new instances of both.
        return new IGenProvider[]{
            new Provider$com$dc$angry$google_login$login$GoogleSocialLoginService(),
            new Provider$com$dc$angry$google_login$login$GoogleLoginService(),
        };
    }
}

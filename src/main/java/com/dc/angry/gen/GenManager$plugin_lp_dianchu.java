/*
 * Supplies five providers for one plugin module and declares no interface keys: a core third-party
 * SDK service, a channel service, social and regular login services, and a pay service.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_lp_dianchu.core.Provider$com$dc$angry$plugin_lp_dianchu$core$ChannelService;
import com.dc.angry.plugin_lp_dianchu.core.Provider$com$dc$angry$plugin_lp_dianchu$core$DianchuThirdSdkService;
import com.dc.angry.plugin_lp_dianchu.login4.Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuLoginService;
import com.dc.angry.plugin_lp_dianchu.login4.Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuSocialLoginService;
import com.dc.angry.plugin_lp_dianchu.pay.Provider$com$dc$angry$plugin_lp_dianchu$pay$DianchuPayService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_lp_dianchu implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // New provider objects are created on every call; the core SDK and channel providers come
        // ahead of the login and pay providers in the array.
        return new IGenProvider[]{
            new Provider$com$dc$angry$plugin_lp_dianchu$core$DianchuThirdSdkService(),
            new Provider$com$dc$angry$plugin_lp_dianchu$core$ChannelService(),
            new Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuSocialLoginService(),
            new Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuLoginService(),
            new Provider$com$dc$angry$plugin_lp_dianchu$pay$DianchuPayService(),

        };
    }
}

/*
 * Registers DianchuSocialLoginService as the ISocialLoginService with extra "dianchu". It has a
 * singleton getter, no dependency lookups and empty load, start and unload hooks. The service
 * therefore gets its Android lifecycle calls only through DianchuLoginService's forwarding.
 */
package com.dc.angry.plugin_lp_dianchu.login4;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuSocialLoginService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<DianchuSocialLoginService> instanceProvider = new InstanceProvider<>(DianchuSocialLoginService::new);
        // Left empty, so no field of the social login service is injected by the framework.
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = ISocialLoginService.class;
                extra = "dianchu";
                serviceGetter = () -> instanceProvider.getSingleTon();
                initialType = InitialType.JUST;
                serviceFindings = findings;
                onLoadAction = (o, manager) -> loadService(o, manager);
                onStartAction = o -> startService(o);
                onUnloadAction = o -> unloadService(o);
            }
        }};
    }

    /**
     * The hooks here do nothing, unlike those of the login service's provider.
     */
    private static void unloadService(Object o) {
    }

    private static void loadService(Object o, IConfigManager manager) {
    }

    private static void startService(Object o) {
    }
}

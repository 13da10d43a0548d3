/*
 * Builds the one metadata entry that registers AppsFlyerThirdSdkService. The service comes from a
 * single InstanceProvider created in init. Its two dependencies are listed as findings; each pairs
 * an interface with a binder that takes the target and returns an Action1 writing the found
 * service into the target's field. The lifecycle hooks only cast and forward to the service's own
 * onServiceLoad, onServiceStart and onServiceUnload.
 */
package com.dc.angry.plugin_m_appsflyer.core;

import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers AppsFlyerThirdSdkService as the IThirdSdkService "appsflyer", injects its two services
 * and loads it with the config section "plugin_m_appsflyer".
 */
public class Provider$com$dc$angry$plugin_m_appsflyer$core$AppsFlyerThirdSdkService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        // serviceGetter below draws from this one provider, so every lookup goes through
        // ip.getSingleTon.
        final InstanceProvider<AppsFlyerThirdSdkService> ip = new InstanceProvider<>(AppsFlyerThirdSdkService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", Provider$com$dc$angry$plugin_m_appsflyer$core$AppsFlyerThirdSdkService::androidServiceBinder));
        findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", Provider$com$dc$angry$plugin_m_appsflyer$core$AppsFlyerThirdSdkService::deviceServiceBinder));
        return new ServiceProviderMetadata[]{
            new ServiceProviderMetadata() {{
                path = "";
                serviceType = IThirdSdkService.class;
                // must match the extra of the @ServiceProvider annotation on AppsFlyerThirdSdkService
                extra = "appsflyer";
                serviceGetter = ip::getSingleTon;
                initialType = InitialType.JUST;
                serviceFindings = findings;
                onLoadAction = Provider$com$dc$angry$plugin_m_appsflyer$core$AppsFlyerThirdSdkService::loadService;
                // The start and unload hooks receive the plain service object and cast it, as the
                // binders do.
                onStartAction = service -> ((AppsFlyerThirdSdkService) service).onServiceStart();
                onUnloadAction = service -> ((AppsFlyerThirdSdkService) service).onServiceUnload();
            }}
        };
    }

    private static Action1<IAndroidService> androidServiceBinder(Object target) {
        // Casts the target, so it fits only AppsFlyerThirdSdkService objects; anything else throws
        // ClassCastException when the action runs. mAndroidService must be visible to this package
        // for the assignment to compile.
        return service -> ((AppsFlyerThirdSdkService) target).mAndroidService = service;
    }

    private static Action1<IDeviceService> deviceServiceBinder(Object target) {
        return service -> ((AppsFlyerThirdSdkService) target).mDeviceService = service;
    }

    /**
     * Reads the plugin_m_appsflyer section as AppsFlyerThirdSdkService.Config and hands it to
     * onServiceLoad; the section name is fixed here.
     */
    private static void loadService(Object service, IConfigManager configManager) {
        ((AppsFlyerThirdSdkService) service).onServiceLoad(configManager.read("plugin_m_appsflyer", AppsFlyerThirdSdkService.Config.class));
    }
}

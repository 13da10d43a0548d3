/*
 * Describes AKLogger to the service registry: how to get the instance, which service to inject
 * into it, and which AKLogger methods to call on load, start and unload. The registry hands each
 * hook the instance as Object, so every static helper below casts it back to AKLogger. They only
 * work on instances produced by serviceGetter.
 */
package com.dc.angry.abstraction.impl.log;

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
 * Registers AKLogger as an IThirdSdkService (extra ""). Its one finding is IAndroidService, whose
 * lifecycle onServiceStart subscribes to.
 */
public class Provider$com$dc$angry$abstraction$impl$log$AKLogger implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<AKLogger> ip = new InstanceProvider<>(AKLogger::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", Provider$com$dc$angry$abstraction$impl$log$AKLogger::androidServiceInjector));
        // The anonymous subclass sets the inherited fields in an instance initializer, and the
        // returned array holds this one entry.
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = IThirdSdkService.class;
                extra = "";
                serviceGetter = ip::getSingleTon;
                initialType = InitialType.JUST;
                serviceFindings = findings;
                onLoadAction = Provider$com$dc$angry$abstraction$impl$log$AKLogger::loadService;
                onStartAction = Provider$com$dc$angry$abstraction$impl$log$AKLogger::startService;
                onUnloadAction = Provider$com$dc$angry$abstraction$impl$log$AKLogger::unloadService;
            }
        }};
    }

    /**
     * Returns a setter bound to one AKLogger; once the IAndroidService is found, the action stores
     * it in the androidService field. onServiceStart needs that field, so the action has to have
     * run before start.
     */
    private static Action1<IAndroidService> androidServiceInjector(Object service) {
        return androidService -> ((AKLogger) service).androidService = androidService;
    }

    /**
     * Reads the config under key "" as a plain Object, leaving its shape to onServiceLoad.
     */
    private static void loadService(Object service, IConfigManager configManager) {
        ((AKLogger) service).onServiceLoad(configManager.read("", Object.class));
    }

    private static void startService(Object service) {
        ((AKLogger) service).onServiceStart();
    }

    private static void unloadService(Object service) {
        ((AKLogger) service).onServiceUnload();
    }
}

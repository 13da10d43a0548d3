/*
 * Gives the registry one record that serves AndroidService as IAndroidService through
 * InstanceProvider's getSingleTon, with no injected dependencies. Each lifecycle hook casts the
 * object it receives back to AndroidService and forwards to the matching IServiceLifecycle method.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;

/**
 * Registers AndroidService as IAndroidService. It finds nothing and reads no config.
 */
public class Provider$com$dc$angry$inner$service$internal$AndroidService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<AndroidService> instanceProvider = new InstanceProvider<>(AndroidService::new);
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = IAndroidService.class;
                extra = "";
                serviceGetter = instanceProvider::getSingleTon;
                initialType = InitialType.JUST;
                // Empty, because AndroidService declares no fields for the registry to fill.
                serviceFindings = new ArrayList<>();
                onLoadAction = Provider$com$dc$angry$inner$service$internal$AndroidService::loadService;
                onStartAction = Provider$com$dc$angry$inner$service$internal$AndroidService::startService;
                onUnloadAction = Provider$com$dc$angry$inner$service$internal$AndroidService::unloadService;
            }
        }};
    }

    /**
     * AndroidService's config type is Void, so null is the only value to pass, and configManager
     * is not read.
     */
    private static void loadService(Object service, IConfigManager configManager) {
        ((AndroidService) service).onServiceLoad(null);
    }

    /**
     * Start and unload go straight through; the casts expect the instance this record builds.
     */
    private static void startService(Object service) {
        ((AndroidService) service).onServiceStart();
    }

    private static void unloadService(Object service) {
        ((AndroidService) service).onServiceUnload();
    }
}

/*
 * Registers SobotCustomerService with the service framework as the ICustomerService
 * implementation. init returns one metadata record holding a singleton getter, four dependency
 * findings and three lifecycle hooks. Each finding pairs a service interface with a binder; given
 * the service instance, the binder yields an Action1 that writes the found service into that
 * instance's field. The hooks cast the untyped instance back to SobotCustomerService and forward
 * to its load, start and unload methods.
 */
package com.dc.angry.plugin_servant_sobot;

import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_servant_sobot$SobotCustomerService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        
        // serviceGetter below points at getSingleTon on this provider, so lookups go through it
        // rather than calling the constructor directly.
        final InstanceProvider ip=new InstanceProvider<SobotCustomerService>(SobotCustomerService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Each finding uses empty path and extra strings and names only the interface type. Its
        // binder method reference is applied to the receiver later to produce the setter action.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", Provider$com$dc$angry$plugin_servant_sobot$SobotCustomerService::androidServiceBinder));
        findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", Provider$com$dc$angry$plugin_servant_sobot$SobotCustomerService::deviceServiceBinder));
        findings.add(ServiceFindingMetadata.create("", IGameInfoCacheService.class, "", Provider$com$dc$angry$plugin_servant_sobot$SobotCustomerService::gameInfoCacheServiceBinder));
        findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", Provider$com$dc$angry$plugin_servant_sobot$SobotCustomerService::innerServiceBinder));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {{
                    path="";
                    serviceType = ICustomerService.class;
                    extra="";
                    serviceGetter = ip::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    // onLoadAction supplies the Config that the service's start and show methods
                    // read, so it has to run before the start hook.
                    onLoadAction = Provider$com$dc$angry$plugin_servant_sobot$SobotCustomerService::loadServiceConfig;
                    onStartAction = Provider$com$dc$angry$plugin_servant_sobot$SobotCustomerService::startService;
                    onUnloadAction = Provider$com$dc$angry$plugin_servant_sobot$SobotCustomerService::unloadService;
                }}
        };
    }

    /**
     * Reads the section under the key plugin_servant_sobot as a SobotCustomerService.Config and
     * hands it to onServiceLoad.
     */
    private static void loadServiceConfig(Object service, IConfigManager configManager) {
        ((SobotCustomerService) service).onServiceLoad(configManager.read("plugin_servant_sobot", SobotCustomerService.Config.class));
    }

    private static void startService(Object service) {
        ((SobotCustomerService) service).onServiceStart();
    }

    private static void unloadService(Object service) {
        ((SobotCustomerService) service).onServiceUnload();
    }

    private static void setAndroidService(Object receiver, IAndroidService service) {
        ((SobotCustomerService) receiver).androidService = service;
    }

    /**
     * Returns a closure that captures the receiver. When it is later called with the found
     * service, that service is cast to IAndroidService and stored. The other three binders follow
     * the same shape for their own field.
     */
    private static Action1 androidServiceBinder(Object receiver) {
        return service -> setAndroidService(receiver, (IAndroidService) service);
    }

    private static void setDeviceService(Object receiver, IDeviceService service) {
        ((SobotCustomerService) receiver).deviceService = service;
    }

    private static Action1 deviceServiceBinder(Object receiver) {
        return service -> setDeviceService(receiver, (IDeviceService) service);
    }

    private static void setGameInfoCacheService(Object receiver, IGameInfoCacheService service) {
        ((SobotCustomerService) receiver).mGameInfoCacheService = service;
    }

    private static Action1 gameInfoCacheServiceBinder(Object receiver) {
        return service -> setGameInfoCacheService(receiver, (IGameInfoCacheService) service);
    }

    private static void setInnerService(Object receiver, IPackageInnerService service) {
        ((SobotCustomerService) receiver).innerService = service;
    }

    private static Action1 innerServiceBinder(Object receiver) {
        return service -> setInnerService(receiver, (IPackageInnerService) service);
    }
}

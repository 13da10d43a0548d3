/*
 * Registers one IDevicePushWrapperService entry backed by the DevicePushWrapperService an
 * InstanceProvider supplies, and declares eight dependencies that the registry resolves and pushes
 * into the instance. For each dependency, a static factory takes the target object and returns an
 * Action1. That Action1 casts the found service and assigns one package-visible field through a
 * matching setter. The lifecycle hooks also cast the instance and forward load, start and unload
 * to it, with load receiving an object read from the config manager.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.external.IDevicePushService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IDevicePushWrapperService;
import com.dc.angry.api.service.internal.IEventInnerService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$internal$DevicePushWrapperService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // One InstanceProvider is made per init call. serviceGetter closes over it, so all of this
        // record's lookups reach the same holder.
        InstanceProvider ip = new InstanceProvider<>(DevicePushWrapperService::new);
        List findings = new ArrayList();
        // There are eight findings, one per dependency: gateway, gateway inner, package inner,
        // package, event inner, device push, user and device services. Plain and inner variants
        // are separate types and fill separate fields, so IPackageService goes to mPackagerService
        // while IPackageInnerService goes to mPackageInnerService.
        findings.add(ServiceFindingMetadata.create("",IGatewayService.class,"",Provider$com$dc$angry$inner$service$internal$DevicePushWrapperService::gatewayServiceInjector));findings.add(ServiceFindingMetadata.create("",IGatewayInnerService.class,"",Provider$com$dc$angry$inner$service$internal$DevicePushWrapperService::gatewayInnerServiceInjector));findings.add(ServiceFindingMetadata.create("",IPackageInnerService.class,"",Provider$com$dc$angry$inner$service$internal$DevicePushWrapperService::packageInnerServiceInjector));findings.add(ServiceFindingMetadata.create("",IPackageService.class,"",Provider$com$dc$angry$inner$service$internal$DevicePushWrapperService::packagerServiceInjector));findings.add(ServiceFindingMetadata.create("",IEventInnerService.class,"",Provider$com$dc$angry$inner$service$internal$DevicePushWrapperService::eventInnerServiceInjector));findings.add(ServiceFindingMetadata.create("",IDevicePushService.class,"",Provider$com$dc$angry$inner$service$internal$DevicePushWrapperService::devicePushServiceInjector));findings.add(ServiceFindingMetadata.create("",IUserService.class,"",Provider$com$dc$angry$inner$service$internal$DevicePushWrapperService::userServiceInjector));findings.add(ServiceFindingMetadata.create("",IDeviceService.class,"",Provider$com$dc$angry$inner$service$internal$DevicePushWrapperService::deviceServiceInjector));
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = IDevicePushWrapperService.class;
                extra = "";
                serviceGetter = () -> ip.getSingleTon();
                initialType = InitialType.JUST;
                serviceFindings = findings;
                onLoadAction = Provider$com$dc$angry$inner$service$internal$DevicePushWrapperService::loadService;
                onStartAction = Provider$com$dc$angry$inner$service$internal$DevicePushWrapperService::startService;
                onUnloadAction = Provider$com$dc$angry$inner$service$internal$DevicePushWrapperService::unloadService;
            }
        }};
    }
    /**
     * Each setter casts the target to DevicePushWrapperService, so the object handed to an
     * injector must be that instance or the assignment throws ClassCastException.
     */
    private static void setGatewayService(Object service,IGatewayService mGatewayService) {
        ((DevicePushWrapperService) service).mGatewayService = mGatewayService;
    }
    /**
     * The factory returns the callback rather than assigning at once. The found service is only
     * cast to IGatewayService when that callback is invoked.
     */
    private static Action1 gatewayServiceInjector(Object object) {
        return (service)-> setGatewayService(object,(IGatewayService)service);
    }private static void setGatewayInnerService(Object service,IGatewayInnerService mGatewayInnerService) {
        ((DevicePushWrapperService) service).mGatewayInnerService = mGatewayInnerService;
    }
    private static Action1 gatewayInnerServiceInjector(Object object) {
        return (service)-> setGatewayInnerService(object,(IGatewayInnerService)service);
    }private static void setPackageInnerService(Object service,IPackageInnerService mPackageInnerService) {
        ((DevicePushWrapperService) service).mPackageInnerService = mPackageInnerService;
    }
    private static Action1 packageInnerServiceInjector(Object object) {
        return (service)-> setPackageInnerService(object,(IPackageInnerService)service);
    }private static void setPackagerService(Object service,IPackageService mPackagerService) {
        ((DevicePushWrapperService) service).mPackagerService = mPackagerService;
    }
    /**
     * Fills mPackagerService from an IPackageService, which is a different path from the
     * IPackageInnerService one handled by packageInnerServiceInjector.
     */
    private static Action1 packagerServiceInjector(Object object) {
        return (service)-> setPackagerService(object,(IPackageService)service);
    }private static void setEventInnerService(Object service,IEventInnerService mEventInnerService) {
        ((DevicePushWrapperService) service).mEventInnerService = mEventInnerService;
    }
    private static Action1 eventInnerServiceInjector(Object object) {
        return (service)-> setEventInnerService(object,(IEventInnerService)service);
    }private static void setDevicePushService(Object service,IDevicePushService mDevicePushService) {
        ((DevicePushWrapperService) service).mDevicePushService = mDevicePushService;
    }
    /**
     * The callback casts to IDevicePushService. A found object of another type throws at injection
     * and leaves mDevicePushService unchanged.
     */
    private static Action1 devicePushServiceInjector(Object object) {
        return (service)-> setDevicePushService(object,(IDevicePushService)service);
    }private static void setUserService(Object service,IUserService mUserService) {
        ((DevicePushWrapperService) service).mUserService = mUserService;
    }
    /**
     * IUserService is also requested by GameInfoCacheService and DevicePushWrapperService. Each
     * requester builds its own callback that writes its own field.
     */
    private static Action1 userServiceInjector(Object object) {
        return (service)-> setUserService(object,(IUserService)service);
    }private static void setDeviceService(Object service,IDeviceService mDeviceService) {
        ((DevicePushWrapperService) service).mDeviceService = mDeviceService;
    }
    private static Action1 deviceServiceInjector(Object object) {
        return (service)-> setDeviceService(object,(IDeviceService)service);
    }
    /**
     * Reads a config object through configManager and passes it to onServiceLoad. The start and
     * unload hooks below take no config and only forward the call.
     */
    private static void loadService(Object service,IConfigManager configManager){
        ((DevicePushWrapperService) service).onServiceLoad(configManager.read("",Object.class));
    }private static void startService(Object service){
        ((DevicePushWrapperService) service).onServiceStart();
    }private static void unloadService(Object service){
        ((DevicePushWrapperService) service).onServiceUnload();
    }
}

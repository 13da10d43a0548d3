/*
 * Registers one IGameInfoCacheService entry whose getter returns the GameInfoCacheService held by
 * an InstanceProvider. It declares two dependencies, IPackageInnerService and IUserService. Each
 * dependency comes with a factory that takes the target and returns an Action1, which casts the
 * found service and stores it in mPackageService or mUserService.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.internal.IGameInfoCacheService;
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

public class Provider$com$dc$angry$inner$service$internal$GameInfoCacheService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // Shared through serviceGetter's closure, so all lookups via this record reach one holder.
        InstanceProvider ip = new InstanceProvider<>(GameInfoCacheService::new);
        List findings = new ArrayList();
        // The package dependency requested here is the inner interface, IPackageInnerService, even
        // though the field it fills is named mPackageService.
        findings.add(ServiceFindingMetadata.create("",IPackageInnerService.class,"",Provider$com$dc$angry$inner$service$internal$GameInfoCacheService::packageServiceInjector));findings.add(ServiceFindingMetadata.create("",IUserService.class,"",Provider$com$dc$angry$inner$service$internal$GameInfoCacheService::userServiceInjector));
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = IGameInfoCacheService.class;
                extra = "";
                serviceGetter = () -> ip.getSingleTon();
                initialType = InitialType.JUST;
                serviceFindings = findings;
                onLoadAction = Provider$com$dc$angry$inner$service$internal$GameInfoCacheService::loadService;
                onStartAction = Provider$com$dc$angry$inner$service$internal$GameInfoCacheService::startService;
                onUnloadAction = Provider$com$dc$angry$inner$service$internal$GameInfoCacheService::unloadService;
            }
        }};
    }
    /**
     * Casts the target to GameInfoCacheService. Passing any other object throws ClassCastException
     * before the field is written.
     */
    private static void setPackageService(Object service,IPackageInnerService mPackageService) {
        ((GameInfoCacheService) service).mPackageService = mPackageService;
    }
    private static Action1 packageServiceInjector(Object object) {
        return (service)-> setPackageService(object,(IPackageInnerService)service);
    }private static void setUserService(Object service,IUserService mUserService) {
        ((GameInfoCacheService) service).mUserService = mUserService;
    }
    /**
     * The callback only casts the found object to IUserService before assigning it. A found object
     * of another type throws when the callback runs.
     */
    private static Action1 userServiceInjector(Object object) {
        return (service)-> setUserService(object,(IUserService)service);
    }
    private static void loadService(Object service,IConfigManager configManager){

    }private static void startService(Object service){

    }private static void unloadService(Object service){

    }
}

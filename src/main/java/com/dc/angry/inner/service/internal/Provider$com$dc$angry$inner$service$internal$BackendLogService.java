/*
 * Registers one IBackendLogService entry. init builds a metadata record whose getter yields the
 * BackendLogService held by an InstanceProvider, declares an IAndroidService dependency, and wires
 * load, start and unload hooks that forward to that instance. The dependency is delivered by an
 * Action1 that assigns the target's mAndroidService field directly, which works because both
 * classes share a package.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IBackendLogService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$internal$BackendLogService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // Captured by serviceGetter, so every lookup through this record goes through the same
        // InstanceProvider.
        InstanceProvider ip = new InstanceProvider<>(BackendLogService::new);
        List findings = new ArrayList();
        findings.add(ServiceFindingMetadata.create("",IAndroidService.class,"",Provider$com$dc$angry$inner$service$internal$BackendLogService::androidServiceInjector));
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = IBackendLogService.class;
                extra = "";
                serviceGetter = () -> ip.getSingleTon();
                initialType = InitialType.JUST;
                serviceFindings = findings;
                onLoadAction = Provider$com$dc$angry$inner$service$internal$BackendLogService::loadService;
                onStartAction = Provider$com$dc$angry$inner$service$internal$BackendLogService::startService;
                onUnloadAction = Provider$com$dc$angry$inner$service$internal$BackendLogService::unloadService;
            }
        }};
    }
    private static void setAndroidService(Object service,IAndroidService mAndroidService) {
        ((BackendLogService) service).mAndroidService = mAndroidService;
    }
    /**
     * Given the target instance, returns the callback that receives the found service. The casts
     * run only when that callback fires, so a wrong type fails then with ClassCastException.
     */
    private static Action1 androidServiceInjector(Object object) {
        return (service)-> setAndroidService(object,(IAndroidService)service);
    }
    /**
     * Passes whatever configManager reads back to onServiceLoad unchanged.
     */
    private static void loadService(Object service,IConfigManager configManager){
        ((BackendLogService) service).onServiceLoad(configManager.read("",Object.class));
    }private static void startService(Object service){
        ((BackendLogService) service).onServiceStart();
    }private static void unloadService(Object service){
        ((BackendLogService) service).onServiceUnload();
    }
}

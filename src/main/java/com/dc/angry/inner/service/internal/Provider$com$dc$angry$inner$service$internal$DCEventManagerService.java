/*
 * Registers one IDCEventManagerService entry whose getter returns the DCEventManagerService kept
 * by an InstanceProvider. It declares two dependencies, INotifyService and IDcMonitor, each paired
 * with a factory that takes the target instance and returns an Action1 writing the found service
 * into mNotifyService or dcMonitorService. The load, start and unload hooks cast the instance and
 * forward to its onServiceLoad, onServiceStart and onServiceUnload.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.internal.IDCEventManagerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$internal$DCEventManagerService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // Created once per init call and shared through serviceGetter's closure, so all lookups
        // via this record reach the same InstanceProvider.
        InstanceProvider ip = new InstanceProvider<>(DCEventManagerService::new);
        List findings = new ArrayList();
        // Both findings go into one list. Each pairs an interface type with the injector that will
        // store the matching service on the target.
        findings.add(ServiceFindingMetadata.create("",INotifyService.class,"",Provider$com$dc$angry$inner$service$internal$DCEventManagerService::notifyServiceInjector));findings.add(ServiceFindingMetadata.create("",IDcMonitor.class,"",Provider$com$dc$angry$inner$service$internal$DCEventManagerService::dcMonitorServiceInjector));
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = IDCEventManagerService.class;
                extra = "";
                serviceGetter = () -> ip.getSingleTon();
                initialType = InitialType.JUST;
                serviceFindings = findings;
                onLoadAction = Provider$com$dc$angry$inner$service$internal$DCEventManagerService::loadService;
                onStartAction = Provider$com$dc$angry$inner$service$internal$DCEventManagerService::startService;
                onUnloadAction = Provider$com$dc$angry$inner$service$internal$DCEventManagerService::unloadService;
            }
        }};
    }
    private static void setNotifyService(Object service,INotifyService mNotifyService) {
        ((DCEventManagerService) service).mNotifyService = mNotifyService;
    }
    private static Action1 notifyServiceInjector(Object object) {
        return (service)-> setNotifyService(object,(INotifyService)service);
    }private static void setDcMonitorService(Object service,IDcMonitor dcMonitorService) {
        ((DCEventManagerService) service).dcMonitorService = dcMonitorService;
    }
    /**
     * Casting happens when the callback runs, so a found object that is not an IDcMonitor throws
     * ClassCastException at injection time and dcMonitorService is left unchanged.
     */
    private static Action1 dcMonitorServiceInjector(Object object) {
        return (service)-> setDcMonitorService(object,(IDcMonitor)service);
    }
    /**
     * The service argument must be the DCEventManagerService from serviceGetter. The object read
     * through configManager is passed to onServiceLoad as is.
     */
    private static void loadService(Object service,IConfigManager configManager){
        ((DCEventManagerService) service).onServiceLoad(configManager.read("",Object.class));
    }private static void startService(Object service){
        ((DCEventManagerService) service).onServiceStart();
    }private static void unloadService(Object service){
        ((DCEventManagerService) service).onServiceUnload();
    }
}

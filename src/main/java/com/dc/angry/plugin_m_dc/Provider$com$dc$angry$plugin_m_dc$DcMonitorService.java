/*
 * Registers DcMonitorService with the service framework under IDcMonitor and IDcMonitorNew. init
 * creates one InstanceProvider and one list of five dependency findings, and both metadata entries
 * share them, so the two interfaces are served through the same getSingleTon getter. Each
 * finding's binder casts the object the framework supplies to DcMonitorService and writes one
 * package-private field. The load, start and unload actions forward to the service's lifecycle
 * methods.
 */
package com.dc.angry.plugin_m_dc;

import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_m_dc$DcMonitorService implements IGenProvider {
    /**
     * self must be a DcMonitorService; any other type fails the cast with a ClassCastException.
     */
    private static void setAndroidService(Object self, IAndroidService resource) {
        ((DcMonitorService) self).mAndroidService = resource;
    }

    /**
     * Captures self now and delays the field write until the framework delivers the resource
     * through the returned Action1. The other binders below follow the same pattern.
     */
    private static Action1<IAndroidService> androidBinder(Object self) {
        return resource -> setAndroidService(self, resource);
    }

    private static void setGatewayService(Object self, IGatewayService resource) {
        ((DcMonitorService) self).mGatewayService = resource;
    }

    private static Action1<IGatewayService> gatewayServiceBinder(Object self) {
        return resource -> setGatewayService(self, resource);
    }

    private static void setInternalNetEvent(Object self, IGatewayInnerService resource) {
        ((DcMonitorService) self).mInternalNetEvent = resource;
    }

    private static Action1<IGatewayInnerService> innerNetBinder(Object self) {
        return resource -> setInternalNetEvent(self, resource);
    }

    private static void setIPackageService(Object self, IPackageService resource) {
        ((DcMonitorService) self).mIPackageService = resource;
    }

    private static Action1<IPackageService> packageServiceBinder(Object self) {
        return resource -> setIPackageService(self, resource);
    }

    private static void setDeviceService(Object self, IDeviceService resource) {
        ((DcMonitorService) self).mDeviceService = resource;
    }

    private static Action1<IDeviceService> deviceServiceBinder(Object self) {
        return resource -> setDeviceService(self, resource);
    }

    @Override
    public ServiceProviderMetadata[] init() {
        // Wraps the no-argument constructor. Both metadata entries take their service from this
        // one provider.
        final InstanceProvider<DcMonitorService> instance = new InstanceProvider<>(DcMonitorService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Each finding pairs a dependency type with a binder built for a given instance; path and
        // extra are left empty.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", self -> androidBinder(self)));
        findings.add(ServiceFindingMetadata.create("", IGatewayService.class, "", self -> gatewayServiceBinder(self)));
        findings.add(ServiceFindingMetadata.create("", IGatewayInnerService.class, "", self -> innerNetBinder(self)));
        findings.add(ServiceFindingMetadata.create("", IPackageService.class, "", self -> packageServiceBinder(self)));
        findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", self -> deviceServiceBinder(self)));

        // The two entries differ only in serviceType; they share the getter, the findings and the
        // lifecycle actions.
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        this.serviceType = IDcMonitor.class;
                        extra = "";
                        serviceGetter = instance::getSingleTon;
                        initialType = InitialType.JUST;
                        this.serviceFindings = findings;
                        // Reads the configuration stored under the empty key as a plain Object and
                        // passes it to onServiceLoad.
                        onLoadAction = (service, configManager) -> loadService(service, configManager);
                        onStartAction = service -> startService(service);
                        onUnloadAction = service -> unloadService(service);
                    }

                    private static void loadService(Object service, IConfigManager configManager) {
                        ((DcMonitorService) service).onServiceLoad(configManager.read("", Object.class));
                    }

                    private static void startService(Object service) {
                        ((DcMonitorService) service).onServiceStart();
                    }

                    private static void unloadService(Object service) {
                        ((DcMonitorService) service).onServiceUnload();
                    }
                }
        ,
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        this.serviceType = IDcMonitorNew.class;
                        extra = "";
                        serviceGetter = instance::getSingleTon;
                        initialType = InitialType.JUST;
                        this.serviceFindings = findings;
                        onLoadAction = (service, configManager) -> loadService(service, configManager);
                        onStartAction = service -> startService(service);
                        onUnloadAction = service -> unloadService(service);
                    }

                    private static void loadService(Object service, IConfigManager configManager) {
                        ((DcMonitorService) service).onServiceLoad(configManager.read("", Object.class));
                    }

                    private static void startService(Object service) {
                        ((DcMonitorService) service).onServiceStart();
                    }

                    private static void unloadService(Object service) {
                        ((DcMonitorService) service).onServiceUnload();
                    }
                }

        };
    }
}

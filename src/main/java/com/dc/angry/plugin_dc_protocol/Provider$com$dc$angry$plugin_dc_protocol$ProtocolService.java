/*
 * Registers ProtocolService with the plugin framework as the provider of IProtocolService. init
 * builds one InstanceProvider from the no-argument constructor and a list of five service
 * findings. Each finding pairs a dependency interface with a factory: given the service object,
 * the factory returns a setter that writes the found dependency into one of the object's fields.
 * The returned metadata ties that getter, those findings and the load, start and unload hooks
 * together, and each hook casts the object it is handed back to ProtocolService.
 */
package com.dc.angry.plugin_dc_protocol;

import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_dc_protocol$ProtocolService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        // Created once per init call and captured by the serviceGetter reference below, so every
        // lookup through this metadata goes to this same provider.
        final InstanceProvider<ProtocolService> ip = new InstanceProvider<>(ProtocolService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        // The outer lambda receives the service object and the inner one receives the found
        // IAndroidService. The cast throws ClassCastException if the framework passes an object of
        // any other type.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", instance -> {
            final ProtocolService pl = (ProtocolService) instance;
            return mAndroidService -> pl.mAndroidService = mAndroidService;
        }));
        findings.add(ServiceFindingMetadata.create("", IDeviceInnerService.class, "", instance -> {
            final ProtocolService pl = (ProtocolService) instance;
            return mDeviceInnerService -> pl.mDeviceInnerService = mDeviceInnerService;
        }));
        findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", instance -> {
            final ProtocolService pl = (ProtocolService) instance;
            return mInnerService -> pl.mInnerService = mInnerService;
        }));
        findings.add(ServiceFindingMetadata.create("", IGatewayService.class, "", instance -> {
            final ProtocolService pl = (ProtocolService) instance;
            return mGatewayService -> pl.mGatewayService = mGatewayService;
        }));
        findings.add(ServiceFindingMetadata.create("", IBigDataMonitorService.class, "", instance -> {
            final ProtocolService pl = (ProtocolService) instance;
            return mBigDataMonitorService -> pl.mBigDataMonitorService = mBigDataMonitorService;
        }));

        // A one-element array whose single entry sets its public fields in an instance initializer
        // block instead of through constructor arguments.
        return new ServiceProviderMetadata[] {
            new ServiceProviderMetadata() {
                {
                    this.path = "";
                    this.serviceType = IProtocolService.class;
                    this.extra = "";
                    this.serviceGetter = ip::getSingleTon;
                    this.initialType = InitialType.JUST;
                    this.serviceFindings = findings;
                    this.onLoadAction = (o, configManager) -> {
                        ProtocolService pl = (ProtocolService) o;
                        // Before onServiceLoad runs, the configuration is read under the plugin's
                        // name as ProtocolService.Config, so the load hook depends on that class
                        // being readable from the config manager.
                        pl.onServiceLoad(configManager.read("plugin_dc_protocol", ProtocolService.Config.class));
                    };
                    this.onStartAction = o -> {
                        ProtocolService pl = (ProtocolService) o;
                        pl.onServiceStart();
                    };
                    this.onUnloadAction = o -> {
                        ProtocolService pl = (ProtocolService) o;
                        pl.onServiceUnload();
                    };
                }
            }
        };
    }
}

/*
 * Registration generated for the service framework. init returns one metadata entry that exposes
 * DianchuPayService as the IPayService with extra "dianchu". The service is built on first get and
 * shared afterwards, and initialType is JUST. The entry has no path, no service findings, and
 * empty load, start and unload actions.
 */
package com.dc.angry.plugin_lp_dianchu.pay;

import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers DianchuPayService as a singleton IPayService under extra "dianchu". It takes no config,
 * no injected services and has no lifecycle.
 */
public class Provider$com$dc$angry$plugin_lp_dianchu$pay$DianchuPayService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        // Builds the service on the first getSingleTon call, which every later lookup then shares.
        InstanceProvider<DianchuPayService> ip = new InstanceProvider<>(DianchuPayService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IPayService.class;
                        extra = "dianchu";
                        // Returns the same instance on every call.
                        serviceGetter = () -> ip.getSingleTon();
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        // The load, start and unload hooks do nothing, since the service keeps no
                        // state of its own.
                        onLoadAction = (o, manager) -> {
                        };
                        onStartAction = o -> {
                        };
                        onUnloadAction = o -> {
                        };
                    }
                }
        };
    }
}

/*
 * Generated provider metadata that registers DianchuChannelService as the IChannelService, with an
 * empty path and extra, and no injected dependencies. Its load, start and unload hooks are no-ops,
 * because the service takes no config and has no lifecycle methods.
 */
package com.dc.angry.plugin_lp_dianchu.core;

import com.dc.angry.api.service.external.IChannelService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lp_dianchu$core$ChannelService implements IGenProvider {

    private static void loadConfig(Object service, IConfigManager configManager) {

    }

    private static void startService(Object service) {

    }

    private static void unloadService(Object service) {

    }

    @Override
    public ServiceProviderMetadata[] init() {
        // Every serviceGetter call goes through this one InstanceProvider built on the
        // DianchuChannelService constructor.
        InstanceProvider ip = new InstanceProvider(DianchuChannelService::new);
        // Left empty: DianchuChannelService has no fields for the framework to inject.
        List findings = new ArrayList();
        
        return new ServiceProviderMetadata[] {
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IChannelService.class;
                        extra = "";
                        serviceGetter = () -> ip.getSingleTon();
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        onLoadAction = (o, manager) -> loadConfig(o, manager);
                        onStartAction = o -> startService(o);
                        onUnloadAction = o -> unloadService(o);
                    }
                }
        };
    }
}

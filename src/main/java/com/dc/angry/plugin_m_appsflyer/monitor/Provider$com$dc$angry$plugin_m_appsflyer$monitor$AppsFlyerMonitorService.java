/*
 * Builds a single registration entry: a constructor-backed InstanceProvider as the service getter,
 * one finding that injects IAndroidService through androidServiceBinder, and empty load, start and
 * unload hooks. Registration therefore sets up only the injected field.
 */
package com.dc.angry.plugin_m_appsflyer.monitor;

import com.dc.angry.api.service.external.IAppsFlyer;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers AppsFlyerMonitorService as the IAppsFlyer, with IAndroidService injected. It has no
 * config and nothing to start: the AppsFlyer SDK is started by AppsFlyerThirdSdkService.
 */
public class Provider$com$dc$angry$plugin_m_appsflyer$monitor$AppsFlyerMonitorService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        final InstanceProvider<AppsFlyerMonitorService> ip = new InstanceProvider<>(AppsFlyerMonitorService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", Provider$com$dc$angry$plugin_m_appsflyer$monitor$AppsFlyerMonitorService::androidServiceBinder));
        return new ServiceProviderMetadata[]{
            new ServiceProviderMetadata() {{
                path = "";
                serviceType = IAppsFlyer.class;
                // Empty extra for the IAppsFlyer entry, unlike the "appsflyer" extra that the core
                // provider uses for IThirdSdkService.
                extra = "";
                serviceGetter = ip::getSingleTon;
                initialType = InitialType.JUST;
                serviceFindings = findings;
                // No config is read, and the configManager argument is ignored.
                onLoadAction = (service, configManager) -> { };
                onStartAction = service -> { };
                onUnloadAction = service -> { };
            }}
        };
    }

    private static Action1<IAndroidService> androidServiceBinder(Object target) {
        // Writes directly into the lateinit field that track and getAfId read; until this action
        // runs, those calls throw.
        return service -> ((AppsFlyerMonitorService) target).mAndroidService = service;
    }
}

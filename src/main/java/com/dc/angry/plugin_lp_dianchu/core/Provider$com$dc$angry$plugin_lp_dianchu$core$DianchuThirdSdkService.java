/*
 * Generated provider metadata that registers DianchuThirdSdkService as the IThirdSdkService under
 * extra "dianchu". It declares three dependencies, each with a setter that writes the resolved
 * service into the matching package-private field. The lifecycle hooks cast the instance and
 * forward to onServiceLoad, with config read under "plugin_lp_dianchu", and to onServiceStart and
 * onServiceUnload.
 */
package com.dc.angry.plugin_lp_dianchu.core;

import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lp_dianchu$core$DianchuThirdSdkService implements IGenProvider {

    /**
     * The cast assumes target is a DianchuThirdSdkService; any other object throws
     * ClassCastException.
     */
    private static void setAndroidService(Object service, IAndroidService finding) {
        ((DianchuThirdSdkService)service).mAndroidService = finding;
    }

    /**
     * Returns a callback bound to one target instance; when the framework calls it with the
     * resolved service, the service is cast and stored in mAndroidService.
     */
    private static Action1 androidServiceFinding(Object target) {
        return (service) -> setAndroidService(target, (IAndroidService) service);
    }

    private static void setPackageInnerService(Object service, IPackageInnerService finding) {
        ((DianchuThirdSdkService)service).mPackageInnerService = finding;
    }

    private static Action1 packageInnerServiceFinding(Object target) {
        return (service) -> setPackageInnerService(target, (IPackageInnerService) service);
    }

    private static void setDeviceInnerService(Object service, IDeviceInnerService finding) {
        ((DianchuThirdSdkService)service).mDeviceInnerService = finding;
    }

    private static Action1 deviceInnerServiceFinding(Object target) {
        return (service) -> setDeviceInnerService(target, (IDeviceInnerService) service);
    }

    /**
     * Parses the "plugin_lp_dianchu" config section into DianchuThirdSdkService.Config and hands
     * it to onServiceLoad.
     */
    private static void loadConfig(Object service, IConfigManager configManager) {
        ((DianchuThirdSdkService) service).onServiceLoad(configManager.read("plugin_lp_dianchu", DianchuThirdSdkService.Config.class));
    }

    private static void startService(Object service) {
        ((DianchuThirdSdkService) service).onServiceStart();
    }

    private static void unloadService(Object service) {
        ((DianchuThirdSdkService) service).onServiceUnload();
    }

    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider ip = new InstanceProvider(DianchuThirdSdkService::new);
        List findings = new ArrayList();
        
        // Each finding declares an empty path and extra, and maps the instance to inject into an
        // Action1 that fills the matching field.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", target -> androidServiceFinding(target)));
        findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", target -> packageInnerServiceFinding(target)));
        findings.add(ServiceFindingMetadata.create("", IDeviceInnerService.class, "", target -> deviceInnerServiceFinding(target)));
        
        return new ServiceProviderMetadata[] {
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IThirdSdkService.class;
                        // Matches the extra in the @ServiceProvider annotation on
                        // DianchuThirdSdkService.
                        extra = "dianchu";
                        serviceGetter = () -> ip.getSingleTon();
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        // The load, start and unload hooks forward to the static helpers above.
                        onLoadAction = (o, manager) -> loadConfig(o, manager);
                        onStartAction = o -> startService(o);
                        onUnloadAction = o -> unloadService(o);
                    }
                }
        };
    }
}

/*
 * Registers GoogleAdMobService with the service framework as an IAdManagerService under the extra
 * "google". It declares one dependency on IAndroidService, which the binder writes into the
 * service's androidService field. Lifecycle hooks cast the managed object and forward to
 * onServiceLoad, reading the "plugin_ad_admob" config, then to onServiceStart and onServiceUnload.
 */
package com.dc.angry.ad_admob;

import com.dc.angry.api.service.external.IAdManagerService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$ad_admob$GoogleAdMobService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The service getter below is bound to this provider's getSingleTon, so instance creation
        // goes through GoogleAdMobService::new held here.
        final InstanceProvider<GoogleAdMobService> ip = new InstanceProvider<>(GoogleAdMobService::new);
        final List<ServiceFindingMetadata> sfList = new ArrayList<>();
        // Empty path and extra select the IAndroidService dependency; the callback receives the
        // service object and returns the binder that injects the found service into it.
        sfList.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> createAndroidServiceBinder(o)));

        return new ServiceProviderMetadata[] {
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IAdManagerService.class;
                        extra = "google";
                        serviceGetter = ip::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = sfList;
                        // Each hook receives the instance as Object and casts it to
                        // GoogleAdMobService, so a differently typed object would fail with
                        // ClassCastException.
                        onLoadAction = (o, manager) -> loadConfig(o, manager);
                        onStartAction = o -> startService(o);
                        onUnloadAction = o -> unloadService(o);
                    }

                    // Deserializes the "plugin_ad_admob" config section into AdMobConfig and hands
                    // it to the service before start.
                    private static void loadConfig(Object o, IConfigManager manager) {
                        ((GoogleAdMobService) o).onServiceLoad(manager.read("plugin_ad_admob", GoogleAdMobService.AdMobConfig.class));
                    }

                    private static void startService(Object o) {
                        ((GoogleAdMobService) o).onServiceStart();
                    }

                    private static void unloadService(Object o) {
                        ((GoogleAdMobService) o).onServiceUnload();
                    }
                }
        };
    }

    /**
     * The returned raw Action1 captures the target object; when the framework calls it with the
     * found service, it casts that to IAndroidService and assigns it.
     */
    private static Action1 createAndroidServiceBinder(Object o) {
        return service -> setAndroidService(o, (IAndroidService) service);
    }

    private static void setAndroidService(Object o, IAndroidService androidService) {
        ((GoogleAdMobService) o).androidService = androidService;
    }
}

/*
 * Registers AdGDPRService with the service framework as an IAdGDPRService with an empty extra. It
 * declares one IAndroidService dependency, which the binder writes into the service's
 * mAndroidService field. Lifecycle hooks cast the managed object and forward to onServiceLoad with
 * the "plugin_ad_gdpr" config, then onServiceStart and onServiceUnload.
 */
package com.dc.angry.ad_gdpr;

import com.dc.angry.api.service.external.IAdGDPRService;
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

public class Provider$com$dc$angry$ad_gdpr$AdGDPRService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // Instance creation goes through AdGDPRService::new held by this provider, and the service
        // getter below is bound to its getSingleTon.
        final InstanceProvider<AdGDPRService> ip = new InstanceProvider<>(AdGDPRService::new);
        final List<ServiceFindingMetadata> sfList = new ArrayList<>();
        // Empty path and extra select the IAndroidService dependency; the callback builds the
        // binder that injects the found service into the given instance.
        sfList.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> createAndroidServiceBinder(o)));

        return new ServiceProviderMetadata[] {
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        // The empty extra here, unlike the "google" extra in the AdMob provider,
                        // is the string registered alongside this service type.
                        serviceType = IAdGDPRService.class;
                        extra = "";
                        serviceGetter = ip::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = sfList;
                        onLoadAction = (o, manager) -> loadConfig(o, manager);
                        onStartAction = o -> startService(o);
                        onUnloadAction = o -> unloadService(o);
                    }

                    // The "plugin_ad_gdpr" section is read into AdGDPRService.Config, whose
                    // constructor maps privacy_url and publisher_id.
                    private static void loadConfig(Object o, IConfigManager manager) {
                        ((AdGDPRService) o).onServiceLoad(manager.read("plugin_ad_gdpr", AdGDPRService.Config.class));
                    }

                    private static void startService(Object o) {
                        ((AdGDPRService) o).onServiceStart();
                    }

                    private static void unloadService(Object o) {
                        ((AdGDPRService) o).onServiceUnload();
                    }
                }
        };
    }

    /**
     * The raw Action1 closes over the target instance and, when invoked with the found service,
     * casts and assigns it.
     */
    private static Action1 createAndroidServiceBinder(Object o) {
        return service -> setAndroidService(o, (IAndroidService) service);
    }

    /**
     * Writes the package-private mAndroidService field directly, which is why this provider shares
     * the service's package.
     */
    private static void setAndroidService(Object o, IAndroidService androidService) {
        ((AdGDPRService) o).mAndroidService = androidService;
    }
}

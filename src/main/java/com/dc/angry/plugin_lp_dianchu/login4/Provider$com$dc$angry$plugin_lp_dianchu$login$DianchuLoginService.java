/*
 * Registers DianchuLoginService with the service framework: a singleton getter, five dependency
 * lookups and load, start and unload hooks. Each lookup pairs a service type, path and extra with
 * an injector. The injector casts the target object and writes the found service into one field.
 * The hooks only cast the object and call the matching method of the login service.
 */
package com.dc.angry.plugin_lp_dianchu.login4;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuLoginService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<DianchuLoginService> instanceProvider = new InstanceProvider<>(DianchuLoginService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        // The extra "dianchu" matches the one declared by DianchuSocialLoginService's
        // @ServiceProvider; if either changes, this lookup no longer pairs them.
        findings.add(ServiceFindingMetadata.create("", ISocialLoginService.class, "dianchu", o -> socialLoginServiceInjector(o)));
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> androidServiceInjector(o)));
        findings.add(ServiceFindingMetadata.create("", INotifyService.class, "", o -> notifyServiceInjector(o)));
        findings.add(ServiceFindingMetadata.create("", IUserService.class, "", o -> userServiceInjector(o)));
        // Only the login helper is looked up under a non-empty path, "helper/login"; the other
        // lookups use "" for path.
        findings.add(ServiceFindingMetadata.create("helper/login", ILoginHelper.class, "", o -> loginHelperInjector(o)));
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = ILoginService.class;
                extra = "dianchu";
                // Every lookup of this service goes through instanceProvider.getSingleTon() on the
                // single InstanceProvider created above.
                serviceGetter = () -> instanceProvider.getSingleTon();
                initialType = InitialType.JUST;
                serviceFindings = findings;
                onLoadAction = (o, manager) -> loadService(o, manager);
                onStartAction = o -> startService(o);
                onUnloadAction = o -> unloadService(o);
            }
        }};
    }

    /**
     * Reads configuration under the empty key as a plain Object; onServiceLoad currently ignores
     * it.
     */
    private static void loadService(Object o, IConfigManager manager) {
        ((DianchuLoginService) o).onServiceLoad(manager.read("", Object.class));
    }

    private static void startService(Object o) {
        ((DianchuLoginService) o).onServiceStart();
    }

    private static void unloadService(Object o) {
        ((DianchuLoginService) o).onServiceUnload();
    }

    private static void injectSocialLoginService(Object o, ISocialLoginService mDianchuSocialLoginService) {
        ((DianchuLoginService) o).mDianchuSocialLoginService = mDianchuSocialLoginService;
    }

    /**
     * Binds the target object now and returns an Action1 that receives the service later; the
     * other injector factories follow the same pattern.
     */
    private static Action1<ISocialLoginService> socialLoginServiceInjector(Object o) {
        return service -> injectSocialLoginService(o, service);
    }

    /**
     * mAndroidService, mNotifyService, mUserService and mLoginHelper are inherited fields, so they
     * must stay reachable from this package.
     */
    private static void injectAndroidService(Object o, IAndroidService mAndroidService) {
        ((DianchuLoginService) o).mAndroidService = mAndroidService;
    }

    private static Action1<IAndroidService> androidServiceInjector(Object o) {
        return service -> injectAndroidService(o, service);
    }

    private static void injectNotifyService(Object o, INotifyService mNotifyService) {
        ((DianchuLoginService) o).mNotifyService = mNotifyService;
    }

    private static Action1<INotifyService> notifyServiceInjector(Object o) {
        return service -> injectNotifyService(o, service);
    }

    private static void injectUserService(Object o, IUserService mUserService) {
        ((DianchuLoginService) o).mUserService = mUserService;
    }

    private static Action1<IUserService> userServiceInjector(Object o) {
        return service -> injectUserService(o, service);
    }

    private static void injectLoginHelper(Object o, ILoginHelper mLoginHelper) {
        ((DianchuLoginService) o).mLoginHelper = mLoginHelper;
    }

    private static Action1<ILoginHelper> loginHelperInjector(Object o) {
        return helper -> injectLoginHelper(o, helper);
    }
}

/*
 * Describes how to build and wire GoogleLoginService: a getter over one InstanceProvider, seven
 * findings that each store one found service in a field of the instance, and load, start and
 * unload actions that cast the object and forward to its lifecycle methods. The load action reads
 * the plugin_lp_google section as a plain Object, the same section the social provider reads as
 * its Config.
 */
package com.dc.angry.google_login.login;

import com.dc.angry.api.service.external.IAuthenticateService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IEventInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers GoogleLoginService as the ILoginService with extra "google", with its social service
 * (ISocialLoginService "google") and the services BaseThirdAntiLoginService needs (the SDK's
 * real-name service and role events too).
 */
public class Provider$com$dc$angry$google_login$login$GoogleLoginService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // Captured by serviceGetter below; each init call makes a new InstanceProvider.
        InstanceProvider<GoogleLoginService> ip = new InstanceProvider<>(GoogleLoginService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Each finding is curried: applied to the instance o it returns an action that stores the
        // found service s in one field. This one asks for the ISocialLoginService with extra
        // google, the same type and extra that the sibling provider registers.
        findings.add(ServiceFindingMetadata.create("", ISocialLoginService.class, "google",
                o -> s -> ((GoogleLoginService) o).mGoogleSocialLoginService = s));
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> s -> ((GoogleLoginService) o).mAndroidService = s));
        findings.add(ServiceFindingMetadata.create("", INotifyService.class, "", o -> s -> ((GoogleLoginService) o).mNotifyService = s));
        findings.add(ServiceFindingMetadata.create("", IUserService.class, "", o -> s -> ((GoogleLoginService) o).mUserService = s));
        // Only this finding passes the path helper/login; every other finding passes the empty
        // path.
        findings.add(ServiceFindingMetadata.create("helper/login", ILoginHelper.class, "", o -> s -> ((GoogleLoginService) o).mLoginHelper = s));
        findings.add(ServiceFindingMetadata.create("", IEventInnerService.class, "", o -> s -> ((GoogleLoginService) o).mEventService = s));
        findings.add(ServiceFindingMetadata.create("", IAuthenticateService.class, "", o -> s -> ((GoogleLoginService) o).mAuthenticateService = s));
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = ILoginService.class;
                extra = "google";
                serviceGetter = ip::getSingleTon;
                initialType = InitialType.JUST;
                serviceFindings = findings;
                // The section is read as Object rather than as a typed Config, and the result goes
                // straight to onServiceLoad.
                onLoadAction = (o, manager) -> ((GoogleLoginService) o).onServiceLoad(manager.read("plugin_lp_google", Object.class));
                onStartAction = o -> ((GoogleLoginService) o).onServiceStart();
                onUnloadAction = o -> ((GoogleLoginService) o).onServiceUnload();
            }
        }};
    }
}

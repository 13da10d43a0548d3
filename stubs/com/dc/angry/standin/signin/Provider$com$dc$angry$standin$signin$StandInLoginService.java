package com.dc.angry.standin.signin;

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
 * Registers the stand-in login plugin as the ILoginService under extra "standin", with the
 * services BaseThirdAntiLoginService needs (the SDK's real-name service and role events too) and
 * its social service.
 */
public class Provider$com$dc$angry$standin$signin$StandInLoginService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<StandInLoginService> ip = new InstanceProvider<>(StandInLoginService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        findings.add(ServiceFindingMetadata.create("", ISocialLoginService.class, StandInSocialLoginService.PLATFORM,
                o -> s -> ((StandInLoginService) o).mStandInSocialLoginService = s));
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> s -> ((StandInLoginService) o).mAndroidService = s));
        findings.add(ServiceFindingMetadata.create("", INotifyService.class, "", o -> s -> ((StandInLoginService) o).mNotifyService = s));
        findings.add(ServiceFindingMetadata.create("", IUserService.class, "", o -> s -> ((StandInLoginService) o).mUserService = s));
        findings.add(ServiceFindingMetadata.create("helper/login", ILoginHelper.class, "", o -> s -> ((StandInLoginService) o).mLoginHelper = s));
        findings.add(ServiceFindingMetadata.create("", IEventInnerService.class, "", o -> s -> ((StandInLoginService) o).mEventService = s));
        findings.add(ServiceFindingMetadata.create("", IAuthenticateService.class, "", o -> s -> ((StandInLoginService) o).mAuthenticateService = s));
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = ILoginService.class;
                extra = StandInSocialLoginService.PLATFORM;
                serviceGetter = ip::getSingleTon;
                initialType = InitialType.JUST;
                serviceFindings = findings;
                onLoadAction = (o, manager) -> {
                };
                onStartAction = o -> {
                };
                onUnloadAction = o -> {
                };
            }
        }};
    }
}

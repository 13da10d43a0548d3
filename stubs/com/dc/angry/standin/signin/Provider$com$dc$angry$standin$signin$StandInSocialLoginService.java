package com.dc.angry.standin.signin;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;

/**
 * Registers the stand-in sign-in platform as the ISocialLoginService under extra "standin".
 */
public class Provider$com$dc$angry$standin$signin$StandInSocialLoginService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<StandInSocialLoginService> ip = new InstanceProvider<>(StandInSocialLoginService::new);
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = ISocialLoginService.class;
                extra = StandInSocialLoginService.PLATFORM;
                serviceGetter = ip::getSingleTon;
                initialType = InitialType.JUST;
                serviceFindings = new ArrayList<>();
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

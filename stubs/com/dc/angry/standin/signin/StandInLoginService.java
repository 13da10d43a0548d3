package com.dc.angry.standin.signin;

import com.dc.angry.abstraction.impl.login.BaseThirdAntiLoginService;
import com.dc.angry.api.service.external.IAuthenticateService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.apt.ano.ServiceProvider;

/**
 * STAND-IN login plugin: the ILoginService of the stand-in sign-in platform
 * ({@link StandInSocialLoginService}), a BaseThirdAntiLoginService like the plugins of real
 * platforms, so the game's login() runs the SDK's own third-party login flow, with the SDK's
 * real-name check and anti-addiction after it.
 */
@ServiceProvider(value = ILoginService.class, extra = StandInSocialLoginService.PLATFORM)
public class StandInLoginService extends BaseThirdAntiLoginService {

    ISocialLoginService mStandInSocialLoginService;
    IAuthenticateService mAuthenticateService;

    @Override
    public IAuthenticateService getAuthenticateService() {
        return mAuthenticateService;
    }

    @Override
    protected ISocialLoginService getSocialLoginService() {
        return mStandInSocialLoginService;
    }

    @Override
    protected String getSender() {
        return "STANDIN";
    }

    @Override
    protected String getServiceProvider() {
        return StandInSocialLoginService.PLATFORM;
    }
}

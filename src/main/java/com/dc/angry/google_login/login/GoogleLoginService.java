/*
 * Declared as the login service provider for the key "google"; it pairs the shared third-party
 * login base with the Google social login service. When the service starts, it subscribes to the
 * host's activity-result stream and forwards each result to the social login object, which is how
 * the outcome of the sign-in screen reaches it. Neither service field is assigned in this class;
 * both are only exposed through the overridden getters.
 */
package com.dc.angry.google_login.login;

import com.dc.angry.abstraction.impl.login.BaseThirdAntiLoginService;
import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IAuthenticateService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.apt.ano.ServiceProvider;

@ServiceProvider(value = ILoginService.class, extra = "google")
public class GoogleLoginService extends BaseThirdAntiLoginService implements IServiceLifecycle<Object> {
    ISocialLoginService mGoogleSocialLoginService;
    IAuthenticateService mAuthenticateService;

    @Override
    public IAuthenticateService getAuthenticateService() {
        return mAuthenticateService;
    }

    @Override
    public void onServiceStart() {
        mAndroidService
                .getLifeCycle()
                .getOnActivityResult()
                .subscribe(tuple -> {
                    // revertService is applied to the field before the cast to ISocialLifecycle; a
                    // null result skips forwarding.
                    ISocialLifecycle sl = (ISocialLifecycle) ServiceFinderProxy.revertService(mGoogleSocialLoginService);
                    if (sl != null) {
                        // The tuple's three items are passed in order as request code, result code
                        // and intent.
                        sl.onActivityResult(mAndroidService.getActivity(), tuple.getItem1(), tuple.getItem2(), tuple.getItem3());
                    }
                });
    }

    @Override
    public ISocialLoginService getSocialLoginService() {
        return mGoogleSocialLoginService;
    }

    @Override
    public void onServiceLoad(Object config) {
    }

    @Override
    public void onServiceUnload() {
    }

    @Override
    protected String getSender() {
        // Sender tag in upper case; the provider key below is lower case and matches the
        // annotation's extra value.
        return "GOOGLE";
    }

    @Override
    protected String getServiceProvider() {
        return "google";
    }

}

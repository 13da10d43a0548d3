/*
 * Provides the "dianchu" login service: it gives the base login class its social login service,
 * the sender tag "DC" and the provider name "dianchu". Its fields are filled by the injectors of
 * the generated provider in this package. When the service starts, it turns the injected social
 * login service into an ISocialFullLifecycle once. It then subscribes to seven of the Android
 * service's lifecycle streams and forwards each event to that object.
 */
package com.dc.angry.plugin_lp_dianchu.login4;

import com.dc.angry.abstraction.impl.login.BaseThirdLoginService;
import com.dc.angry.api.interfaces.ISocialFullLifecycle;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.apt.ano.ServiceProvider;

@ServiceProvider(value = ILoginService.class, extra = "dianchu")
public class DianchuLoginService extends BaseThirdLoginService implements IServiceLifecycle<Object> {

    /**
     * Set only by the generated provider's socialLoginServiceInjector, so getSocialLoginService
     * returns null until that injection has run.
     */
    ISocialLoginService mDianchuSocialLoginService;


    @Override
    protected ISocialLoginService getSocialLoginService() {
        return mDianchuSocialLoginService;
    }

    @Override
    protected String getSender() {
        return "DC";
    }

    @Override
    protected String getServiceProvider() {
        return "dianchu";
    }

    @Override
    public void onServiceLoad(Object config) {

    }

    @Override
    public void onServiceStart() {
        // Resolved once at start from the field's current value, so a later re-injection does not
        // reach these subscriptions; each handler checks for null in case nothing is resolved.
        ISocialFullLifecycle lifecycle = (ISocialFullLifecycle) ServiceFinderProxy.revertService(mDianchuSocialLoginService);
        // The bundle is ignored; the activity is read from the Android service each time the event
        // fires, not captured here.
        mAndroidService.getLifeCycle().getOnCreate().subscribe(bundle -> {
            if (lifecycle != null) lifecycle.onCreate(mAndroidService.getActivity());
        });
        // The tuple's three items are passed in order as request code, result code and intent
        // data.
        mAndroidService.getLifeCycle().getOnActivityResult().subscribe(tuple ->
                {
                    if (lifecycle != null) lifecycle.onActivityResult(mAndroidService.getActivity(),
                            tuple.getItem1(), tuple.getItem2(), tuple.getItem3());
                }
        );
        // onRestart and onNewIntent have no subscription here, so those callbacks of the social
        // service are not driven by this class.
        mAndroidService.getLifeCycle().getOnResume().subscribe(() -> {
            if (lifecycle != null) lifecycle.onResume();
        });
        mAndroidService.getLifeCycle().getOnPause().subscribe(() -> {
            if (lifecycle != null) lifecycle.onPause();

        });
        mAndroidService.getLifeCycle().getOnStart().subscribe(() -> {
            if (lifecycle != null) lifecycle.onStart();
        });
        mAndroidService.getLifeCycle().getOnStop().subscribe(() -> {
            if (lifecycle != null) lifecycle.onStop();
        });
        mAndroidService.getLifeCycle().getOnDestroy().subscribe(() -> {
            if (lifecycle != null) lifecycle.onDestroy();
        });
    }

    @Override
    public void onServiceUnload() {

    }
}

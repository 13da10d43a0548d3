/*
 * Declares one entry for GoogleSocialLoginService: a getter over one InstanceProvider, a single
 * finding that sets mLoginHelper from path helper/login, and load, start and unload actions that
 * cast the object and forward to its lifecycle methods.
 */
package com.dc.angry.google_login.login;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers GoogleSocialLoginService as the ISocialLoginService with extra "google", with the
 * login helper it asks for the social login mode, and loads it with the "plugin_lp_google" section.
 */
public class Provider$com$dc$angry$google_login$login$GoogleSocialLoginService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<GoogleSocialLoginService> ip = new InstanceProvider<>(GoogleSocialLoginService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Curried setter: applied to the instance o, it gives an action that stores the found
        // ILoginHelper s in mLoginHelper.
        findings.add(ServiceFindingMetadata.create("helper/login", ILoginHelper.class, "",
                o -> s -> ((GoogleSocialLoginService) o).mLoginHelper = s));
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = ISocialLoginService.class;
                // This type and extra pair is exactly what GoogleLoginService's provider asks for
                // in its first finding.
                extra = "google";
                serviceGetter = ip::getSingleTon;
                initialType = InitialType.JUST;
                serviceFindings = findings;
                // Reads the shared plugin_lp_google section into a typed Config, while the login
                // provider reads the same section as Object.
                onLoadAction = (o, manager) -> ((GoogleSocialLoginService) o).onServiceLoad(
                        manager.read("plugin_lp_google", GoogleSocialLoginService.Config.class));
                onStartAction = o -> ((GoogleSocialLoginService) o).onServiceStart();
                onUnloadAction = o -> ((GoogleSocialLoginService) o).onServiceUnload();
            }
        }};
    }
}

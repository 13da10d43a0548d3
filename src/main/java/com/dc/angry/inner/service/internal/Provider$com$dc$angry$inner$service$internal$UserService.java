/*
 * Registers one IUserService entry backed by the UserService an InstanceProvider supplies. It has
 * a single ILoginHelper dependency, which an Action1 writes into the package-visible mLoginHelper
 * field.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.helper.ILoginHelper;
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

public class Provider$com$dc$angry$inner$service$internal$UserService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // Created per init call and captured by serviceGetter, so this record's lookups share one
        // holder.
        InstanceProvider ip = new InstanceProvider<>(UserService::new);
        List findings = new ArrayList();
        // Unlike the other findings in these providers, this one carries the path string
        // "helper/login" alongside the ILoginHelper type.
        findings.add(ServiceFindingMetadata.create("helper/login",ILoginHelper.class,"",Provider$com$dc$angry$inner$service$internal$UserService::loginHelperInjector));
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = IUserService.class;
                extra = "";
                serviceGetter = () -> ip.getSingleTon();
                initialType = InitialType.JUST;
                serviceFindings = findings;
                onLoadAction = Provider$com$dc$angry$inner$service$internal$UserService::loadService;
                onStartAction = Provider$com$dc$angry$inner$service$internal$UserService::startService;
                onUnloadAction = Provider$com$dc$angry$inner$service$internal$UserService::unloadService;
            }
        }};
    }
    /**
     * UserService.updateGameUserInfo calls mLoginHelper without a null check, so this assignment
     * must run before that call.
     */
    private static void setLoginHelper(Object service,ILoginHelper mLoginHelper) {
        ((UserService) service).mLoginHelper = mLoginHelper;
    }
    /**
     * The found object is cast to ILoginHelper only when the callback runs.
     */
    private static Action1 loginHelperInjector(Object object) {
        return (service)-> setLoginHelper(object,(ILoginHelper)service);
    }
    private static void loadService(Object service,IConfigManager configManager){

    }private static void startService(Object service){

    }private static void unloadService(Object service){

    }
}

/*
 * Offers account operations (token login, token refresh, bind, unbind and binding list) by passing
 * each call to one operator chosen at service start. onServiceStart picks AccountServiceImpl when
 * the login helper reports the V4 user center, and AccountHelper otherwise, then calls inject on
 * it. mAccountOperator is assigned only in onServiceStart, so every delegating method needs start
 * to have run first; before that the field is null.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.ITask;
import com.dc.angry.inner.service.helper.account.AccountHelper;
import com.dc.angry.inner.service.helper.account.AccountServiceImpl;
import com.dc.angry.inner.service.helper.account.AccountHelperApi;

import java.util.List;

@ServiceProvider(IAccountService.class)
class AccountService implements IServiceLifecycle<Object>, IAccountService {

    /**
     * Collaborators with no initializer, and nothing in this class assigns them; onServiceStart
     * dereferences mLoginHelper, so it must be set before start.
     */
    IDeviceService mDeviceService;
    IAndroidService mAndroidService;
    IUserService mUserService;
    ILoginHelper mLoginHelper;

    private AccountHelperApi mAccountOperator;

    @Override
    public void onServiceLoad(Object config) {

    }

    @Override
    public void onServiceStart() {
        // The branch is taken once per start, and the result replaces any operator from an earlier
        // start.
        if (mLoginHelper.isV4UserCenter()) {
            mAccountOperator = new AccountServiceImpl();
        } else {
            mAccountOperator = new AccountHelper();
        }

        // inject runs on whichever implementation was chosen, before any delegating call can reach
        // it.
        mAccountOperator.inject();
    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public ITask<ILoginService.UserInfo> tokenLogin() {
        // Pure delegation: the returned task comes straight from the chosen operator, with no
        // retry or mapping here.
        return mAccountOperator.tokenLogin();
    }

    @Override
    public ITask<ILoginService.UserInfo> refreshUserToken() {
        return mAccountOperator.refreshUserToken();
    }

    @Override
    public ITask<AngryVoid> bind(String type) {
        return mAccountOperator.bind(type);
    }

    @Override
    public ITask<AngryVoid> unBind(String type) {
        return mAccountOperator.unBind(type);
    }

    @Override
    public ITask<List<String>> getBindingList() {
        return mAccountOperator.getBindingList();
    }


}

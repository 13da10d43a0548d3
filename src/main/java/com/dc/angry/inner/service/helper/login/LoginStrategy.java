/*
 * Declares the three user-center operations a login helper must provide: social login, third-party
 * login and an auth-info upload. The two logins return a task that yields login result info, and
 * the upload returns a task that yields no value.
 */
package com.dc.angry.inner.service.helper.login;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.task.ITask;

public interface LoginStrategy {

    ITask<ILoginHelper.LoginResultInfo> socialLogin(ISocialLoginService.UidAndToken uidAndToken,
                                                    String serviceProvider,
                                                    boolean autoLoginOnNextBoot);

    ITask<ILoginHelper.LoginResultInfo> thirdLogin(ISocialLoginService.UidAndToken uidAndToken,
                                                   String serviceProvider,
                                                   boolean autoLoginOnNextBoot);

    /**
     * Both helpers shown pass userTye and certyType unchanged into their upload request.
     */
    ITask<Void> uploadAuthInfo(int userTye, int certyType, ILoginHelper.LoginResultInfo loginResultInfo);

}

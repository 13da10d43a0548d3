/*
 * Picks a login strategy (V4 or V3 user-center helper) from a two-flag Config and routes social
 * and third-party logins through it. It also normalises errors from gateway, user-center,
 * social-login and authentication calls into login or account exceptions delivered as failed
 * tasks. loadConfig must run before any method that reads config or strategy, and the provider
 * calls it at load time with the "account_system" config. The two error mappers do not read config
 * and work independently of it.
 */
package com.dc.angry.inner.service.helper;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.abstraction.abs.exception.ExceptionUtil;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IAuthenticateService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.inner.service.helper.login.LoginStrategy;
import com.dc.angry.inner.service.helper.login.V3UserCenterLoginHelper;
import com.dc.angry.inner.service.helper.login.V4UserCenterLoginHelper;

@ServiceProvider(ILoginHelper.class)
class LoginHelper implements IServiceLifecycle, ILoginHelper {
    /**
     * Chosen once in loadConfig; the login and upload calls all delegate to it.
     */
    private LoginStrategy strategy;
    private Config config;

    @Override
    public void onServiceLoad(Object config) {
        loadConfig(((Config) config));
    }

    /**
     * The provider calls this directly rather than onServiceLoad; calling it again replaces both
     * config and strategy.
     */
    public void loadConfig(Config config) {
        this.config = config;
        if (config.mEnableUserCenterV4) {
            strategy = new V4UserCenterLoginHelper();
        } else {
            strategy = new V3UserCenterLoginHelper();
        }
    }

    @Override
    public Boolean isThirdLoginType() {
        // Under V4 the answer is false whatever the bind-mode flag says; under V3 it mirrors that
        // flag.
        if (config.mEnableUserCenterV4) {
            return false;
        } else {
            return config.mSocialLoginInBindMode;
        }
    }

    @Override
    public ITask<LoginResultInfo> thirdChannelLogin(ISocialLoginService.UidAndToken uidAndToken, String extra, boolean bindMode) {
        return strategy.thirdLogin(uidAndToken, extra, bindMode);
    }

    @Override
    public ITask<LoginResultInfo> thirdPartTokenLogin(ISocialLoginService.UidAndToken uidAndToken, String extra, boolean bindMode) {
        // With bind mode on, token logins go through socialLogin; otherwise this acts like
        // thirdChannelLogin. The bindMode argument is passed on unchanged and plays no part in the
        // choice.
        if (config.mSocialLoginInBindMode) {
            return strategy.socialLogin(uidAndToken, extra, bindMode);
        } else {
            return strategy.thirdLogin(uidAndToken, extra, bindMode);
        }
    }

    @Override
    public boolean isV4UserCenter() {
        return config.mEnableUserCenterV4;
    }

    @Override
    public boolean isSocialLoginMode() {
        return config.mSocialLoginInBindMode;
    }

    @Override
    public ITask<ILoginService.UserInfo> doOnErrorForLogin(Throwable e) {
        Throwable throwable;
        // Built up front from the original throwable as the fallback for any type not matched
        // below.
        ILoginService.LoginEx loginEx = ILoginService.LoginExFactory.LOGIN_UNKNOWN.create(e);
        // An existing LoginEx passes through unchanged, so already-mapped errors are not wrapped
        // again.
        if (e instanceof ILoginService.LoginEx) {
            throwable = e;
        } else if (e instanceof IGatewayService.GatewayEx) {
            IGatewayService.GatewayEx gatewayEx = (IGatewayService.GatewayEx) e;
            loginEx = ILoginService.LoginExFactory.LOGIN_GATEWAY_ERROR.create(gatewayEx, gatewayEx.getCode(), gatewayEx.getDescriber());
            throwable = loginEx;
        } else if (e instanceof UserCenterException) {
            UserCenterException userCenterException = (UserCenterException) e;
            // Mapped with the user-center code and user message but a null cause, unlike the
            // branches that pass the original exception.
            loginEx = ILoginService.LoginExFactory.LOGIN_UCENTER_ERROR.create(null, userCenterException.getCode(), userCenterException.getUserMessage());
            throwable = loginEx;
        } else if (e instanceof ISocialLoginService.SocialEx) {
            // Any code other than the cancel code, such as 500, becomes LOGIN_THIRD_ERROR carrying
            // the plugin code and message rather than the SocialEx's own code.
            ISocialLoginService.SocialEx socialEx = (ISocialLoginService.SocialEx) e;
            // 998002 marks a third-party login cancelled by the user
            loginEx = socialEx.getCode() == 998002?
                    ILoginService.LoginExFactory.LOGIN_THIRD_CANCEL.create(socialEx, socialEx.getPluginCode(),
                            socialEx.getPluginMessage()):
                    ILoginService.LoginExFactory.LOGIN_THIRD_ERROR.create(socialEx, socialEx.getPluginCode(),
                            socialEx.getPluginMessage());
            throwable = loginEx;

        } else if (e instanceof IAuthenticateService.AuthEx) {
            IAuthenticateService.AuthEx authEx = (IAuthenticateService.AuthEx) e;
            // AuthEx is recognised only in this mapper; doOnErrorForAccount has no such branch, so
            // there it falls to ACCOUNT_UNKNOWN.
            loginEx = ILoginService.LoginExFactory.LOGIN_AUTHENTICATE_ERROR.create(e, authEx.getPluginCode(), authEx.getPluginMessage());
            throwable = loginEx;
        } else {
            throwable = loginEx;
        }
        // Always returns a failed task; no UserInfo is ever produced.
        return Tasker.error(throwable);
    }

    @Override
    public <T> ITask<T> doOnErrorForAccount(Throwable e) {
        Throwable throwable;
        // Fallback for unmatched types; it is also the value returned when e matches none of the
        // branches.
        IAccountService.AccountEx accountEx = IAccountService.AccountExFactory.ACCOUNT_UNKNOWN.create(e);
        if (e instanceof IAccountService.AccountEx) {
            throwable = e;
        }
        else if (e instanceof IGatewayService.GatewayEx) {
            // Example: a GatewayEx with code 500 becomes ACCOUNT_GATEWAY_ERROR with code 500. Code
            // 904004 becomes ACCOUNT_SESSION_TOKEN_INVALID only when
            // ExceptionUtil.isGatewayTokenError agrees, and then carries the plugin code and
            // message instead of the gateway code.
            IGatewayService.GatewayEx gatewayEx = (IGatewayService.GatewayEx) e;
            // 904004 with a token error means the session token is no longer valid
            IAccountService.AccountEx ex = gatewayEx.getCode() != 904004 ? IAccountService.AccountExFactory.ACCOUNT_GATEWAY_ERROR.create(gatewayEx, gatewayEx.getCode(),
                    gatewayEx.getDescriber()) :
                    (ExceptionUtil.isGatewayTokenError(gatewayEx) ?
                            IAccountService.AccountExFactory.ACCOUNT_SESSION_TOKEN_INVALID.create(gatewayEx, gatewayEx.getPluginCode(),
                                    gatewayEx.getPluginMessage()) :
                            IAccountService.AccountExFactory.ACCOUNT_GATEWAY_ERROR.create(gatewayEx, gatewayEx.getCode(),
                                    gatewayEx.getDescriber()));
            throwable = ex;
        } else if (e instanceof UserCenterException) {
            UserCenterException userCenterException = (UserCenterException) e;
            accountEx = IAccountService.AccountExFactory.ACCOUNT_UCENTER_ERROR.create(null, userCenterException.getCode(),
                    userCenterException.getUserMessage());
            throwable = accountEx;
        } else if (e instanceof ISocialLoginService.SocialEx) {
            ISocialLoginService.SocialEx socialEx = (ISocialLoginService.SocialEx) e;
            // Unlike the login mapper's social branch, this passes the original throwable e as the
            // cause for both the cancel and the error case.
            accountEx = socialEx.getCode() == 998002?
                    IAccountService.AccountExFactory.ACCOUNT_THIRD_CANCEL.create(e, socialEx.getPluginCode(),
                            socialEx.getPluginMessage()):
                    IAccountService.AccountExFactory.ACCOUNT_THIRD_ERROR.create(e, socialEx.getPluginCode(),
                            socialEx.getPluginMessage());
            throwable = accountEx;
        } else {
            throwable = accountEx;
        }

        // The type parameter T lets callers use this as the error path of a task of any result
        // type.
        return Tasker.error(throwable);
    }

    @Override
    public ITask<Void> uploadAuthInfo(int type, int channel, LoginResultInfo resultInfo) {
        return strategy.uploadAuthInfo(type, channel, resultInfo);
    }

    @Override
    public void onServiceStart() {

    }

    @Override
    public void onServiceUnload() {

    }

    /**
     * Built by fastjson through the JSONCreator constructor from the keys "login_bind_mode" and
     * "enable_user_center_v4". Both flags are final, so changing them means passing a new instance
     * to loadConfig.
     */
    static class Config {
        private final boolean mSocialLoginInBindMode;
        private final boolean mEnableUserCenterV4;

        @JSONCreator
        Config(@JSONField(name = "login_bind_mode")boolean socialLoginInBindMode,
               @JSONField(name = "enable_user_center_v4") boolean enableUserCenterV4) {
            mSocialLoginInBindMode = socialLoginInBindMode;
            mEnableUserCenterV4 = enableUserCenterV4;
        }
    }
}

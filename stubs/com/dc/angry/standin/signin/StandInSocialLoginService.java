package com.dc.angry.standin.signin;

import android.app.Activity;
import android.text.TextUtils;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

import java.util.UUID;

/**
 * STAND-IN, not a real sign-in SDK: a plain stand-in for a third-party sign-in platform, which
 * cannot be had here. Its sign-in screen is {@link #chooseAccount(String)}: the account the user
 * picks there is signed in by {@link #login(Activity)} as the platform uid "standin-&lt;account&gt;"
 * with a fresh platform token; with no account picked, login ends as a user cancel. The platform
 * name and login type id are both "standin". It reports no account switches.
 */
@ServiceProvider(value = ISocialLoginService.class, extra = StandInSocialLoginService.PLATFORM)
public class StandInSocialLoginService implements ISocialLoginService {

    public static final String PLATFORM = "standin";

    private static volatile String sChosenAccount;

    private volatile UidAndToken loginInfo;

    /**
     * The account the user picks on the platform's sign-in screen; null or "" closes the screen.
     */
    public static void chooseAccount(String account) {
        sChosenAccount = account;
    }

    @Override
    public ITask<UidAndToken> login(Activity activity) {
        return Tasker.just(() -> {
            String account = sChosenAccount;
            if (TextUtils.isEmpty(account)) {
                throw SocialExFactory.SOCIAL_CANCEL.create(null, 1, "sign-in screen closed");
            }
            loginInfo = new UidAndToken(PLATFORM, PLATFORM + "-" + account, UUID.randomUUID().toString());
            return loginInfo;
        }).toTask();
    }

    @Override
    public UidAndToken getLoginInfo() {
        return loginInfo;
    }

    @Override
    public void logout(Activity activity) {
        loginInfo = null;
    }

    @Override
    public Action0 registerUserStateListener(IUserStateListener listener) {
        return () -> {
        };
    }

    @Override
    public boolean isTourist() {
        return false;
    }
}

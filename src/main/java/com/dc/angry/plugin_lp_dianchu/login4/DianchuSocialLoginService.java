/*
 * Wraps DianchuSdk as an ISocialLoginService and forwards Android lifecycle calls to the SDK's
 * lifecycle callbacks. login() turns the SDK's login result into a UidAndToken and records the
 * user type. On the first successful login it installs one AccountSelectListener on the SDK. That
 * listener later replaces the stored user info and reports logout or login to the registered
 * IUserStateListener. logout() does not clear any state; it posts an action to the SDK and shows
 * the account-check dialog.
 */
package com.dc.angry.plugin_lp_dianchu.login4;

import android.app.Activity;
import android.content.Intent;

import com.dc.angry.api.interfaces.ISocialFullLifecycle;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.dialog.CheckAccountFragment;
import com.dc.angry.plugin_lp_dianchu.comm.AccountSelectListener;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.login3.DianchuLoginService;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.utils.log.Agl;

/**
 * Social login backed by DianchuSdk.getInstance(). It keeps the last uid, token and user type, and
 * relays account switches to the registered user state listener.
 */
@ServiceProvider(value = ISocialLoginService.class, extra = "dianchu")
public class DianchuSocialLoginService implements ISocialLoginService, ISocialFullLifecycle {
    /**
     * Null until login succeeds or an account is selected, so getLoginInfo returns null before
     * then.
     */
    private UidAndToken userInfo;
    private IUserStateListener mUserStateListener;
    private AccountSelectListener mLoginCallback;
    /**
     * Type string from the last login or selection; isTourist compares it against "-2".
     */
    private String mUserType;


    @Override
    public ITask<UidAndToken> login(Activity activity) {
        return Tasker.from(DianchuSdk.getInstance().login(activity)).map(bean -> {
            // The callback is installed only after the first successful login, so no account
            // switch is reported before then.
            checkLoginCallbackRegister();
            mUserType = bean.getType();
            // The first argument is always the fixed string "100"; the uid and the long token come
            // from the SDK bean.
            return userInfo = new UidAndToken("100", bean.getUid(), bean.getLonge_token());

        }).toTask();
    }

    private void checkLoginCallbackRegister() {
        // Registers the account switch callback only once
        if (mLoginCallback == null) {
            mLoginCallback = new AccountSelectListener() {
                @Override
                public void onAccountTypeChanged(int value) {
                    // The int from the SDK is passed to onLogout unchanged.
                    Agl.i("dianchuSDK>>>: click usercenter check accont button: listener loginOut");
                    if (mUserStateListener != null) {
                        mUserStateListener.onLogout(value);
                    }
                }

                @Override
                public void onAccountSelected(GameAccountBean account) {
                    // Overwrites userInfo and mUserType before notifying, so getLoginInfo and
                    // isTourist already reflect the chosen account when onLogin runs.
                    userInfo = new UidAndToken("100", account.getUid(), account.getLonge_token());
                    mUserType = account.getType();
                    Agl.i("dianchuSDK>>>: check account onsuccess: listener loginSuccess");

                    if (mUserStateListener != null) {
                        // The token is built from the freshly replaced userInfo with
                        // getLoginType(false); the other three arguments are null, null and false.
                        IUserStateListener.AccessToken token = new IUserStateListener.AccessToken(userInfo.uid, userInfo.token, null, userInfo.getLoginType(false), null, false);
                        mUserStateListener.onLogin(token);
                    }
                }
            };
            DianchuSdk.getInstance().setAccountSelectListener(mLoginCallback);
        }
    }

    @Override
    public UidAndToken getLoginInfo() {
        return userInfo;
    }

    @Override
    public void logout(Activity activity) {
        // Writes a static field on the login3 DianchuLoginService, not on the service in this
        // package.
        DianchuLoginService.floatBallMode = 3;
        Agl.i("dianchuSDK>>>: user active call logout");
        DianchuSdk.getInstance().postAction(1);
        // The dialog is shown through the SDK's main handler, so it runs later on that handler's
        // thread and not inside logout.
        DianchuSdk.getInstance().getMainHandler().post(() -> {
            DialogManager.getInstance().showDialog(new CheckAccountFragment());
        });

    }

    @Override
    public Action0 registerUserStateListener(IUserStateListener listener) {
        this.mUserStateListener = listener;
        // The returned action sets the field to null whatever listener it holds at that moment,
        // including one registered after this call.
        return () -> mUserStateListener = null;
    }

    @Override
    public boolean isTourist() {
        // Returns false when no type has been recorded yet, because the constant is the receiver
        // of equals.
        return "-2".equals(mUserType);
    }

    @Override
    public void onStart() {
        DianchuSdk.getInstance().getLifecycleCallbacks().onStart();
    }

    @Override
    public void onStop() {
        DianchuSdk.getInstance().getLifecycleCallbacks().onStop();
    }

    @Override
    public void onPause() {
        DianchuSdk.getInstance().getLifecycleCallbacks().onPause();
    }

    @Override
    public void onResume() {

        DianchuSdk.getInstance().getLifecycleCallbacks().onResume();
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        // The intent itself is not passed on; the SDK only receives the notification.
        DianchuSdk.getInstance().getLifecycleCallbacks().onNewIntent();
    }

    @Override
    public void onDestroy() {
        DianchuSdk.getInstance().getLifecycleCallbacks().onDestroy();
    }

    @Override
    public void onCreate(Activity activity) {
        DianchuSdk.getInstance().getLifecycleCallbacks().onCreate(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity argument is dropped, and the SDK method is onActivityForResult.
        DianchuSdk.getInstance().getLifecycleCallbacks().onActivityForResult(requestCode, resultCode, data);
    }


}

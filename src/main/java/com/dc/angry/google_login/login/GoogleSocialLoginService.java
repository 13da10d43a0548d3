/*
 * Runs Google sign-in for the social login layer and turns its outcome into a task result. login
 * pushes the caller's await into an await manager, builds the sign-in client on first use from the
 * loaded config's client id, and starts the sign-in activity with request code 4113. The host must
 * then pass the activity result to onActivityResult, which reads the account and completes the
 * pending await with a UidAndToken or an exception. onServiceLoad must run before the first login,
 * because building the client reads the config.
 */
package com.dc.angry.google_login.login;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.manager.AbstractAwaitManager;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.log.Agl;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

@ServiceProvider(value = ISocialLoginService.class, extra = "google")
public class GoogleSocialLoginService implements ISocialLifecycle, IServiceLifecycle<GoogleSocialLoginService.Config>, ISocialLoginService {

    /**
     * Parsed by fastjson; the JSON key id_token supplies the value that is later passed to
     * requestIdToken.
     */
    static class Config {
        private final String mClientId;

        @JSONCreator
        public Config(@JSONField(name = "id_token") String clientId) {
            mClientId = clientId;
        }
    }

    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Holds pending login awaits; makeException gives the manager a SOCIAL_CANCEL exception with
     * code 808003.
     */
    private final AbstractAwaitManager<UidAndToken> mLoginAwaitManager = new AbstractAwaitManager<UidAndToken>() {
        @Override
        public Throwable makeException() {
            return SocialExFactory.SOCIAL_CANCEL.create(808003);
        }
    };

    /**
     * Set only on a successful sign-in; logout does not clear it.
     */
    private UidAndToken loginInfo;

    /**
     * Not assigned in this class; it is read during result handling to choose the sender code.
     */
    ILoginHelper mLoginHelper;

    private Config config;

    @Override
    public void onServiceLoad(Config config) {
        this.config = config;
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // A failed sign-in is rethrown here as ApiException, so control goes to the catch
            // block with its status code.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account == null) {
                mLoginAwaitManager.withError(SocialExFactory.SOCIAL_ERROR.create(808001));
                return;
            }

            String currentUserId = account.getId();
            String idToken = account.getIdToken();
            // The sender code is 105 when the helper reports social login mode, otherwise 516.
            String sender = mLoginHelper.isSocialLoginMode() ? "105" : "516";
            this.loginInfo = new UidAndToken(sender, currentUserId, idToken);
            this.loginInfo.getUserInfo().setUserEmail(account.getEmail());
            // Completes the await pushed by login, so the task returned there resolves with this
            // result.
            mLoginAwaitManager.withSuccess(this.loginInfo);
        } catch (ApiException e) {
            String errorMsg = GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode());
            Agl.d("GoogleServiceFacade handleSignInResult errorCode=%d, errorMsg = %s", e.getStatusCode(), errorMsg);

            SocialExFactory factory = SocialExFactory.SOCIAL_ERROR;
            // Status codes 16 and 12501 are reported as SOCIAL_CANCEL instead of SOCIAL_ERROR; for
            // example, code 12501 yields a cancel exception carrying the status string as its
            // message.
            if (e.getStatusCode() == 16 || e.getStatusCode() == 12501) {
                factory = SocialExFactory.SOCIAL_CANCEL;
            }
            mLoginAwaitManager.withError(factory.create(e, e.getStatusCode(), errorMsg));
        }
    }

    @Override
    public Action0 registerUserStateListener(IUserStateListener userStateListener) {
        // Returns an action that does nothing and keeps no reference to the listener.
        return new Action0() {
            @Override
            public void call() {
            }
        };
    }

    @Override
    public boolean isTourist() {
        return false;
    }

    @Override
    public UidAndToken getLoginInfo() {
        return loginInfo;
    }

    @Override
    public ITask<UidAndToken> login(final Activity activity) {
        // The task finishes only when onActivityResult later hands the sign-in result to
        // handleSignInResult; the await is pushed before the activity starts, so it is already
        // registered when the result comes back.
        return Tasker.empty()
                .<UidAndToken>hookMap((aVoid, await) -> {
                    mLoginAwaitManager.push(await);
                    checkGoogleSignClient(activity);

                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    // request code of the sign-in activity, checked in onActivityResult
                    activity.startActivityForResult(signInIntent, 4113);
                })
                .toTask();
    }

    /**
     * Builds the client once, requesting email and an ID token for the configured client id; later
     * logins reuse it, so a config loaded afterwards has no effect on it.
     */
    private void checkGoogleSignClient(Activity activity) {
        if (mGoogleSignInClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(config.mClientId)
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
        }
    }

    @Override
    public void logout(Activity activity) {
        // Before any login the client is null, so there is nothing to sign out.
        if (mGoogleSignInClient != null) {
            mGoogleSignInClient.signOut();
        }
    }

    @Override
    public void onServiceStart() {

    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results with any other request code come from other flows and are ignored.
        if (requestCode == 4113) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }
}

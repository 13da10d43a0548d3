/*
 * Stand-in for the carrier one-tap login SDK (com.mobile.auth.gatewayauth, not served by a public
 * registry): only the members the login calls. This machine has no carrier gateway, so every
 * token request reports one-tap login unavailable and the login falls back to its other pages.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

public class PhoneNumberAuthHelper {
    /** The SDK's code for "the device or network cannot do one-tap login". */
    public static final String CODE_ENV_UNAVAILABLE = "600008";
    private static PhoneNumberAuthHelper instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(listener);
        }
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public Reporter getReporter() {
        return new Reporter();
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void checkEnvAvailable(int type) {
        reportUnavailable();
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener preLogin) {
        handler.post(() -> preLogin.onTokenFailed("", unavailable()));
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    /** No auth page opens: the token request fails at once, on the main thread. */
    public void getLoginToken(Context context, int timeout) {
        reportUnavailable();
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    private void reportUnavailable() {
        TokenResultListener l = listener;
        if (l != null) {
            handler.post(() -> l.onTokenFailed(unavailable()));
        }
    }

    private static String unavailable() {
        JSONObject ret = new JSONObject();
        ret.put("code", CODE_ENV_UNAVAILABLE);
        ret.put("msg", "one-tap login unavailable");
        return ret.toJSONString();
    }

    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }
}

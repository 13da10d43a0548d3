/*
 * Extends the auth SDK's token callbacks with login-page quit, UI click and pre-login result
 * events that LoginManager forwards.
 */
package com.dc.angry.plugin_lp_dianchu.login2;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.TokenResultListener;

public interface LoginListener extends TokenResultListener {
    void onLoginPageQuit();

    void onUiClick(String code, Context context, JSONObject jsonObject);

    void onPreLoginFailed(String s, String s1);

    void onPreLoginSuccess(String s);
}

/*
 * Stand-in for the carrier one-tap login SDK (com.mobile.auth.gatewayauth, not served by a public
 * registry): only the members the login calls. This machine has no carrier gateway, so every
 * token request reports one-tap login unavailable and the login falls back to its other pages.
 */
package com.mobile.auth.gatewayauth.model;

/** A token result as the SDK reports it in JSON: code, message and the token on success. */
public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

/*
 * Stand-in for the carrier one-tap login SDK (com.mobile.auth.gatewayauth, not served by a public
 * registry): only the members the login calls. This machine has no carrier gateway, so every
 * token request reports one-tap login unavailable and the login falls back to its other pages.
 */
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}

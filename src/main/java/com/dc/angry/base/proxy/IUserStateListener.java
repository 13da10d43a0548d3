/*
 * A callback for login state changes that the SDK does not start itself. onLogin carries the new
 * account as an AccessToken, and onLogout carries a reason code.
 */
package com.dc.angry.base.proxy;

/**
 * Hears the account changes that happen outside a login call, such as an account switch made in
 * a platform's own UI.
 */
public interface IUserStateListener {

    void onLogin(AccessToken token);

    /**
     * @param type why the user was logged out; 0 is the default
     */
    void onLogout(int type);

    /**
     * The account that is now logged in. Values that a source does not know are null.
     */
    class AccessToken {
        private final String uid;
        private final String token;
        private final String attach;
        private final String loginType;
        private final String serviceProvider;
        private final boolean isTourist;

        /**
         * All fields are final and are set only here, so a token never changes after it is built.
         */
        public AccessToken(String uid, String token, String attach, String loginType, String serviceProvider, boolean isTourist) {
            this.uid = uid;
            this.token = token;
            this.attach = attach;
            this.loginType = loginType;
            this.serviceProvider = serviceProvider;
            this.isTourist = isTourist;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getLoginType() {
            return loginType;
        }
    }
}

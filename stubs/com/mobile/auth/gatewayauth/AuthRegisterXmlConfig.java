/*
 * Stand-in for the carrier one-tap login SDK (com.mobile.auth.gatewayauth, not served by a public
 * registry): only the members the login calls. This machine has no carrier gateway, so every
 * token request reports one-tap login unavailable and the login falls back to its other pages.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

/** A custom layout for the auth page and the delegate that fills it. */
public class AuthRegisterXmlConfig {
    private final int layout;
    private final AbstractPnsViewDelegate delegate;

    private AuthRegisterXmlConfig(int layout, AbstractPnsViewDelegate delegate) {
        this.layout = layout;
        this.delegate = delegate;
    }

    public static class Builder {
        private int layout;
        private AbstractPnsViewDelegate delegate;

        public Builder setLayout(int layout, AbstractPnsViewDelegate delegate) {
            this.layout = layout;
            this.delegate = delegate;
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return new AuthRegisterXmlConfig(layout, delegate);
        }
    }
}

// Part of the stand-in gateway server (stubs/, not the SDK): the user centers' check of a Google
// login's token, an id token that the Google sign-in stand-in signed for the Google id.
package com.dc.angry.standin.gateway.answers;

import com.dc.angry.standin.google.GoogleIdTokens;

final class GoogleLogins {
    private GoogleLogins() {
    }

    /** Whether a login type is Google's ("105" social, "516" third) and its token not issued for that id. */
    static boolean refused(String loginType, String googleId, String token) {
        return ("105".equals(loginType) || "516".equals(loginType)) && !GoogleIdTokens.issuedFor(token, googleId);
    }
}

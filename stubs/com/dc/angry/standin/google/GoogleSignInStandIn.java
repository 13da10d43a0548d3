/*
 * STAND-IN for Google's sign-in screen and the Google account server behind it (a sign-in service,
 * not rebuilt). The SDK starts the real play-services-auth sign-in intent (request 4113); that
 * screen cannot run here, so this gives what it would hand back to onActivityResult: the account
 * the user picked, with an id token this stand-in issued for that Google id, or, with none picked,
 * the not-signed-in status 12501. The stand-in gateway's user center checks the id tokens
 * (GoogleIdTokens), as a backend checks Google's signature.
 */
package com.dc.angry.standin.google;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.Collections;

public final class GoogleSignInStandIn {
    private GoogleSignInStandIn() {
    }

    /** The screen's result when the user picks the account of this Google id. */
    public static Intent signedIn(String googleId, String email) {
        // The id token comes from GoogleIdTokens rather than Google, so it is not a Google-signed
        // JWT and a real verifier would not accept it.
        return signedIn(googleId, email, GoogleIdTokens.issue(googleId));
    }

    /** The same, with the id token a test gives. */
    public static Intent signedIn(String googleId, String email, String idToken) {
        // play-services-auth's own factory of a signed-in account (id, id token, email; no scopes)
        GoogleSignInAccount account = GoogleSignInAccount.zaa(googleId, idToken, email, null, null, null,
                null, System.currentTimeMillis() / 1000 + 3600, googleId, Collections.emptySet());
        return new Intent().putExtra("googleSignInAccount", account);
    }

    /** The screen's result when the user closes it without picking an account. */
    public static Intent closed() {
        return new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
    }
}

/*
 * STAND-IN for Google's id tokens (a sign-in service, not rebuilt): the sign-in stand-in issues
 * them and the stand-in gateway's user centers check them, as a backend checks Google's signature.
 * A token is a nonce and its HMAC with the Google id, under a key the two stand-ins share.
 */
package com.dc.angry.standin.google;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class GoogleIdTokens {
    private static final byte[] KEY = "stand-in google id token key".getBytes(StandardCharsets.UTF_8);

    private GoogleIdTokens() {
    }

    /** A new id token for this Google id: a nonce and its signature with the id. */
    public static String issue(String googleId) {
        String nonce = UUID.randomUUID().toString();
        return nonce + "." + sign(nonce, googleId);
    }

    /** Whether this token is one the stand-in issued for this Google id. */
    public static boolean issuedFor(String idToken, String googleId) {
        int dot = idToken == null || googleId == null ? -1 : idToken.indexOf('.');
        return dot > 0 && MessageDigest.isEqual(sign(idToken.substring(0, dot), googleId).getBytes(StandardCharsets.UTF_8),
                idToken.substring(dot + 1).getBytes(StandardCharsets.UTF_8));
    }

    private static String sign(String nonce, String googleId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            byte[] signature = mac.doFinal((nonce + ":" + googleId).getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(signature);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

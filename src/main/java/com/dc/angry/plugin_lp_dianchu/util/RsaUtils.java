/*
 * Three static steps a caller chains: turn key bytes into a PublicKey, seal bytes with it, and
 * give the result as one line of Base64.
 */
package com.dc.angry.plugin_lp_dianchu.util;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with a public key, as the user center expects its protected fields: PKCS#1 padding, Base64.
 */
public class RsaUtils {

    public static PublicKey getPublicKey(byte[] x509) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(x509));
    }

    /**
     * Input may be at most the key size minus 11 bytes, which is 245 for a 2048-bit key, and
     * longer input throws. The 256-byte output encodes to 344 characters.
     */
    public static byte[] encrypt(byte[] data, RSAPublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    public static String encodeToString(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}

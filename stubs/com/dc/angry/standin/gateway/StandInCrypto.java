// Part of the stand-in gateway server (stubs/, not the SDK): the server's side of the DCRPC key
// exchange and cipher that the SDK's DefaultCryptoProcessor speaks (EC P-256 ECDH, SHA-256 of the
// shared secret as AES-256 key, AES/GCM with the 12-byte IV in front).
package com.dc.angry.standin.gateway;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** One connection's session: made from the client's Gw-Cpub, it gives the Gw-Spub to answer. */
final class StandInCrypto {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SecretKeySpec key;
    private final String sPub;

    StandInCrypto(String cPub) throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair own = generator.generateKeyPair();
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(own.getPrivate());
        agreement.doPhase(KeyFactory.getInstance("EC")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(cPub))), true);
        key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret()), "AES");
        sPub = Base64.getEncoder().encodeToString(own.getPublic().getEncoded());
    }

    String sPub() {
        return sPub;
    }

    byte[] encrypt(byte[] data) throws GeneralSecurityException {
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(data);
        byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return out;
    }

    byte[] decrypt(byte[] data) throws GeneralSecurityException {
        if (data.length < 12) throw new GeneralSecurityException("data shorter than its IV: " + data.length);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, 12));
        return cipher.doFinal(data, 12, data.length - 12);
    }
}

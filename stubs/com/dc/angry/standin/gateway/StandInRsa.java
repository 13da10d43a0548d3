// Part of the stand-in gateway server (stubs/, not the SDK): it takes the place of the user
// center's private key, which can't be had. The SDK encrypts the account, phone, e-mail, name and
// id card it sends to the user center with the center's public key (RSA/ECB/PKCS1Padding); this
// security provider, first in the JVM's list from the stand-in's start on, does that encryption
// for real through the JDK's own provider and keeps each ciphertext's plaintext, so that the
// stand-in, which runs in the SDK's JVM, reads those fields as the real server would.
package com.dc.angry.standin.gateway;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.interfaces.RSAKey;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

public final class StandInRsa extends Provider {
    private static final String NAME = "StandInRsa";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /** Base64 of each ciphertext made to the plaintext it was made from. */
    private static final Map<String, String> PLAIN = new ConcurrentHashMap<>();

    private StandInRsa() {
        super(NAME, "1.0", TRANSFORMATION + " through the JDK, keeping each ciphertext's plaintext");
        put("Cipher." + TRANSFORMATION, Spi.class.getName());
    }

    /** Puts the provider first, once per JVM, before the SDK encrypts anything. */
    static synchronized void install() {
        if (Security.getProvider(NAME) == null) {
            Security.insertProviderAt(new StandInRsa(), 1);
        }
    }

    /** The plaintext of a Base64 ciphertext made here, else the value as received. */
    public static String plain(String value) {
        String plain = value == null ? null : PLAIN.get(value);
        return plain != null ? plain : value;
    }

    /** The JDK's cipher, with the plaintext of each encryption kept. */
    public static final class Spi extends CipherSpi {
        private final Cipher jdk;
        private final ByteArrayOutputStream input = new ByteArrayOutputStream();
        private boolean encrypting;

        public Spi() throws GeneralSecurityException {
            jdk = Cipher.getInstance(TRANSFORMATION, "SunJCE");
        }

        private void started(int opmode) {
            encrypting = opmode == Cipher.ENCRYPT_MODE;
            input.reset();
        }

        /**
         * Ignores the mode it is given, unlike the JDK's own RSA cipher, which throws
         * NoSuchAlgorithmException for a mode other than ECB or NONE; the wrapped cipher is always
         * the ECB one chosen in the constructor.
         */
        @Override
        protected void engineSetMode(String mode) {
        }

        /**
         * Likewise ignores the padding, where the JDK's RSA cipher throws NoSuchPaddingException
         * for one it does not support; the wrapped cipher always uses the PKCS1 padding chosen in
         * the constructor.
         */
        @Override
        protected void engineSetPadding(String padding) {
        }

        @Override
        protected int engineGetBlockSize() {
            return jdk.getBlockSize();
        }

        @Override
        protected int engineGetOutputSize(int inputLen) {
            return jdk.getOutputSize(inputLen);
        }

        @Override
        protected byte[] engineGetIV() {
            return jdk.getIV();
        }

        @Override
        protected AlgorithmParameters engineGetParameters() {
            return jdk.getParameters();
        }

        @Override
        protected int engineGetKeySize(Key key) throws InvalidKeyException {
            if (!(key instanceof RSAKey)) throw new InvalidKeyException("not an RSA key");
            return ((RSAKey) key).getModulus().bitLength();
        }

        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            jdk.init(opmode, key, random);
            started(opmode);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            jdk.init(opmode, key, params, random);
            started(opmode);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            jdk.init(opmode, key, params, random);
            started(opmode);
        }

        @Override
        protected byte[] engineUpdate(byte[] in, int offset, int length) {
            input.write(in, offset, length);
            return jdk.update(in, offset, length);
        }

        @Override
        protected int engineUpdate(byte[] in, int offset, int length, byte[] out, int outOffset) throws ShortBufferException {
            input.write(in, offset, length);
            return jdk.update(in, offset, length, out, outOffset);
        }

        @Override
        protected byte[] engineDoFinal(byte[] in, int offset, int length) throws IllegalBlockSizeException, BadPaddingException {
            if (in != null) input.write(in, offset, length);
            byte[] out = jdk.doFinal(in, offset, length);
            // Unlike the JDK's cipher, which keeps nothing of its input, an encryption here stores
            // its UTF-8 plaintext under the Base64 of the ciphertext, so that plain() can give it
            // back; a decryption stores nothing.
            if (encrypting) {
                PLAIN.put(Base64.getEncoder().encodeToString(out), new String(input.toByteArray(), StandardCharsets.UTF_8));
            }
            input.reset();
            return out;
        }

        @Override
        protected int engineDoFinal(byte[] in, int offset, int length, byte[] out, int outOffset) throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            byte[] result = engineDoFinal(in, offset, length);
            if (out.length - outOffset < result.length) throw new ShortBufferException();
            System.arraycopy(result, 0, out, outOffset, result.length);
            return result.length;
        }
    }
}

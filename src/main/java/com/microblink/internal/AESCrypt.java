/*
 * Each call to encrypt or decrypt builds a fresh Cipher through cipher(), so no cipher state is
 * shared between calls. Text goes in and comes out as UTF-8, and decrypt only gets the text back
 * with the same password.
 */
package com.microblink.internal;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 with a key made from the SHA-256 of the password and a zero IV; the cipher text is
 * Base64 (no wrap). A null or empty password is refused.
 */
public final class AESCrypt {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * The IV is not stored in the output, so decrypt only works with this same fixed array.
     */
    private static final byte[] IV = new byte[16];

    private AESCrypt() {
    }

    public static String encrypt(String password, String message) throws GeneralSecurityException {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, password);
        byte[] encrypted = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt(String password, String base64CipherText) throws GeneralSecurityException {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, password);
        byte[] decoded;
        try {
            // Malformed Base64 throws IllegalArgumentException; it is rethrown as
            // GeneralSecurityException, so callers catch one checked type.
            decoded = Base64.decode(base64CipherText, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException(e);
        }
        // A wrong password usually fails here with BadPaddingException, a
        // GeneralSecurityException.
        return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String password) throws GeneralSecurityException {
        if (password == null || password.isEmpty()) {
            throw new GeneralSecurityException("no key");
        }
        // SHA-256 always gives 32 bytes, so the key is AES-256 whatever the password length.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}

/*
 * Produces a self-contained cipher string. encrypt draws a fresh IV for each call, encrypts the
 * UTF-8 text under a key that keyOf derives from the key string, and prefixes the IV so that a
 * reader can recover it.
 */
package com.galdara.inputpasswdlib.shrink;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption for the account system: AES-128/CBC under the first 16 bytes of SHA-256 of the key,
 * a random IV before the cipher text, all in Base64.
 */
public class AccountCrypto {

    public static String encrypt(String key, String data) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // The output is the 16-byte IV followed by the cipher text; for example, 5 bytes of
            // text pad to one 16-byte block, giving 32 bytes and 44 Base64 characters.
            byte[] all = Arrays.copyOf(iv, iv.length + body.length);
            System.arraycopy(body, 0, all, iv.length, body.length);
            return CryptoUtils.base64(all);
        } catch (Exception e) {
            // Any cipher failure, or a null key or data, surfaces unchecked as an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The same string always yields the same key, taken as the first 16 of the 32 digest bytes.
     */
    static SecretKeySpec keyOf(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}

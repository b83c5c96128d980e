/*
 * Checks the keyboard's crypto helpers against computations made independently in the test. The
 * helpers covered are the ISO format 0 PIN block, the random salt, the timestamp, the SHA-256
 * sign, and an AES encryption that the test itself decrypts with a key derived from the
 * passphrase.
 */
package com.galdara.inputpasswdlib.shrink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galdara.inputpasswdlib.extInterface.ExtPKBAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {

    @Test
    public void pinBlockIsIsoFormatZero() {
        // The standard example: PIN 1234 with account 43219876543210987.
        assertEquals("0412AC89ABCDEF67", CryptoUtils.buildPinBlock("1234", "43219876543210987"));
        // With a null account the PIN field stands alone: length 06, then 123456, padded with F to
        // 16 hex characters.
        assertEquals("06123456FFFFFFFF", CryptoUtils.buildPinBlock("123456", null));
    }

    @Test
    public void saltTimeStampAndSign() throws Exception {
        String salt = ExtPKBAPI.getDefaultSaltVal();
        assertTrue(salt.matches("[0-9a-f]{16}"));
        // Two calls give different salts, so each call produces a new random value.
        assertNotEquals(salt, ExtPKBAPI.getDefaultSaltVal());
        // The default timestamp is 14 decimal digits.
        assertTrue(ExtPKBAPI.getDefaultTimeStamp().matches("\\d{14}"));
        String sign = ExtPKBAPI.getDefaultSign("u", "s", "t", "c", "a");
        // The sign is the lowercase hex SHA-256 of the five fields joined by "|" in call order, so
        // swapping fields changes it.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("u|s|t|c|a".getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), sign);
        assertNotEquals(sign, ExtPKBAPI.getDefaultSign("c", "s", "t", "u", "a"));
    }

    @Test
    public void encryptionCanBeUndoneWithTheKey() throws Exception {
        String cipherText = ExtPKBAPI.getAccoutSysEncryptData("account-key", "6222021234567890123");
        // The same input encrypts differently each time, because a new IV is drawn for each call.
        assertNotEquals(cipherText, ExtPKBAPI.getAccoutSysEncryptData("account-key", "6222021234567890123"));
        // The decoded bytes hold a 16-byte IV followed by the ciphertext; the AES key is the first
        // 16 bytes of the passphrase's SHA-256.
        byte[] all = Base64.getDecoder().decode(cipherText);
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest("account-key".getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(all, 0, 16));
        assertEquals("6222021234567890123", new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8));
        assertTrue(ExtPKBAPI.getEncryString("x").length() > 0);
    }
}

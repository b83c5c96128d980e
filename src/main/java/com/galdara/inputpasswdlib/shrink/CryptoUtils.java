package com.galdara.inputpasswdlib.shrink;

import android.util.Base64;

import com.chinaums.smartcity.commonlib.utils.ByteUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Salt, time stamp, sign, transport encryption and the PIN block of the keyboard's requests.
 */
public class CryptoUtils {
    /** Key of the transport encryption (encrypt), shared with the pay server. */
    public static final String TRANSPORT_KEY = "inputpasswdlib.transport";

    private static final SecureRandom random = new SecureRandom();

    /**
     * 16 random hexadecimal digits.
     */
    public static String getSaltVal() {
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        return ByteUtils.byteArray2HexString(salt);
    }

    /**
     * Now, as yyyyMMddHHmmss.
     */
    public static String getTimeStamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * SHA-256 (hexadecimal) of the fields joined with "|", in the order given.
     */
    public static String getSign(String username, String saltVal, String timeStamp, String cardNo, String appId) {
        String text = username + "|" + saltVal + "|" + timeStamp + "|" + cardNo + "|" + appId;
        try {
            return ByteUtils.byteArray2HexString(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES (AccountCrypto) under the transport key that the pay server also holds.
     */
    public static String encrypt(String data) {
        return AccountCrypto.encrypt(TRANSPORT_KEY, data);
    }

    /**
     * ISO 9564 format 0: the PIN field (0, length, digits, F padding) XOR the account field (0000
     * and the 12 digits left of the check digit), as 16 hexadecimal digits.
     */
    public static String buildPinBlock(String pin, String accountNo) {
        String pinField = String.format("0%d%s", pin.length(), pin) + "FFFFFFFFFFFFFF";
        String digits = accountNo == null ? "" : accountNo.replaceAll("\\D", "");
        String account = digits.length() > 1 ? digits.substring(0, digits.length() - 1) : "";
        account = "000000000000" + account;
        String accountField = "0000" + account.substring(account.length() - 12);
        long block = Long.parseUnsignedLong(pinField.substring(0, 16), 16) ^ Long.parseUnsignedLong(accountField, 16);
        return String.format("%016X", block);
    }

    static String base64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}

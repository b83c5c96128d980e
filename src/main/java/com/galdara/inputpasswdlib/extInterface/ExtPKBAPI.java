/*
 * Static entry point for host apps. It offers helpers that build the JSON request string and the
 * salt, timestamp, sign and encrypted values that string needs. It launches KeyBoardActivity with
 * the request and can close it again. The caller's result callback sits in one static field, which
 * each launch sets and clearRecall empties.
 */
package com.galdara.inputpasswdlib.extInterface;

import android.content.Context;
import android.content.Intent;

import com.galdara.inputpasswdlib.activity.KeyBoardActivity;
import com.galdara.inputpasswdlib.shrink.AccountCrypto;
import com.galdara.inputpasswdlib.shrink.CryptoUtils;
import com.galdara.netconnect.utils.Convert;

public class ExtPKBAPI {
    /**
     * Only one callback is held; each new launch replaces the previous one.
     */
    private static ExtPKBRecall.CommonResultRecall encryptDataRecall;


    public static String toPKBString(Object obj) {
        // The JSON produced here is what callEncryptKeyBoard expects as request; KeyBoardActivity
        // parses it back into ExtPKBRequest.
        return Convert.toJson(obj);
    }

    public static String getDefaultSaltVal(){
        return CryptoUtils.getSaltVal();
    }
    public static String getDefaultTimeStamp(){
        return CryptoUtils.getTimeStamp();
    }
    public static String getDefaultSign(String username, String saltVal, String timeStamp, String cardNo, String appId) {
        return CryptoUtils.getSign(username, saltVal, timeStamp, cardNo, appId);
    }

    public static String getEncryString(String data) {
        return CryptoUtils.encrypt(data);
    }


    public static String getAccoutSysEncryptData(String encryptionKey, String data) {
        return AccountCrypto.encrypt(encryptionKey, data);
    }


    public static void callEncryptKeyBoard(Context context, String request, ExtPKBRecall.CommonResultRecall recall) {
        // When the service is closed nothing happens: no activity starts and the stored callback
        // is left unchanged.
        if (ExtPKBConfig.getInstance().getState() == ExtPKBConfig.STATE_CLOSED) {
            return;
        }
        Intent intent = new Intent(context, KeyBoardActivity.class);
        intent.putExtra("request_data", request);
        // The callback is stored before startActivity, so it is in place before the keyboard can
        // produce a result.
        setEncryptDataRecall(recall);
        context.startActivity(intent);
    }

    public static void closeEncryptKeyBoard(int result) {
        if (ExtPKBConfig.getInstance().getState() == ExtPKBConfig.STATE_CLOSED) {
            return;
        }
        KeyBoardActivity.closeKeyboard(result);
    }

    public static ExtPKBRecall.CommonResultRecall getEncryptDataRecall() {
        return encryptDataRecall;
    }

    public static void setEncryptDataRecall(ExtPKBRecall.CommonResultRecall encryptDataRecall) {
        ExtPKBAPI.encryptDataRecall = encryptDataRecall;
    }

    /**
     * 置空回调，解除静态引用
     */
    public static void clearRecall() {
        // Dropping the static reference lets the callback, and whatever it holds, be garbage
        // collected.
        encryptDataRecall = null;
    }
}

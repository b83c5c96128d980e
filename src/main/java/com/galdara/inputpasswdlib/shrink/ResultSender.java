/*
 * Ends the keyboard screen with a result: each public method first reports to the registered
 * recall, then sets the activity result and finishes the activity.
 */
package com.galdara.inputpasswdlib.shrink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galdara.inputpasswdlib.extInterface.ExtPKBAPI;
import com.galdara.inputpasswdlib.extInterface.ExtPKBRecall;

/**
 * Hands the keyboard's result to the caller's recall (once) and closes the keyboard.
 */
public class ResultSender {
    public static final int RESULT_ENCRYPTED = 10010;
    public static final int RESULT_CANCEL = 10012;
    public static final String KEY_DATA = "encry_data";

    public static void sendResult(Activity activity, String cipher) {
        Bundle data = new Bundle();
        data.putString(KEY_DATA, cipher);
        send(activity, RESULT_ENCRYPTED, data);
        // The cipher is also returned through the activity result under encry_data.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtras(data));
        activity.finish();
    }

    public static void sendCancel(Activity activity) {
        send(activity, RESULT_CANCEL, new Bundle());
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    /**
     * The recall is cleared before it is called, so a second result, such as a cancel after an
     * encrypted result, finds null and reaches no one.
     */
    private static void send(Activity activity, int code, Bundle data) {
        ExtPKBRecall.CommonResultRecall recall = ExtPKBAPI.getEncryptDataRecall();
        ExtPKBAPI.clearRecall();
        if (recall != null) {
            recall.comonResult(code, data);
        }
    }
}

/*
 * Wraps Intent extra getters so that a failure while reading, such as an extra whose class cannot
 * be unmarshalled, is logged and turned into null instead of propagating.
 */
package com.dorsaza.opensdk.util;

import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Reads extras that may be missing or unreadable; either gives null.
 */
public class UmsIntentDataUtils {

    public static Parcelable getParcelableExtra(Intent intent, String key) {
        try {
            return intent.getParcelableExtra(key);
        } catch (Exception e) {
            UmsLog.e("", e);
            return null;
        }
    }

    /**
     * Uses the same handling as the Parcelable reader.
     */
    public static Serializable getSerializableExtra(Intent intent, String key) {
        try {
            return intent.getSerializableExtra(key);
        } catch (Exception e) {
            UmsLog.e("", e);
            return null;
        }
    }
}

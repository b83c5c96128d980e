/*
 * Decodes Base64 text that has no line breaks into bytes, using Android's Base64.
 */
package com.dorsaza.opensdk.util;

import android.util.Base64;

public class Base64Encoder {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}

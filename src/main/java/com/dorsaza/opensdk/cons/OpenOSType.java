/*
 * The two Android device kinds, phone and pad, as named constants.
 */
package com.dorsaza.opensdk.cons;

public enum OpenOSType {
    ANDROID_PHONE, ANDROID_PAD
}

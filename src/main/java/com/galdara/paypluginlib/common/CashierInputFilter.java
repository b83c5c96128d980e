/*
 * Rejects any edit whose result would not read as a plain amount of at most MAX. It checks the
 * whole text that the edit would produce, and either keeps or drops the edit as a whole; it never
 * trims it.
 */
package com.galdara.paypluginlib.common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Amount input: digits with at most one point and two decimals, at most 99999999.99.
 */
public class CashierInputFilter implements InputFilter {
    private static final double MAX = 99999999.99;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the field as it would read after the edit: the kept prefix, the new characters,
        // then the kept suffix. Deleting everything gives "", which is allowed.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        // Returning "" drops the insertion. "12." passes, while "12.345" and ".5" are refused.
        if (!result.matches("\\d*(\\.\\d{0,2})?") || result.startsWith(".")) {
            return "";
        }
        // The pattern guarantees a digit here, so parseDouble accepts the text. For example,
        // "100000000" exceeds MAX and is refused.
        if (Double.parseDouble(result) > MAX) {
            return "";
        }
        return null;
    }
}

package com.galdara.paypluginlib.views.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The field of an SMS code.
 */
public class SMSCodeEditText extends ClearEditText {

    public SMSCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.galdara.paypluginlib.views.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field whose text can be read without spaces.
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The text with all spaces removed.
     */
    public String getInputNumString() {
        return getText().toString().replace(" ", "");
    }
}

/*
 * Builds its views in code: a row of six boxes, then four rows of three keys, each of which passes
 * its index to press when clicked. press changes the input buffer, redraws every box and, when the
 * sixth digit arrives, tells the listener. clearInput resets both the buffer and the boxes.
 */
package com.galdara.inputpasswdlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdara.inputpasswdlib.R;

/**
 * A six-digit PIN pad: six boxes that fill with dots, and the keys 0 to 9, cancel and delete.
 * The sixth digit hands the PIN to the listener.
 */
public class KeyBoardView extends LinearLayout {

    public interface OnKeyBoardListener {
        void onPasswordEntered(String password);

        void onCancel();
    }

    public static final int LENGTH = 6;
    /**
     * Indexed by key position in the 3x4 grid; the empty entries at 9 and 11 are the cancel and
     * delete keys, whose labels come from resources.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", ""};

    private final StringBuilder input = new StringBuilder();
    private final TextView[] boxes = new TextView[LENGTH];
    private OnKeyBoardListener listener;

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setBackgroundResource(R.drawable.ipl_pin_box);
            row.addView(boxes[i], new LayoutParams(0, dp(44), 1));
        }
        addView(row);
        for (int r = 0; r < 4; r++) {
            LinearLayout keys = new LinearLayout(context);
            for (int c = 0; c < 3; c++) {
                // index runs from 0 to 11 row by row; for example, row 3, column 1 gives 10, the 0
                // key.
                int index = r * 3 + c;
                Button key = new Button(context);
                key.setText(index == 9 ? context.getString(R.string.ipl_cancel) : index == 11 ? context.getString(R.string.ipl_delete) : KEYS[index]);
                key.setOnClickListener(v -> press(index));
                keys.addView(key, new LayoutParams(0, dp(52), 1));
            }
            addView(keys);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Cancel leaves the buffer untouched, and digits beyond six are dropped. With five digits
     * typed, pressing 7 appends it, fills the sixth box and calls onPasswordEntered with all six
     * digits; another digit afterwards changes nothing but calls onPasswordEntered again with the
     * same six.
     */
    private void press(int index) {
        if (index == 9) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (index == 11) {
            if (input.length() > 0) {
                input.deleteCharAt(input.length() - 1);
            }
        } else if (input.length() < LENGTH) {
            input.append(KEYS[index]);
        }
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < input.length() ? "●" : "");
        }
        if (index != 9 && index != 11 && input.length() == LENGTH && listener != null) {
            listener.onPasswordEntered(input.toString());
        }
    }

    public void setOnKeyBoardListener(OnKeyBoardListener listener) {
        this.listener = listener;
    }

    /**
     * Needed before a new PIN can be typed after a full one, since press keeps the six digits.
     */
    public void clearInput() {
        input.setLength(0);
        for (TextView box : boxes) {
            box.setText("");
        }
    }
}

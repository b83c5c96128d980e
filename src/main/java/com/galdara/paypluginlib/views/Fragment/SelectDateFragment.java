/*
 * Builds a DatePicker inside an AlertDialog and passes the chosen date to a listener.
 * onCreateDialog reads mode once, so setMode must come before the dialog is created. The button
 * handlers read listener only when pressed, so setOnClickListener may come any time before a
 * press. The confirm button reports year, month, day and matching epoch milliseconds, and the
 * cancel button only calls onCancel.
 */
package com.galdara.paypluginlib.views.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * A date picker dialog; mode 1 picks a month (a card's expiry), so the day is hidden. The month
 * that onSure gets is zero-based, as DatePicker gives it.
 */
public class SelectDateFragment extends DialogFragment {

    public interface OnClickListener {
        boolean onSure(int year, int month, int day, long time);

        boolean onCancel();
    }

    private int mode;
    private OnClickListener listener;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(getActivity());
        picker.setCalendarViewShown(false);
        if (mode == 1) {
            // The day spinner's id is looked up by name among the platform's own resources.
            // getIdentifier returns 0 when no such id exists, and then nothing is hidden.
            int dayId = getResources().getIdentifier("day", "id", "android");
            View day = dayId == 0 ? null : picker.findViewById(dayId);
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        Calendar calendar = Calendar.getInstance();
                        // Calendar.getInstance starts at the current moment and only the three
                        // date fields are replaced, so the millisecond value passed on keeps
                        // today's hour, minute and second.
                        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        listener.onSure(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), calendar.getTimeInMillis());
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
    }
}

package com.galdara.paypluginlib.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.chinaums.jnsmartcity.callback.HandleDialogData;
import com.google.common.base.Preconditions;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CommonUtils {

    /**
     * The reference, or a NullPointerException with the message when it is null.
     */
    public static <T> T checkNotNull(T reference, Object message) {
        return Preconditions.checkNotNull(reference, message);
    }

    /**
     * Mode 0: yuan to fen ("12.5" gives "1250"); mode 1: fen to yuan ("1250" gives "12.50");
     * mode -1: yuan with two decimals ("12.5" gives "12.50"). A blank or unreadable amount gives "".
     */
    public static String moneyTran(String amount, int mode) {
        try {
            BigDecimal value = new BigDecimal(amount.trim());
            switch (mode) {
                case 0:
                    return value.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
                case 1:
                    return value.movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
                default:
                    return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "¥" and the amount in yuan with two decimals.
     */
    public static String formatRMBMoney(String amount) {
        return "¥" + moneyTran(amount, -1);
    }

    /**
     * The phone number with its middle four digits hidden: "139****1111".
     */
    public static String changePhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * The card number with only its last four digits shown.
     */
    public static String getCardMac(String cardNo) {
        if (cardNo == null || cardNo.length() <= 4) {
            return cardNo;
        }
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    /**
     * The object, or a new one of the class when it is null.
     */
    public static <T> T formatObj(T obj, Class<T> cls) {
        if (obj != null) {
            return obj;
        }
        try {
            return cls.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void hiddenInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * A dialog with the message; confirming runs the handler.
     */
    public static void showHintDialog(Context context, String title, String message, final HandleDialogData handler) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> handler.handle())
                .show();
    }
}

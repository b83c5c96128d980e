/*
 * Stand-in for the UnionPay wallet SDK, a billing service that is not rebuilt here: a started
 * payment opens UPPayStandInActivity, which answers unpaid.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

    /** The wallet app's package. */
    public static final String WALLET_PACKAGE = "com.unionpay";

    /** The request code under which the wallet answers. */
    public static final int REQUEST_CODE = 10;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(context, UPPayStandInActivity.class).putExtra("tn", orderInfo).putExtra("mode", mode);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return 0;
    }

    /**
     * Whether the wallet app is installed.
     */
    public static boolean checkWalletInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WALLET_PACKAGE, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

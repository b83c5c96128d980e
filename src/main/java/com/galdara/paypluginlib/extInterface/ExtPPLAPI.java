/*
 * Static entry points a host app calls to open the plugin's pay, scan-pay, unbind-card and
 * bind-card screens. Each entry stores the caller's callback in a static field and then starts the
 * activity, passing the dataTag string as an extra under STR_COMMON_DATA_TAG. Plugin code can
 * fetch the callbacks later through the getters. The two card flows first parse dataTag and put
 * the caller's user into the session. There is one field per kind, so a newer call replaces the
 * earlier callback. pay and scanPay share the pay field.
 */
package com.galdara.paypluginlib.extInterface;

import android.content.Context;
import android.content.Intent;

import com.galdara.netconnect.utils.Convert;
import com.galdara.paypluginlib.extInterface.ExtPPLRecall.CommonResultRecall;
import com.galdara.paypluginlib.manager.SessionManager;
import com.galdara.paypluginlib.model.info.UserInfo;
import com.galdara.paypluginlib.views.activity.AddBankCardActivity;
import com.galdara.paypluginlib.views.activity.BankCardListActivity;
import com.galdara.paypluginlib.views.activity.PayCenterActivity;
import com.galdara.paypluginlib.views.activity.ScanPayActivity;

/**
 * 对外接口类
 */

public class ExtPPLAPI {

    /**
     * Shared by pay and scanPay, so whichever of them ran last owns this callback.
     */
    private static CommonResultRecall payResultRecall;
    private static CommonResultRecall unBindCardRecall;
    private static CommonResultRecall bindCardRecall;

    public static void pay(Context context, String dataTag, CommonResultRecall payResultRecall) {
        ExtPPLAPI.payResultRecall = payResultRecall;
        Intent intent = new Intent(context, PayCenterActivity.class);
        intent.putExtra(ExtPPLConst.STR_COMMON_DATA_TAG, dataTag);
        context.startActivity(intent);
    }

    public static void scanPay(Context context, String dataTag, CommonResultRecall payResultRecall) {
        ExtPPLAPI.payResultRecall = payResultRecall;
        Intent intent = new Intent(context, ScanPayActivity.class);
        intent.putExtra(ExtPPLConst.STR_COMMON_DATA_TAG, dataTag);
        context.startActivity(intent);
    }

    public static void unBindCard(Context context, String dataTag, CommonResultRecall unBindCardRecall) {
        ExtPPLAPI.unBindCardRecall = unBindCardRecall;
        // Runs before startActivity so the session user is already in place when the screen opens.
        setSessionInfo(dataTag);
        Intent intent = new Intent(context, BankCardListActivity.class);
        intent.putExtra(ExtPPLConst.STR_COMMON_DATA_TAG, dataTag);
        context.startActivity(intent);
    }

    public static void bindCard(Context context, String dataTag, CommonResultRecall bindCardRecall) {
        ExtPPLAPI.bindCardRecall = bindCardRecall;
        // Same order as unBindCard: the session user is set first, then the screen is started.
        setSessionInfo(dataTag);
        Intent intent = new Intent(context, AddBankCardActivity.class);
        intent.putExtra(ExtPPLConst.STR_COMMON_DATA_TAG, dataTag);
        context.startActivity(intent);
    }

    /**
     * The caller's user becomes the session's user, as a payment's does
     * (PayHelperPresenter.setSessionInfo): the card screens read the user from the session.
     */
    private static void setSessionInfo(String dataTag) {
        // If the parse yields null, the session user is left as it was and the screen still opens.
        ExtPPLRequest.CommonRequest request = Convert.fromJson(dataTag, ExtPPLRequest.CommonRequest.class);
        if (request != null) {
            // A fresh UserInfo replaces any earlier session user, so fields not copied below
            // become null.
            UserInfo userInfo = new UserInfo();
            userInfo.userId = request.userId;
            userInfo.userNo = request.userNo;
            userInfo.loginName = request.userName;
            // request.userName is copied into both loginName and phoneNo.
            userInfo.phoneNo = request.userName;
            userInfo.realName = request.realName;
            SessionManager.getInstance().setUserInfo(userInfo);
        }
    }

    /**
     * Uses the same Convert JSON helper that parses dataTag, so a host can build a dataTag string
     * from a request object.
     */
    public static String toPPLString(Object obj) {
        return Convert.toJson(obj);
    }

    /**
     * These getters return null until the matching entry call or setter has run, and again after
     * clearRecall.
     */
    public static CommonResultRecall getUnBindCardRecall() {
        return unBindCardRecall;
    }

    public static CommonResultRecall getBindCardRecall() {
        return bindCardRecall;
    }

    public static CommonResultRecall getPayResultRecall() {
        return payResultRecall;
    }

    public static void setPayResultRecall(CommonResultRecall payResultRecall) {
        ExtPPLAPI.payResultRecall = payResultRecall;
    }

    public static void setUnBindCardRecall(CommonResultRecall unBindCardRecall) {
        ExtPPLAPI.unBindCardRecall = unBindCardRecall;
    }

    public static void setBindCardRecall(CommonResultRecall bindCardRecall) {
        ExtPPLAPI.bindCardRecall = bindCardRecall;
    }

    /**
     * Nulls all three fields so they no longer hold the host's callback objects.
     */
    public static void clearRecall() {
        payResultRecall = null;
        unBindCardRecall = null;
        bindCardRecall = null;
    }
}

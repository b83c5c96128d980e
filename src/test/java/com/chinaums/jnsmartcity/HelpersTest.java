/*
 * Exercises shared helpers under Robolectric: string checks and formatting, placeholder logging,
 * custom toasts, status bar colour, JSON responses, and parcel round trips of pay models. Each
 * test calls a helper directly and reads its visible effect. That effect can be a ShadowLog entry,
 * the latest ShadowToast, the window's status bar colour, or an object rebuilt from a Parcel.
 */
package com.chinaums.jnsmartcity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.os.Parcel;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.jnsmartcity.net.base.RawResponse;
import com.chinaums.jnsmartcity.utils.StringUtil;
import com.chinaums.smartcity.commonlib.retrofitnet.base.BaseResponse;
import com.chinaums.smartcity.commonlib.rxBase.HideSubscriber;
import com.chinaums.smartcity.commonlib.utils.LogUtils;
import com.chinaums.smartcity.commonlib.utils.ToastUtils;
import com.chinaums.smartcity.commonlib.utils.statusBar.StatusBarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Flowable;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void stringUtilChecksCodesAndFormats() {
        // The two 34-digit codes differ only in their last digit, and isLongCode accepts one and
        // rejects the other. So its result depends on that last digit, not only on length and
        // character set.
        String code = "1234567890123456789012345678901279";
        assertTrue(StringUtil.isLongCode(RuntimeEnvironment.getApplication().getResources(), code.toCharArray(), code, 34));
        String wrong = "1234567890123456789012345678901278";
        assertFalse(StringUtil.isLongCode(RuntimeEnvironment.getApplication().getResources(), wrong.toCharArray(), wrong, 34));
        // An 11-digit number is split 3-4-4 with single spaces.
        assertEquals("139 0000 1111", StringUtil.formatPhoneNumber("13900001111"));
        // Each pair of hex digits becomes one byte: "0a" gives 10 and "ff" gives 0xff, which is -1
        // as a signed byte.
        assertArrayEquals(new byte[]{0x0a, (byte) 0xff}, StringUtil.hexString2ByteArray("0aff"));
        assertTrue(StringUtil.isBlank(" "));
    }

    @Test
    public void logFillsPlaceholdersInOrder() {
        ShadowLog.clear();
        // Placeholders {} are filled left to right by the arguments, and a "$" inside an argument
        // stays as written.
        LogUtils.e("pack code={}, openUrl={}", "B1", "$x");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag(LogUtils.TAG).get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("pack code=B1, openUrl=$x", item.msg);
        // The app's own LogUtils writes nothing under its tag for the same kind of call.
        com.chinaums.jnsmartcity.utils.LogUtils.e("not printed {}", "x");
        assertTrue(ShadowLog.getLogsForTag(com.chinaums.jnsmartcity.utils.LogUtils.TAG).isEmpty());
    }

    @Test
    public void toastsShowTheirTextAndSkipEmptyText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtils.show(activity, "已保存");
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses a custom view, so its text is read from tv_content rather than from the
        // toast itself.
        assertEquals("已保存", ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString());
        // Clearing the latest toast first makes the null check prove that empty text showed no
        // toast.
        ShadowToast.reset();
        ToastUtils.show(activity, "");
        assertNull(ShadowToast.getLatestToast());

        // An error reaching HideSubscriber is shown as a toast holding the exception's message.
        new HideSubscriber<Object>(activity).onError(new Exception("网络错误"));
        assertEquals("网络错误", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString());
        // A normal emission and completion go through the same subscriber with no check; they only
        // must not throw.
        Flowable.just(1).subscribe(new HideSubscriber<Integer>(activity));
    }

    @Test
    public void statusBarColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StatusBarUtils.setStatusBarColor(activity, Color.RED);
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
        // Passing true sets the status bar transparent, replacing the red set just before.
        StatusBarUtils.translucentStatusBar(activity, true);
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
    }

    /**
     * Adds one field to RawResponse, to show that subclass fields survive JSON parsing and the
     * parcel round trip.
     */
    public static class Reply extends RawResponse {
        public String orderId;
    }

    @Test
    public void responsesKnowSuccessAndTravelInParcels() {
        // errCode "0000" counts as success.
        Reply reply = RawResponse.fromJsonString("{\"errCode\":\"0000\",\"orderId\":\"o1\"}", Reply.class);
        assertFalse(reply.hasError());
        Parcel parcel = Parcel.obtain();
        reply.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The cast succeeds, so CREATOR rebuilds the subclass that was written, with its extra
        // field.
        Reply back = (Reply) RawResponse.CREATOR.createFromParcel(parcel);
        assertEquals("o1", back.orderId);
        // Text that is not JSON yields a response reporting an error rather than an exception.
        assertTrue(RawResponse.fromJsonString("not json", Reply.class).hasError());

        // When respCode and respDesc are present they serve as code and message, and errInfo is
        // ignored: "00" is success with message "ok". When only errCode and errInfo are present,
        // those are used, and "E1" is an error.
        BaseResponse base = BaseResponse.fromJsonString("{\"respCode\":\"00\",\"respDesc\":\"ok\",\"errInfo\":\"x\"}", BaseResponse.class);
        assertFalse(base.hasError());
        assertEquals("00", base.getErrorCode());
        assertEquals("ok", base.getErrorMsg());
        BaseResponse failed = BaseResponse.fromJsonString("{\"errCode\":\"E1\",\"errInfo\":\"bad\"}", BaseResponse.class);
        assertTrue(failed.hasError());
        assertEquals("E1", failed.getErrorCode());
        assertEquals("bad", failed.getErrorMsg());
    }

    @Test
    public void payModelsKeepEveryFieldInParcels() {
        // Both set fields must come back unchanged from the parcel.
        com.chinaums.jnsmartcity.model.TransactionInfo info = new com.chinaums.jnsmartcity.model.TransactionInfo();
        info.voucher_title = "券";
        info.hint = "h";
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        com.chinaums.jnsmartcity.model.TransactionInfo back = com.chinaums.jnsmartcity.model.TransactionInfo.CREATOR.createFromParcel(parcel);
        assertEquals("券", back.voucher_title);
        assertEquals("h", back.hint);

        // The order JSON nests appPayRequest inside data. All seven request fields are joined, so
        // one comparison shows each survived the parcel in its own slot.
        com.chinaums.jnsmartcity.unifypay.UnifyPayOrderParam order = new com.google.gson.Gson().fromJson(
                "{\"data\":{\"billNo\":\"B1\",\"appPayRequest\":{\"appid\":\"wx1\",\"noncestr\":\"n\",\"partnerid\":\"p\","
                        + "\"prepayid\":\"pp\",\"sign\":\"s\",\"timestamp\":\"1\",\"tn\":\"TN1\"}}}",
                com.chinaums.jnsmartcity.unifypay.UnifyPayOrderParam.class);
        parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        com.chinaums.jnsmartcity.unifypay.UnifyPayOrderParam.AppPayRequest pay
                = com.chinaums.jnsmartcity.unifypay.UnifyPayOrderParam.CREATOR.createFromParcel(parcel).getData().appPayRequest;
        assertEquals("wx1 n p pp s 1 TN1", String.join(" ", pay.appid, pay.noncestr, pay.partnerid, pay.prepayid, pay.sign, pay.timestamp, pay.tn));
    }
}

package com.galdara.paypluginlib.views.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.extInterface.ExtPPLAPI;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The pay plug-in used as a caller uses it (ExtPPLConfig.init), with the pay server stand-in: a
 * card is bound, then an order is paid with it; each recall is printed. Run it with the README's
 * example command.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPluginExample {

    /**
     * Prints the job, the recall code and the Bundle's toString, or the code alone when the
     * plug-in passes no data.
     */
    private static void print(String job, int code, Bundle data) {
        System.out.println(job + " recall: code " + code + (data == null ? "" : ", " + data));
    }

    @Test
    public void run() throws Exception {
        // Created directly rather than through PayFlowTest, so run stops the server itself at the
        // end.
        PayFlow flow = new PayFlow();
        ExtPPLRequest.AddBankCardRequest bind = new ExtPPLRequest.AddBankCardRequest();
        // userId and userNo share one value; the pay request below reuses userId.
        bind.userId = bind.userNo = "000100000001";
        bind.userName = "13900001111";
        bind.realName = "测试用户";
        bind.businessType = "05";
        bind.cardType = "2";
        System.out.println("== bindCard: card 6222021234567890123");
        ExtPPLAPI.bindCard(flow.caller, ExtPPLAPI.toPPLString(bind), (code, data) -> print("bindCard", code, data));
        AddBankCardActivity add = PayFlow.next(flow.caller, AddBankCardActivity.class);
        ((EditText) add.findViewById(R.id.mycard_add_cardnum_input)).setText("6222021234567890123");
        // The next button asks the server asynchronously, so the info screen's start is polled
        // before it is read.
        add.findViewById(R.id.mycard_add_cardnum_btn_next).performClick();
        PayFlow.waitFor(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toInfo = PayFlow.started(add);
        AddBankCardInputInfoActivity info = Robolectric.buildActivity(AddBankCardInputInfoActivity.class, toInfo.intent).setup().get();
        ((EditText) info.findViewById(R.id.mycard_input_cardinfo_phonenum_edit)).setText("13900002222");
        ((CheckBox) info.findViewById(R.id.mycard_input_cardinfo_agreement_checkbox)).setChecked(true);
        info.findViewById(R.id.mycard_verify_input_info_btn_next).performClick();
        // The info screen starts the verify screen on the click itself, so no wait is needed here.
        ShadowActivity.IntentForResult toVerify = PayFlow.started(info);
        AddBankCardVerifyCodeActivity verify = Robolectric.buildActivity(AddBankCardVerifyCodeActivity.class, toVerify.intent).setup().get();
        verify.findViewById(R.id.mycard_get_verifycode_again_btn).performClick();
        PayFlow.waitFor(() -> flow.server.smsCodeFor("13900002222") != null);
        System.out.println("SMS code received: " + flow.server.smsCodeFor("13900002222"));
        ((EditText) verify.findViewById(R.id.mycard_input_verifycode)).setText(flow.server.smsCodeFor("13900002222"));
        verify.findViewById(R.id.mycard_input_verifycode_btn_next).performClick();
        // Binding is complete once the verify screen finishes. The two RESULT_OK results are then
        // delivered innermost first: the info screen, then the add-card screen.
        PayFlow.waitFor(verify::isFinishing);
        shadowOf(info).receiveResult(toVerify.intent, Activity.RESULT_OK, null);
        shadowOf(add).receiveResult(toInfo.intent, Activity.RESULT_OK, null);

        ExtPPLRequest.PayRequest pay = new ExtPPLRequest.PayRequest();
        pay.userId = bind.userId;
        pay.userName = bind.userName;
        // Of the merchant codes, only fastPayMrchCode is set on this order.
        pay.accountNo = "1010000000000001";
        pay.amount = "12.50";
        pay.billNo = "B20261217001";
        pay.fastPayMrchCode = "M1";
        System.out.println("== pay: order " + pay.billNo + ", " + pay.amount + " yuan");
        ExtPPLAPI.pay(flow.caller, ExtPPLAPI.toPPLString(pay), (code, data) -> print("pay", code, data));
        PayCenterActivity center = PayFlow.next(flow.caller, PayCenterActivity.class);
        PayFlow.waitFor(() -> PayFlow.payWay(center).length() > 0);
        System.out.println("pay way: " + ((TextView) center.findViewById(R.id.pay_way_tv)).getText());
        center.findViewById(R.id.confirm_pay_btn).performClick();
        PayFlow.enterPin(center, "123456");
        // PayFlow.toast reads the text from the common toast view when present, otherwise the
        // plain toast text.
        PayFlow.waitFor(() -> PayFlow.toast() != null);
        System.out.println("pay server: " + PayFlow.toast());
        center.onBackPressed();
        flow.server.stop();
    }
}

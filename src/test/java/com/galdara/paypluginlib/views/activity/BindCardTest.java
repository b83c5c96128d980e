package com.galdara.paypluginlib.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdara.netconnect.manager.NetConnectManager;
import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.extInterface.ExtPPLAPI;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.galdara.paypluginlib.net.actionParamsNew.AccountQueryBankCardListAction;
import com.galdara.paypluginlib.manager.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.payserver.PayServerSetup;

@RunWith(RobolectricTestRunner.class)
public class BindCardTest extends PayFlowTest {

    private static final String USER = "000100000001";

    /** A fresh process: no payment has set a session user. */
    @Before
    public void freshProcess() {
        // Clears the session user so that a bind cannot pick up a user left behind by an earlier
        // payment.
        SessionManager.getInstance().setUserInfo(null);
    }

    /** Binds as a caller does, for its own user. */
    private AddBankCardActivity open(String user, String realName) {
        ExtPPLRequest.AddBankCardRequest request = new ExtPPLRequest.AddBankCardRequest();
        request.userId = user;
        request.userNo = user;
        request.userName = "13900001111";
        request.realName = realName;
        request.businessType = "05";
        request.cardType = "2";
        request.sourceTag = "2";
        ExtPPLAPI.bindCard(flow.caller, ExtPPLAPI.toPPLString(request), flow::recall);
        // PayFlow.next builds the add-card screen from the activity the caller just started.
        return PayFlow.next(flow.caller, AddBankCardActivity.class);
    }

    private AddBankCardActivity open() {
        return open(USER, "测试用户");
    }

    /** Types the card number and waits for the supply check to answer with a screen or a message. */
    private ShadowActivity.IntentForResult check(AddBankCardActivity add, String cardNo) throws Exception {
        ((EditText) add.findViewById(R.id.mycard_add_cardnum_input)).setText(cardNo);
        add.findViewById(R.id.mycard_add_cardnum_btn_next).performClick();
        // The supply check answers asynchronously, with either a screen started for result or a
        // toast; check returns null when only the toast came.
        PayFlow.waitFor(() -> shadowOf(add).peekNextStartedActivityForResult() != null || PayFlow.toast() != null);
        return shadowOf(add).peekNextStartedActivityForResult() == null ? null : PayFlow.started(add);
    }

    static AccountQueryBankCardListAction.Response cardsOnServer(String user) throws Exception {
        AccountQueryBankCardListAction.Request request = new AccountQueryBankCardListAction.Request();
        request.setUserId(user);
        // Queries the server directly, without any screen, for the cards bound to user.
        return NetConnectManager.getInstance().execute(request.getActionCode(), request, AccountQueryBankCardListAction.Response.class);
    }

    @Test
    public void aCardIsCheckedDetailedVerifiedAndBound() throws Exception {
        bind(open(), "测试用户");
        assertEquals("6222021234567890123", cardsOnServer(USER).data.getList().get(0).getCardNo());
    }

    @Test
    public void aBindAfterAPaymentForAnotherUserIsForTheCallersUser() throws Exception {
        // A payment first sets the session to its own user; the bind that follows must still go to
        // u2 and leave that user with no cards.
        flow.openPayCenter(PayCenterActivityTest.request());
        // recallCode is reset so that only the bind's recall can set it.
        flow.recallCode = 0;
        bind(open("u2", "李四"), "李四");
        assertEquals("6222021234567890123", cardsOnServer("u2").data.getList().get(0).getCardNo());
        assertEquals(0, cardsOnServer(PayCenterActivityTest.request().userId).data.getCount());
    }

    /** The debit card 6222021234567890123 through the details and the SMS code, to the bind recall. */
    private void bind(AddBankCardActivity add, String shownName) throws Exception {
        ShadowActivity.IntentForResult toInfo = check(add, "6222021234567890123");
        assertEquals("工商银行", toInfo.intent.getStringExtra("bankName"));
        AddBankCardInputInfoActivity info = Robolectric.buildActivity(AddBankCardInputInfoActivity.class, toInfo.intent).setup().get();
        assertEquals(shownName, ((TextView) info.findViewById(R.id.mycard_input_cardinfo_username)).getText().toString());
        assertEquals("借记卡", ((TextView) info.findViewById(R.id.mycard_input_cardinfo_cardtype)).getText().toString());
        // A debit card hides the CVN2 field.
        assertEquals(View.GONE, info.findViewById(R.id.mycard_input_cardinfo_cardcvn2_layout).getVisibility());
        ((EditText) info.findViewById(R.id.mycard_input_cardinfo_phonenum_edit)).setText("13900002222");
        // A phone number alone leaves Next disabled until the agreement is checked.
        assertFalse(info.findViewById(R.id.mycard_verify_input_info_btn_next).isEnabled());
        ((CheckBox) info.findViewById(R.id.mycard_input_cardinfo_agreement_checkbox)).setChecked(true);
        info.findViewById(R.id.mycard_verify_input_info_btn_next).performClick();
        ShadowActivity.IntentForResult toVerify = PayFlow.started(info);
        assertEquals("13900002222", toVerify.intent.getStringExtra("phone"));

        AddBankCardVerifyCodeActivity verify = Robolectric.buildActivity(AddBankCardVerifyCodeActivity.class, toVerify.intent).setup().get();
        verify.findViewById(R.id.mycard_get_verifycode_again_btn).performClick();
        // The SMS code is read from the server's record for the phone once the request has reached
        // the server.
        PayFlow.waitFor(() -> flow.server.smsCodeFor("13900002222") != null);
        ((EditText) verify.findViewById(R.id.mycard_input_verifycode)).setText(flow.server.smsCodeFor("13900002222"));
        verify.findViewById(R.id.mycard_input_verifycode_btn_next).performClick();
        PayFlow.waitFor(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        // Results between these hand-built activities are delivered by hand, from verify to info
        // and then to add, and each screen finishes on RESULT_OK.
        shadowOf(info).receiveResult(toVerify.intent, Activity.RESULT_OK, null);
        assertTrue(info.isFinishing());
        shadowOf(add).receiveResult(toInfo.intent, Activity.RESULT_OK, null);
        assertTrue(add.isFinishing());
        // The recall gets BIND_CARD only after the add-card screen finishes.
        assertEquals(ViewConst.BIND_CARD, flow.recallCode);
    }

    @Test
    public void theSupplyCheckRefusesUnknownAndBoundCards() throws Exception {
        AddBankCardActivity add = open();
        // An unsupported card gives a toast and starts no screen.
        assertEquals(null, check(add, "4000001234567890"));
        assertEquals("对不起，暂不支持此卡的绑定和支付", PayFlow.toast());

        // Binding the card on the server beforehand makes the second check refuse it as already
        // bound.
        PayServerSetup.bind(flow.server, USER, "6222021234567890123", "0");
        // The toast is reset so that waitFor sees the new message rather than the earlier one.
        org.robolectric.shadows.ShadowToast.reset();
        SystemClockTicks.pass();
        assertEquals(null, check(add, "6222021234567890123"));
        assertEquals(add.getString(R.string.ppl_bind_card_prompt), PayFlow.toast());
    }

    @Test
    public void aCreditCardTakesItsExpiryFromThePickerAndAWrongSmsCodeIsRefused() throws Exception {
        ShadowActivity.IntentForResult toInfo = check(open(), "6259651234567890");
        AddBankCardInputInfoActivity info = Robolectric.buildActivity(AddBankCardInputInfoActivity.class, toInfo.intent).setup().get();
        // A credit card shows the CVN2 field.
        assertEquals(View.VISIBLE, info.findViewById(R.id.mycard_input_cardinfo_cardcvn2_layout).getVisibility());
        // The agreement alone does not enable the next step of a credit card.
        ((CheckBox) info.findViewById(R.id.mycard_input_cardinfo_agreement_checkbox)).setChecked(true);
        assertFalse(info.findViewById(R.id.mycard_verify_input_info_btn_next).isEnabled());
        info.findViewById(R.id.mycard_input_cardinfo_validatetime_relative).performClick();
        ShadowLooper.idleMainLooper();
        // The expiry picker is the latest dialog, and confirming it as shown fills the text as two
        // digits, a slash and four digits.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        String shown = ((TextView) info.findViewById(R.id.mycard_input_cardinfo_validatetime_text)).getText().toString();
        assertTrue(shown, shown.matches("\\d{2} / \\d{4}"));
        ((EditText) info.findViewById(R.id.mycard_input_cardinfo_cardcvn2_edit)).setText("123");
        ((EditText) info.findViewById(R.id.mycard_input_cardinfo_phonenum_edit)).setText("13900003333");
        info.findViewById(R.id.mycard_verify_input_info_btn_next).performClick();
        ShadowActivity.IntentForResult toVerify = PayFlow.started(info);
        // Both the expiry and the CVN2 are passed on to the verify screen as non-empty extras.
        assertTrue(toVerify.intent.getStringExtra("validate").length() > 0);
        assertTrue(toVerify.intent.getStringExtra("cvn2").length() > 0);

        AddBankCardVerifyCodeActivity verify = Robolectric.buildActivity(AddBankCardVerifyCodeActivity.class, toVerify.intent).setup().get();
        verify.findViewById(R.id.mycard_get_verifycode_again_btn).performClick();
        PayFlow.waitFor(() -> flow.server.smsCodeFor("13900003333") != null);
        // Chooses a code that is certain to differ from the one the server sent.
        String wrong = "000000".equals(flow.server.smsCodeFor("13900003333")) ? "111111" : "000000";
        ((EditText) verify.findViewById(R.id.mycard_input_verifycode)).setText(wrong);
        verify.findViewById(R.id.mycard_input_verifycode_btn_next).performClick();
        PayFlow.waitFor(() -> "短信验证码错误".equals(PayFlow.toast()));
        // A wrong code leaves the verify screen open.
        assertFalse(verify.isFinishing());
    }

    @Test
    public void theSupportedBanksAreListed() throws Exception {
        AddBankCardActivity add = open();
        add.findViewById(R.id.mycard_add_card_supportcard_tv).performClick();
        AddBankCardSupportListActivity banks = PayFlow.next(add, AddBankCardSupportListActivity.class);
        ListView list = banks.findViewById(R.id.mycard_support_card_list);
        // The bank list arrives asynchronously, so the test waits for the adapter to be set.
        PayFlow.waitFor(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getCount());
        // The row at index 3 is rendered through the adapter so its name can be read.
        View zs = list.getAdapter().getView(3, null, list);
        assertEquals("招商银行", ((TextView) zs.findViewById(R.id.ppl_supportcard_name)).getText().toString());
    }
}

/*
 * Tests the screens that follow the pay center: quick-pay confirmation with its SMS code and PIN,
 * the result page with its done button, and the help pages. Each screen is built directly from an
 * intent carrying a CommonPayInfo from TestUtils, so no pay center runs. The session user is set
 * before every test. A result page reaches flow.recall only after ExtPPLAPI.setPayResultRecall has
 * registered it, so the tests register it before building one.
 */
package com.galdara.paypluginlib.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.extInterface.ExtPPLAPI;
import com.galdara.paypluginlib.manager.HistoryDataManager;
import com.galdara.paypluginlib.manager.SessionManager;
import com.galdara.paypluginlib.model.info.CommonPayInfo;
import com.galdara.paypluginlib.net.actionParamsNew.scanpay.ScanPayQueryCouponInfoAction;
import com.galdara.test.TestUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.payserver.PayServerSetup;

@RunWith(RobolectricTestRunner.class)
public class PayScreensTest extends PayFlowTest {


    @Before
    public void start() throws Exception {
        // The confirm screen and the history keys checked below use this session user.
        SessionManager.getInstance().setUserInfo(TestUtils.getTestUsrinfo());
    }


    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void typeSmsAndConfirm(QuickPayConfirmActivity confirm) throws Exception {
        confirm.findViewById(R.id.ppl_get_verifycode).performClick();
        PayFlow.waitFor(() -> "请注意查收你的短信".equals(PayFlow.toast()));
        Button sms = confirm.findViewById(R.id.ppl_get_verifycode);
        assertFalse(sms.isEnabled());
        assertTrue(sms.getText().toString().endsWith("秒后重发"));
        ((EditText) confirm.findViewById(R.id.ppl_smsverify_input)).setText(flow.server.smsCodeFor("13900001111"));
        assertTrue(confirm.findViewById(R.id.ppl_quickpay_confirm_btn).isEnabled());
        confirm.findViewById(R.id.ppl_quickpay_confirm_btn).performClick();
        PayFlow.enterPin(confirm, "123456");
    }

    @Test
    public void quickPayConfirmSendsTheCodeAndPaysAndRemembersTheChoice() throws Exception {
        CommonPayInfo info = TestUtils.getTestCommonPayInfo();
        info.setCardNo("6222021234567890123");
        QuickPayConfirmActivity confirm = Robolectric.buildActivity(QuickPayConfirmActivity.class,
                new Intent().putExtra("commonPayInfo", info)).setup().get();
        // The phone is masked to its first three and last four digits: 13900001111 becomes
        // 139****1111.
        assertEquals("请填写手机139****1111获取的短信验证码", text(confirm, R.id.ppl_quickpay_confirm_input_verifycode_prompt));

        typeSmsAndConfirm(confirm);
        // The first attempt is refused with this toast, and the screen stays open for the second
        // attempt.
        PayFlow.waitFor(() -> "余额不足，未完成支付".equals(PayFlow.toast()));

        PayServerSetup.paid(flow.server);
        SystemClockTicks.pass();
        typeSmsAndConfirm(confirm);
        PayFlow.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // Registered before the result page is built, so its done button has a recall to call.
        ExtPPLAPI.setPayResultRecall(flow::recall);
        PayResultActivity result = PayFlow.next(confirm, PayResultActivity.class);
        assertEquals("成功", text(result, R.id.tv_pay_result));
        result.findViewById(R.id.ppl_btn_pay_finish).performClick();
        ShadowLooper.idleMainLooper();
        // On success the recall code is ViewConst.BIND_CARD, the same value the success case of
        // the result-page test checks.
        assertEquals(ViewConst.BIND_CARD, flow.recallCode);
        String user = TestUtils.getTestUsrinfo().userId;
        // The card payment stores sale type 1 and the card number under history keys prefixed with
        // the session user id.
        assertEquals("1", HistoryDataManager.getHistoryStringData(user + "ORDER_PAY_SALETYPE", null));
        assertEquals("6222021234567890123", HistoryDataManager.getHistoryStringData(user + "ORDER_PAY_CARD_NUMBER", null));
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        QuickPayConfirmActivity confirm = Robolectric.buildActivity(QuickPayConfirmActivity.class,
                new Intent().putExtra("commonPayInfo", TestUtils.getTestCommonPayInfo())).setup().get();
        confirm.findViewById(R.id.ppl_get_verifycode).performClick();
        PayFlow.waitFor(() -> flow.server.smsCodeFor("13900001111") != null);
        // Picks a code that surely differs from the one sent: 000000, unless that happens to be
        // the real code.
        String wrong = "000000".equals(flow.server.smsCodeFor("13900001111")) ? "111111" : "000000";
        ((EditText) confirm.findViewById(R.id.ppl_smsverify_input)).setText(wrong);
        confirm.findViewById(R.id.ppl_quickpay_confirm_btn).performClick();
        PayFlow.enterPin(confirm, "123456");
        PayFlow.waitFor(() -> "短信验证码错误".equals(PayFlow.toast()));
    }

    /**
     * Builds a result page from test pay info with the given outcome and an optional coupon JSON
     * parsed into CouponBean. errorInfo is 成功 for success and 失败: 余额不足 otherwise.
     */
    private PayResultActivity result(String payResult, String coupon) {
        CommonPayInfo info = TestUtils.getTestCommonPayInfo();
        info.setPayResult(payResult);
        info.setErrorInfo("success".equals(payResult) ? "成功" : "失败: 余额不足");
        if (coupon != null) {
            info.setCouponInfo(new Gson().fromJson(coupon, ScanPayQueryCouponInfoAction.CouponBean.class));
        }
        ExtPPLAPI.setPayResultRecall(flow::recall);
        return Robolectric.buildActivity(PayResultActivity.class, new Intent().putExtra("commonPayInfo", info)).setup().get();
    }

    @Test
    public void theResultPageShowsTheOutcomeAndItsDoneButtonRecalls() {
        PayResultActivity paid = result("success", "{\"couponAmt\":\"100\",\"couponDesc\":\"满10减1\"}");
        // The amount comes from the TestUtils pay info and is shown with a spaced currency sign
        // and two decimals.
        assertEquals("¥ 100.00", text(paid, R.id.tv_order_pay_result_price));
        assertEquals("20144372957493275943759", text(paid, R.id.tv_order_pay_result_code));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.ll_coupon_amount).getVisibility());
        // couponAmt is in fen: 100 is shown as -1.00元.
        assertEquals("-1.00元", text(paid, R.id.tv_order_pay_coupon_amount));
        assertEquals("满10减1", text(paid, R.id.tv_order_pay_coupon_info));
        paid.onBackPressed();
        // A back press does not close the result page; the done button does.
        assertFalse(paid.isFinishing());
        paid.findViewById(R.id.ppl_btn_pay_finish).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ViewConst.BIND_CARD, flow.recallCode);
        // The success recall carries the page's errorInfo under the key error_Info.
        assertEquals("成功", flow.recallData.getString("error_Info"));
        assertTrue(paid.isFinishing());

        PayResultActivity failed = result("error", null);
        // Without coupon info, the coupon row is hidden.
        assertEquals(View.GONE, failed.findViewById(R.id.ll_coupon_amount).getVisibility());
        assertEquals("失败: 余额不足", text(failed, R.id.tv_pay_result));
        failed.findViewById(R.id.ppl_btn_pay_finish).performClick();
        ShadowLooper.idleMainLooper();
        // A failed payment recalls with ViewConst.PAY_RESULT instead of ViewConst.BIND_CARD.
        assertEquals(ViewConst.PAY_RESULT, flow.recallCode);
    }

    @Test
    public void helpPagesHaveTheirTitles() {
        // Each row maps a help code to its expected title; every one of these codes loads a URL
        // starting with http.
        String[][] pages = {{"107", "用户服务协议"}, {"109", "用户协议"}, {"120", "常见问题"}, {"121", "服务协议"}, {"122", "开户协议"}};
        for (String[] page : pages) {
            HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
                    new Intent().putExtra("code", Integer.parseInt(page[0]))).setup().get();
            assertEquals(page[1], text(help, R.id.tv_titleText));
            assertTrue(shadowOf((android.webkit.WebView) help.findViewById(R.id.uphl_help_text)).getLastLoadedUrl().startsWith("http"));
        }
        // Code 105 takes its title string resource and its URL from the extras instead.
        HelpActivity custom = Robolectric.buildActivity(HelpActivity.class, new Intent().putExtra("code", 105)
                .putExtra("title", R.string.ppl_electric_pay).putExtra("url", "https://help.test/a")).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ppl_electric_pay), text(custom, R.id.tv_titleText));
        assertEquals("https://help.test/a", shadowOf((android.webkit.WebView) custom.findViewById(R.id.uphl_help_text)).getLastLoadedUrl());
    }
}

package com.galdara.paypluginlib.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.extInterface.ExtPPLAPI;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.galdara.paypluginlib.model.info.CommonPayInfo;
import com.unionpay.UPPayStandInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.payserver.PayServerSetup;

@RunWith(RobolectricTestRunner.class)
public class PayCenterActivityTest extends PayFlowTest {


    @Before
    public void start() throws Exception {
        PayServerSetup.bind(flow.server, "u1", "6222021234567890123", "0");
        // A second card for the same user; the pay center later shows this one, ending 7890, as
        // its default.
        PayServerSetup.bind(flow.server, "u1", "6259651234567890", "1");
    }


    /**
     * Builds a pay request with all three merchant codes set, so the pay way list can offer a
     * card, Alipay and the UnionPay wallet. billNo appends System.nanoTime, so two calls in one
     * run give two different bills; PayRulesTest relies on this too.
     */
    static ExtPPLRequest.PayRequest request() {
        ExtPPLRequest.PayRequest request = new ExtPPLRequest.PayRequest();
        request.userId = "u1";
        request.userNo = "n1";
        request.userName = "13900001111";
        request.accountNo = "1010000000000001";
        request.amount = "12.5";
        request.billNo = "B" + System.nanoTime();
        request.fastPayMrchCode = "M1";
        request.aliPayMrchCode = "A1";
        request.unionPayMrchCode = "U1";
        return request;
    }

    /**
     * Opens the pay way list and taps the row at position. PayFlow.pick builds the row from the
     * adapter, so the tap works without a laid-out list. In these tests, 2 is Alipay and 3 is the
     * UnionPay wallet.
     */
    private static void choose(PayCenterActivity center, int position) {
        center.findViewById(R.id.goto_pay_way_rl).performClick();
        PayFlow.pick((ListView) center.findViewById(R.id.pay_way_list), position, R.id.item_rl);
    }

    /**
     * Fails unless the started screen is the result page, then returns the CommonPayInfo passed to
     * it under the key commonPayInfo.
     */
    private static CommonPayInfo resultOf(ShadowActivity.IntentForResult started) {
        assertEquals(PayResultActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent.getParcelableExtra("commonPayInfo");
    }

    @Test
    public void aBoundCardPaysThroughTheKeyboardAndQuickPay() throws Exception {
        PayCenterActivity center = flow.openPayCenter(request());
        // The request amount 12.5 is shown with a currency sign and two decimals: ¥12.50.
        assertEquals("¥12.50", ((TextView) center.findViewById(R.id.amount_tv)).getText().toString());
        // The card bound last has the highest card order and is chosen.
        assertEquals("中国银行信用卡  尾号7890", PayFlow.payWay(center));

        center.findViewById(R.id.confirm_pay_btn).performClick();
        PayFlow.enterPin(center, "123456");
        PayFlow.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("余额不足，未完成支付", ShadowToast.getTextOfLatestToast());

        PayServerSetup.paid(flow.server);
        SystemClockTicks.pass();
        center.findViewById(R.id.confirm_pay_btn).performClick();
        PayFlow.enterPin(center, "123456");
        // waitFor polls up to 500 times, 10 ms apart, idling the main looper each time, so the
        // asynchronous pay reply can arrive.
        PayFlow.waitFor(() -> shadowOf(center).peekNextStartedActivityForResult() != null);
        CommonPayInfo result = resultOf(PayFlow.started(center));
        assertEquals("success", result.getPayResult());
        // The result keeps the request's amount string as sent, 12.5 and not 12.50.
        assertEquals("12.5", result.getAmount());
    }

    @Test
    public void alipayOpensItsPageAndTheResultIsQueried() throws Exception {
        ExtPPLRequest.PayRequest request = request();
        PayCenterActivity center = flow.openPayCenter(request);
        choose(center, 2);
        assertEquals("支付宝支付", PayFlow.payWay(center));
        center.findViewById(R.id.confirm_pay_btn).performClick();
        PayFlow.waitFor(() -> shadowOf(center).peekNextStartedActivityForResult() != null);
        // started consumes the queued start, so later calls on center see only newer screens.
        Intent h5 = PayFlow.started(center).intent;
        assertEquals(H5PayActivity.class.getName(), h5.getComponent().getClassName());
        // Built through a controller so the test can later walk the page through pause, stop,
        // restart and start.
        org.robolectric.android.controller.ActivityController<H5PayActivity> controller = Robolectric.buildActivity(H5PayActivity.class, h5).setup();
        H5PayActivity page = controller.get();
        android.webkit.WebView web = page.findViewById(R.id.wv_h5_pay);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/test/netpay/h5?billNo=" + request.billNo));

        // The page hands the order to the Alipay app; coming back, the result is asked for.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?billNo=" + request.billNo);
        // The alipays URL is handed out as an intent to another app rather than loaded in the
        // WebView.
        assertEquals("alipays", PayFlow.started(page).intent.getData().getScheme());
        // Returning to the page runs the result query, and the query ends in an error result.
        controller.pause().stop().restart().start();
        PayFlow.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        CommonPayInfo result = resultOf(PayFlow.started(page));
        assertEquals("error", result.getPayResult());
    }

    @Test
    public void unionPayGoesToTheWalletAndItsAnswerToTheResultPage() throws Exception {
        PayCenterActivity center = flow.openPayCenter(request());
        choose(center, 3);
        assertEquals("云闪付", PayFlow.payWay(center));
        center.findViewById(R.id.confirm_pay_btn).performClick();
        // Without the wallet package installed, confirming shows only a toast and starts nothing.
        assertEquals("未安装云闪付，请先安装再进行支付！", ShadowToast.getTextOfLatestToast());

        PackageInfo wallet = new PackageInfo();
        wallet.packageName = com.unionpay.UPPayAssistEx.WALLET_PACKAGE;
        // Registers a package under UPPayAssistEx.WALLET_PACKAGE, so the install check passes on
        // the next click.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wallet);
        SystemClockTicks.pass();
        center.findViewById(R.id.confirm_pay_btn).performClick();
        PayFlow.waitFor(() -> shadowOf(center).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult walletStart = PayFlow.started(center);
        assertEquals(UPPayStandInActivity.class.getName(), walletStart.intent.getComponent().getClassName());
        UPPayStandInActivity standIn = Robolectric.buildActivity(UPPayStandInActivity.class, walletStart.intent).setup().get();
        shadowOf(center).receiveResult(walletStart.intent, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
        CommonPayInfo result = resultOf(PayFlow.started(center));
        assertEquals("支付失败", result.getErrorInfo());
    }

    @Test
    public void theOtherEntriesWithAnEmptyRequestRecallTheirErrorAndClose() throws Exception {
        // With an empty request string, each entry starts its screen, which finishes at once and
        // recalls 输入数据错误. scanPay recalls with ViewConst.PAY_RESULT, while bindCard and unBindCard
        // recall with 10011.
        ExtPPLAPI.scanPay(flow.caller, "", flow::recall);
        assertTrue(PayFlow.next(flow.caller, ScanPayActivity.class).isFinishing());
        assertEquals(ViewConst.PAY_RESULT, flow.recallCode);
        assertEquals("输入数据错误", flow.recallData.getString("error_Info"));

        // Cleared between entries so each check reads the recall from the entry just made.
        flow.recallData = null;
        ExtPPLAPI.bindCard(flow.caller, "", flow::recall);
        assertTrue(PayFlow.next(flow.caller, AddBankCardActivity.class).isFinishing());
        assertEquals(10011, flow.recallCode);
        assertEquals("输入数据错误", flow.recallData.getString("error_Info"));

        flow.recallData = null;
        ExtPPLAPI.unBindCard(flow.caller, "", flow::recall);
        assertTrue(PayFlow.next(flow.caller, BankCardListActivity.class).isFinishing());
        assertEquals(10011, flow.recallCode);
        assertEquals("输入数据错误", flow.recallData.getString("error_Info"));
    }

    @Test
    public void anEmptyRequestNoPayWayAndCloseEndInTheirRecalls() throws Exception {
        // openPayCenter sends a null request as an empty string and skips waiting for a pay way.
        assertTrue(flow.openPayCenter(null).isFinishing());
        assertEquals(ViewConst.PAY_RESULT, flow.recallCode);
        assertEquals("输入数据错误", flow.recallData.getString("error_Info"));

        ExtPPLRequest.PayRequest none = request();
        // With no merchant code there is no pay way to offer, and the center recalls 未配置有效的支付方式.
        none.fastPayMrchCode = none.aliPayMrchCode = none.unionPayMrchCode = null;
        flow.recallData = null;
        ExtPPLAPI.pay(flow.caller, ExtPPLAPI.toPPLString(none), flow::recall);
        PayFlow.next(flow.caller, PayCenterActivity.class);
        assertEquals("未配置有效的支付方式", flow.recallData.getString("error_Info"));

        PayCenterActivity center = flow.openPayCenter(request());
        // A back press cancels the payment. The recall arrives only after the main looper runs,
        // and afterwards no pay result recall remains registered.
        center.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("用户取消支付", flow.recallData.getString("error_Info"));
        assertTrue(center.isFinishing());
        assertNull(ExtPPLAPI.getPayResultRecall());
    }
}

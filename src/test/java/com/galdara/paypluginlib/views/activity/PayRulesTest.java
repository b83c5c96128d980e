/*
 * Checks rules that the pay center keeps across attempts and sessions. An order is reused for the
 * same bill and channel. The last used channel becomes the next default while the merchant still
 * offers it. A re-queried empty card list keeps its rows, and the wallet's answer maps to a
 * result. Money strings convert between yuan and fen. Each test binds one card for u1 and builds
 * its orders with PayCenterActivityTest.request().
 */
package com.galdara.paypluginlib.views.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.common.CommonUtils;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.galdara.paypluginlib.model.info.CommonPayInfo;
import com.galdara.paypluginlib.views.Fragment.PayHelperFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.payserver.PayServerSetup;

@RunWith(RobolectricTestRunner.class)
public class PayRulesTest extends PayFlowTest {


    @Before
    public void start() throws Exception {
        // A single card, so the first pay center opens on it.
        PayServerSetup.bind(flow.server, "u1", "6222021234567890123", "0");
    }


    @Test
    public void anOrderIsKeptPerChannelAndTheChannelIsChosenNextTime() throws Exception {
        ExtPPLRequest.PayRequest request = PayCenterActivityTest.request();
        PayCenterActivity center = flow.openPayCenter(request);
        assertEquals("工商银行借记卡  尾号0123", PayFlow.payWay(center));
        center.findViewById(R.id.goto_pay_way_rl).performClick();
        // Row 1 is Alipay here, which the H5 page start below confirms.
        PayFlow.pick((ListView) center.findViewById(R.id.pay_way_list), 1, R.id.item_rl);
        center.findViewById(R.id.confirm_pay_btn).performClick();
        PayFlow.waitFor(() -> shadowOf(center).peekNextStartedActivityForResult() != null);
        assertEquals(H5PayActivity.class.getName(), PayFlow.started(center).intent.getComponent().getClassName());

        // The same bill on the same channel needs no new order: the server is gone, the page opens.
        flow.server.stop();
        SystemClockTicks.pass();
        center.findViewById(R.id.confirm_pay_btn).performClick();
        // started is read without any wait, so the H5 page is started synchronously on this second
        // click.
        assertEquals(H5PayActivity.class.getName(), PayFlow.started(center).intent.getComponent().getClassName());

        flow.server.stop();
        // A new PayFlow gives a new server and a new init, yet the earlier channel choice still
        // applies. The flow field is replaced because PayFlowTest's @After stops only the server
        // of the flow it holds.
        PayFlow again = new PayFlow();
        flow = again;
        PayServerSetup.bind(flow.server, "u1", "6222021234567890123", "0");
        // A request with a new bill still opens on Alipay, the channel used last.
        assertEquals("支付宝支付", PayFlow.payWay(flow.openPayCenter(PayCenterActivityTest.request())));

        // A merchant without Alipay: the saved channel is not offered, the card is chosen.
        ExtPPLRequest.PayRequest noAlipay = PayCenterActivityTest.request();
        noAlipay.aliPayMrchCode = null;
        // With the Alipay code removed from the request, the saved channel is skipped and the pay
        // center falls back to the bound card.
        assertEquals("工商银行借记卡  尾号0123", PayFlow.payWay(flow.openPayCenter(noAlipay)));
    }

    @Test
    public void aRequeriedEmptyCardListListsEachChannelOnce() throws Exception {
        ExtPPLRequest.PayRequest request = PayCenterActivityTest.request();
        // u2 has no bound card, so the pay way shows 请绑定银行卡用于支付 and the list holds two rows.
        request.userId = "u2";
        PayCenterActivity center = flow.openPayCenter(request);
        assertEquals("请绑定银行卡用于支付", PayFlow.payWay(center));
        ListView list = center.findViewById(R.id.pay_way_list);
        assertEquals(2, list.getAdapter().getCount());

        // Back from adding a card, the list is asked for again.
        ((android.widget.TextView) center.findViewById(R.id.pay_way_tv)).setText("");
        // The result goes straight to the helper fragment, found by its tag, with request code
        // 10010 and RESULT_OK.
        center.getSupportFragmentManager().findFragmentByTag("payHelperFragment").onActivityResult(10010, android.app.Activity.RESULT_OK, null);
        PayFlow.waitFor(() -> PayFlow.payWay(center).length() > 0);
        assertEquals("请绑定银行卡用于支付", PayFlow.payWay(center));
        // Still two rows after the second query, so the channel rows are not added a second time.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void theWalletsAnswerMapsToTheResult() throws Exception {
        PayCenterActivity center = flow.openPayCenter(PayCenterActivityTest.request());
        PayHelperFragment fragment = (PayHelperFragment) center.getSupportFragmentManager().findFragmentByTag("payHelperFragment");
        // Each row holds the wallet's pay_result, the expected payResult and the expected
        // errorInfo.
        String[][] answers = {{"success", "success", "支付成功"}, {"fail", "error", "支付失败"}, {"cancel", "error", "支付被取消"}};
        for (String[] answer : answers) {
            // Each call starts a new result page, and started consumes it before the next row is
            // checked.
            fragment.handleActivityResult(10, 0, new Intent().putExtra("pay_result", answer[0]));
            CommonPayInfo info = PayFlow.started(center).intent.getParcelableExtra("commonPayInfo");
            assertEquals(answer[1], info.getPayResult());
            assertEquals(answer[2], info.getErrorInfo());
        }
        // A missing result intent is also reported as 支付失败.
        fragment.handleActivityResult(10, 0, null);
        CommonPayInfo none = PayFlow.started(center).intent.getParcelableExtra("commonPayInfo");
        assertEquals("支付失败", none.getErrorInfo());
    }

    @Test
    public void moneyIsConvertedBetweenYuanAndFen() {
        // Mode 0 turns yuan into fen (12.5 becomes 1250). Mode 1 turns fen into yuan with two
        // decimals (1250 becomes 12.50). Mode -1 rewrites yuan with two decimals (12.5 becomes
        // 12.50). Input that cannot be parsed gives the empty string.
        assertEquals("1250", CommonUtils.moneyTran("12.5", 0));
        assertEquals("12.50", CommonUtils.moneyTran("1250", 1));
        assertEquals("12.50", CommonUtils.moneyTran("12.5", -1));
        assertEquals("", CommonUtils.moneyTran("abc", 0));
        // formatRMBMoney adds ¥ and pads to two decimals: 0.1 becomes ¥0.10.
        assertEquals("¥0.10", CommonUtils.formatRMBMoney("0.1"));
    }
}

package com.galdara.paypluginlib.views.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.extInterface.ExtPPLAPI;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.galdara.paypluginlib.manager.SessionManager;
import com.galdara.test.TestUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.payserver.PayServerSetup;

@RunWith(RobolectricTestRunner.class)
public class UnbindCardTest extends PayFlowTest {




    @Test
    public void theUsersCardsAreListedAndOneIsUnboundWithThePin() throws Exception {
        SessionManager.getInstance().setUserInfo(TestUtils.getTestAddBankCardUsrinfo());
        String user = SessionManager.getUserInfo().userId;
        PayServerSetup.bind(flow.server, user, "6222021234567890123", "0");
        PayServerSetup.bind(flow.server, user, "6259651234567890", "1");
        ExtPPLRequest.BankCardRequest request = new ExtPPLRequest.BankCardRequest();
        request.userId = user;
        request.userName = SessionManager.getUserInfo().loginName;
        ExtPPLAPI.unBindCard(flow.caller, ExtPPLAPI.toPPLString(request), flow::recall);
        BankCardListActivity cards = PayFlow.next(flow.caller, BankCardListActivity.class);
        ListView list = cards.findViewById(R.id.ci_quickcards_listview);
        PayFlow.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());

        PayFlow.pick(list, 0, R.id.ci_attention_btn_cance);
        PayFlow.enterPin(cards, "123456");
        PayFlow.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(ViewConst.BIND_CARD, flow.recallCode);
        assertEquals("6259651234567890", ((com.galdara.paypluginlib.model.info.BindCardItemInfo) list.getAdapter().getItem(0)).bankCardNo);

        PayFlow.pick(list, 0, R.id.ci_attention_btn_cance);
        PayFlow.enterPin(cards, "123456");
        PayFlow.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.ci_quickcard_empty).getVisibility());
    }
}

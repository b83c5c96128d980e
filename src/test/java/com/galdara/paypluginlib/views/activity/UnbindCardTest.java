/*
 * Checks the card list that ExtPPLAPI.unBindCard opens for a user whose two cards are bound
 * directly on the test pay server. Every step goes through the caller's API and taps on the
 * screens, and PayFlow.waitFor runs the main thread until the server's answers arrive. The add
 * button asks for the PIN before any bind screen opens, a number that is already bound is refused
 * with the bind prompt, and each unbind confirmed by the PIN removes one row until the empty view
 * shows.
 */
package com.galdara.paypluginlib.views.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.extInterface.ExtPPLAPI;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;
import com.galdara.paypluginlib.manager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.payserver.PayServerSetup;

@RunWith(RobolectricTestRunner.class)
public class UnbindCardTest extends PayFlowTest {

    @Test
    public void theUsersCardsAreListedAndOneIsUnboundWithThePin() throws Exception {
        // A fresh process: no payment has set a session user.
        SessionManager.getInstance().setUserInfo(null);
        String user = "000100000001";
        PayServerSetup.bind(flow.server, user, "6222021234567890123", "0");
        PayServerSetup.bind(flow.server, user, "6259651234567890", "1");
        ExtPPLRequest.BankCardRequest request = new ExtPPLRequest.BankCardRequest();
        request.userId = user;
        request.userNo = "n1";
        request.userName = "13900001111";
        ExtPPLAPI.unBindCard(flow.caller, ExtPPLAPI.toPPLString(request), flow::recall);
        BankCardListActivity cards = PayFlow.next(flow.caller, BankCardListActivity.class);
        ListView list = cards.findViewById(R.id.ci_quickcards_listview);
        // The rows arrive asynchronously from the server, so the count is polled; two rows match
        // the two cards bound above.
        PayFlow.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());

        // The list's add button asks for the PIN first: cancelled, no bind screen opens.
        cards.findViewById(R.id.ci_add_quickcard).performClick();
        PayFlow.next(cards, com.galdara.inputpasswdlib.activity.KeyBoardActivity.class).onBackPressed();
        // Backing out of the keyboard must start nothing, so no bind screen opens without the PIN.
        org.junit.Assert.assertNull(org.robolectric.Shadows.shadowOf(cards).getNextStartedActivity());

        // With the PIN it binds for the same user: the card check knows the user's cards.
        org.robolectric.shadows.ShadowToast.reset();
        // Without this pause the second tap would fall inside the one-second click filter and be
        // dropped.
        SystemClockTicks.pass();
        cards.findViewById(R.id.ci_add_quickcard).performClick();
        PayFlow.enterPin(cards, "123456");
        AddBankCardActivity add = PayFlow.next(cards, AddBankCardActivity.class);
        ((EditText) add.findViewById(R.id.mycard_add_cardnum_input)).setText("6222021234567890123");
        add.findViewById(R.id.mycard_add_cardnum_btn_next).performClick();
        PayFlow.waitFor(() -> PayFlow.toast() != null);
        // The typed number is the first bound card's, so the check refuses it with the bind
        // prompt.
        assertEquals(add.getString(R.string.ppl_bind_card_prompt), PayFlow.toast());

        // The unbind names the user by both the id and the number.
        PayFlow.pick(list, 0, R.id.ci_attention_btn_cance);
        PayFlow.enterPin(cards, "123456");
        PayFlow.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(ViewConst.BIND_CARD, flow.recallCode);
        // The remaining row must be the second card, so the unbound row 0 was the first.
        assertEquals("6259651234567890", ((com.galdara.paypluginlib.model.info.BindCardItemInfo) list.getAdapter().getItem(0)).bankCardNo);

        PayFlow.pick(list, 0, R.id.ci_attention_btn_cance);
        PayFlow.enterPin(cards, "123456");
        PayFlow.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.ci_quickcard_empty).getVisibility());
    }
}

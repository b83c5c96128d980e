/*
 * Pairs a presenter that checks a card number with a view that shows a message or moves on with
 * the check's result.
 */
package com.galdara.paypluginlib.views.contract;

import com.galdara.paypluginlib.net.actionParamsNew.AccountBankCardSupplyCheckAction;

public interface AddBankCardContract {
    interface View {
        void showMsg(String msg);
        void toInputCardView(AccountBankCardSupplyCheckAction.BankCardSupplyCheckResult result);
    }

    interface Presenter {
        void verifyCardInfo(String cardNumber);
    }

    interface Model {
    }
}

/*
 * Pairs a presenter that queries supported banks with a view that receives a ready list adapter or
 * shows a message.
 */
package com.galdara.paypluginlib.views.contract;

import com.galdara.paypluginlib.views.adapter.SupportBankListAdapter;

public interface AddBankCardSupportListContract {
    interface View {
        void showMsg(String msg);
        void setListAdapter(SupportBankListAdapter adapter);
    }

    interface Presenter {
        void querySupportBanks();
    }

    interface Model {
    }
}

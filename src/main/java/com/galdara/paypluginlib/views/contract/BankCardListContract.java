/*
 * Pairs a presenter that fetches bound cards with a view taking a list adapter, a message or an
 * integer state.
 */
package com.galdara.paypluginlib.views.contract;

public interface BankCardListContract {
    interface View {
        void showMsg(String msg);
        void setQuickCardListAdapter(android.widget.BaseAdapter adapter);

        void setViewState(int type);
    }

    interface Presenter {
        void getBindCardList();
    }

    interface Model {
    }
}

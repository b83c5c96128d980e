/*
 * Pairs a presenter that requests an SMS code and binds the card with it, with a view driving the
 * send button's states.
 */
package com.galdara.paypluginlib.views.contract;

public interface AddBankCardVerifyCodeContract {
    interface View {
        void showMsg(String msg);
        void startSmsButtonRequest();

        void startSmsButtonWaiting();

        void stopSmsButtonWaiting();
    }

    interface Presenter {
        void getSmsCode();

        void bindCard(String smsCode);
    }

    interface Model {
    }
}

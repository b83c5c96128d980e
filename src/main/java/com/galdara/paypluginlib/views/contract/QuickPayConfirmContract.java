/*
 * Pairs a presenter that requests an SMS code and confirms payment with it, with a view that
 * drives the send button, shows hint text or messages, and opens the result.
 */
package com.galdara.paypluginlib.views.contract;

import com.galdara.paypluginlib.model.info.CommonPayInfo;

public interface QuickPayConfirmContract {
    interface View {
        void showMsg(String msg);
        void startSmsButtonRequest();

        void startSmsButtonWaiting();

        void stopSmsButtonWaiting();

        void toPayResultView(CommonPayInfo payInfo);

        void setHintInfo(String info);
    }

    interface Presenter {
        void getSmsCode();

        void comfirmPay(String authcode);
    }

    interface Model {
    }
}

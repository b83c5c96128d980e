/*
 * Declares the roles of the main payment screen. The view shows amount, order number, pay way, pay
 * method info and messages, and can open the result, confirm or request-carrying pay screen. The
 * presenter loads data, tells whether fast pay is supported, lists bank cards, confirms with a
 * chosen way and handles activity results given to it. The model maps a channel to a pay type,
 * stores a pay type alone or with card number and bank name, and returns the pay info.
 */
package com.galdara.paypluginlib.views.contract;

import android.content.Intent;

import com.galdara.paypluginlib.model.info.CommonPayInfo;
import com.galdara.paypluginlib.model.info.PayRequestInfo;
import com.galdara.paypluginlib.views.model.PayHelperModel;

public interface PayHelperContract {
    interface View {
        void showMsg(String msg);
        void changeViewState(int state);

        void setPayWay(String payWay);

        void setOrderNum(String orderNum);

        void toPayResultView(CommonPayInfo payInfo);

        void toPayAlipayView(CommonPayInfo payInfo, PayRequestInfo payRequest);

        void setAmount(String amount);

        void setPayMethodInfo(CommonPayInfo payInfo);

        void toConfirmPayView(CommonPayInfo payInfo);
    }

    interface Presenter {
        boolean isSupportFastPay();

        void confirmPay(String payWay);

        void queryBankCardList();

        void queryData();

        void handleActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface Model {
        String getPayType(String channel);

        void savePayType(String salesType);

        void savePayType(String salesType, String cardno, String bankName);

        PayHelperModel.PayInfoModel getPayInfo();
    }
}

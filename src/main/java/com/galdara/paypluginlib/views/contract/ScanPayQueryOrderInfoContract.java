/*
 * The presenter handles a scanned code and confirms an amount; the view opens the scanner and
 * shows amounts.
 */
package com.galdara.paypluginlib.views.contract;

public interface ScanPayQueryOrderInfoContract {
    interface View {
        void openScanView();

        void setPayAmount(String amount);
    }

    interface Presenter {
        void handleCode(String code);

        void confirmPay(String amount);
    }

    interface Model {
    }
}

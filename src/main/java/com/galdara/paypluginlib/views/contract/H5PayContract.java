/*
 * Pairs a presenter that checks a payment's result with a view that opens the result screen for
 * it.
 */
package com.galdara.paypluginlib.views.contract;

import com.galdara.paypluginlib.model.info.CommonPayInfo;

public interface H5PayContract {
    interface View {
        void toPayResultView(CommonPayInfo payInfo);
    }

    interface Presenter {
        void checkPayResult();
    }

    interface Model {
    }
}

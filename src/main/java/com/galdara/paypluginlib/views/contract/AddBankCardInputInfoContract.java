/*
 * Pairs a presenter that takes phone, expiry and CVN2 input with a view that moves on carrying a
 * Bundle.
 */
package com.galdara.paypluginlib.views.contract;

public interface AddBankCardInputInfoContract {
    interface View {
        void toInputCardView(android.os.Bundle bundle);
    }

    interface Presenter {
        void nextStep(String userPhone, String cardExpirationYear, String creditCardCvn2);
    }

    interface Model {
    }
}

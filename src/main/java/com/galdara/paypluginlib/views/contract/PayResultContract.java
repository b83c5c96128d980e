/*
 * Declares view, presenter and model roles that have no methods.
 */
package com.galdara.paypluginlib.views.contract;

public interface PayResultContract {
    interface View {
    }

    interface Presenter {
    }

    interface Model {
    }
}

/*
 * Bare BankCardListContract.Model implementation, carrying no state and adding no behavior.
 */
package com.galdara.paypluginlib.views.model;

import com.galdara.paypluginlib.views.contract.BankCardListContract;

public class BankCardListModel implements BankCardListContract.Model {
}

/*
 * Empty AddBankCardSupportListContract.Model implementation, holding no data and defining no
 * behavior.
 */
package com.galdara.paypluginlib.views.model;

import com.galdara.paypluginlib.views.contract.AddBankCardSupportListContract;

public class AddBankCardSupportListModel implements AddBankCardSupportListContract.Model{
}

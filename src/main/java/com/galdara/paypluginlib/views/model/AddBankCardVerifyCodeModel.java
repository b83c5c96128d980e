/*
 * Implements AddBankCardVerifyCodeContract.Model with no fields and no methods of its own.
 */
package com.galdara.paypluginlib.views.model;

import com.galdara.paypluginlib.views.contract.AddBankCardVerifyCodeContract;

public class AddBankCardVerifyCodeModel implements AddBankCardVerifyCodeContract.Model{
}

package com.galdara.paypluginlib.views.model;

import com.galdara.paypluginlib.views.contract.PayResultContract;

public class PayResultModel implements PayResultContract.Model {
}

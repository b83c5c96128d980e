package com.galdara.paypluginlib.views.model;

import com.galdara.paypluginlib.views.contract.ScanPayQueryOrderInfoContract;

public class ScanPayQueryOrderInfoModel implements ScanPayQueryOrderInfoContract.Model {
}

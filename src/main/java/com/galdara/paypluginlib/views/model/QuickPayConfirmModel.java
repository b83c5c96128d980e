package com.galdara.paypluginlib.views.model;

import com.galdara.paypluginlib.views.contract.QuickPayConfirmContract;

public class QuickPayConfirmModel implements QuickPayConfirmContract.Model{
}

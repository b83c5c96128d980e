/*
 * Empty implementation of H5PayContract.Model, with no state and no methods.
 */
package com.galdara.paypluginlib.views.model;

import com.galdara.paypluginlib.views.contract.H5PayContract;

public class H5PayModel implements H5PayContract.Model {
}

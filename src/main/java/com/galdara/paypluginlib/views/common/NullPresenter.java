package com.galdara.paypluginlib.views.common;

import com.galdara.paypluginlib.mvpbase.RxPresenter;

/**
 * The presenter of a screen that has none of its own.
 */
public class NullPresenter extends RxPresenter<Object> {
}

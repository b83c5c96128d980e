package com.chinaums.smartcity.commonlib.rxBase;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RxViewUtils {

    /**
     * Clicks on the view, the first in each second only.
     */
    public static Disposable click(View view, Consumer<Object> onClick) {
        return RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(onClick);
    }
}

package com.chinaums.smartcity.commonlib.rxBase;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RxViewUtils {

    /**
     * Clicks on the view, the first in each second only.
     */
    public static Disposable click(View view, Consumer<Object> onClick) {
        return RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(onClick);
    }

    /**
     * A flow that fails at once with this message.
     */
    public static <T> Flowable<T> createErrorFlowable(String message) {
        return Flowable.error(new Exception(message));
    }

    /**
     * A flow made by the given source, buffered.
     */
    public static <T> Flowable<T> createFlowableRaw(FlowableOnSubscribe<T> source) {
        return Flowable.create(source, BackpressureStrategy.BUFFER);
    }
}

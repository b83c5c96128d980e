/*
 * RxJava subscriber that ignores items and completion and reports only errors, as a short toast of
 * the throwable's message.
 */
package com.chinaums.smartcity.commonlib.rxBase;

import android.content.Context;

import com.chinaums.smartcity.commonlib.utils.ActivityUtils;

import io.reactivex.subscribers.ResourceSubscriber;

public class HideSubscriber<T> extends ResourceSubscriber<T>{

    protected Context context;

    /**
     * 构造器
     * @param context The context to activity
     *
     */
    public HideSubscriber(Context context){

        this.context = context;

    }

    @Override
    public void onError(Throwable t) {
        // Without a context, errors are dropped; a null or empty message shows nothing, since
        // ToastUtils skips empty text.
        if (context != null){
            ActivityUtils.showToastShort(context,t.getMessage());
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T t) {

    }
}

/*
 * Checks server replies and moves the work onto the right threads. Each BaseResponse is flatMapped
 * through ResponseFunction, which turns a null or error response into an ApiException error and
 * passes a good one on unchanged. The stream is then subscribed on the IO scheduler and observed
 * on the Android main thread. Subscribers therefore receive only successful responses, and handle
 * both results and errors on the UI thread.
 */
package com.galdara.inputpasswdlib.net;

import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.exception.ApiException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class ResponseTransformer implements FlowableTransformer<BaseResponse, BaseResponse> {

    @Override
    public Publisher<BaseResponse> apply(Flowable<BaseResponse> upstream) {
        return upstream
                .flatMap(new ResponseFunction())
                .compose(rxSchedulerHelper());
    }


    //数据分流处理
    public static class ResponseFunction implements Function<BaseResponse, Publisher<BaseResponse>> {
        @Override
        public Publisher<BaseResponse> apply(final BaseResponse baseResponse) throws Exception {
            return checkResponse(baseResponse);
        }

        public Publisher<BaseResponse> checkResponse(final BaseResponse baseResponse) {
            if (baseResponse == null) {
                // A null reply becomes an error instead of an item, so downstream onNext never
                // receives null.
                return Flowable.error(new ApiException("网络返回数据为空"));
            }
            if (baseResponse.hasError()) {
                // A reply flagged by hasError becomes an error carrying the server's own message,
                // which reaches the subscriber's onError.
                return Flowable.error(new ApiException(baseResponse.getErrorMsg()));
            }
            // Emits exactly one item, the checked response, and then completes; BUFFER holds it
            // until downstream requests it.
            return Flowable.create(new FlowableOnSubscribe<BaseResponse>() {
                @Override
                public void subscribe(FlowableEmitter<BaseResponse> emitter) throws Exception {
                    emitter.onNext(baseResponse);
                    emitter.onComplete();
                }
            }, BackpressureStrategy.BUFFER);
        }
    }

    /**
     * 线程调度器
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {    //compose简化线程
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher apply(Flowable flowable) {
                return subscribeAndObserve(flowable);
            }

            public Flowable<T> subscribeAndObserve(Flowable<T> upstream) {
                // subscribeOn runs the request itself on an IO thread, while observeOn delivers
                // every signal on the main thread so callbacks may touch views.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}

/*
 * Offers two ways to send a request. execute does a blocking HTTP POST on the caller's thread and
 * maps the JSON answer to the given class. commonRequest wraps execute in a Flowable that runs it
 * on the io scheduler, turns an answer with an error code into an ApiException and delivers the
 * result on the main thread. The base URL is read from NetConfig on every call, so an environment
 * change takes effect from the next request.
 */
package com.galdara.netconnect.manager;

import android.app.Application;
import android.content.Context;

import com.galdara.netconnect.NetConfig;
import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.exception.ApiException;
import com.galdara.netconnect.utils.Convert;
import com.galdara.netconnect.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Posts requests as JSON to the pay server (NetConfig) and reads the answers.
 */
public class NetConnectManager {

    /**
     * One shared instance; it has no mutable fields, so concurrent calls share no state here.
     */
    private static final NetConnectManager instance = new NetConnectManager();
    /**
     * Applied to both connecting and reading, in milliseconds, so 30 seconds each.
     */
    private static final int TIMEOUT = 30 * 1000;

    public static NetConnectManager getInstance() {
        return instance;
    }

    /**
     * Nothing to set up: the server's address comes from NetConfig at each request.
     */
    public void defaultInit(Application application) {
    }

    /**
     * The answer on the main thread; a failed answer arrives as an ApiException that holds it.
     */
    public Flowable<BaseResponse> commonRequest(Context context, final BaseRequestParams request,
                                                final Class<? extends BaseResponse> responseClass) {
        // The request's action code serves as the path; hasError treats a null respCode as
        // success, so only a code other than 00 becomes an error.
        return Flowable.fromCallable(() -> (BaseResponse) execute(request.getActionCode(), request, responseClass))
                .flatMap(response -> response.hasError() ? Flowable.<BaseResponse>error(new ApiException(response))
                        : Flowable.just(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the request to path and reads the answer, on the calling thread.
     */
    public <T> T execute(String path, Object request, Class<T> responseClass) throws Exception {
        // The URL is the base plus the path; for example, the test environment with /pin/encrypt
        // gives the server followed by /test/pin/encrypt.
        String url = NetConfig.getBaseUrl() + path;
        String body = Convert.toJson(request);
        LogUtils.d("request {} {}", url, body);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 fails here as an ApiException that holds only a message,
            // so getCode on it returns -1.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new ApiException("网络错误：" + connection.getResponseCode());
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    answer.write(buffer, 0, len);
                }
            }
            String text = answer.toString("UTF-8");
            LogUtils.d("response {}", text);
            // A body that Gson cannot map throws here, and an empty body gives null.
            return Convert.fromJson(text, responseClass);
        } finally {
            connection.disconnect();
        }
    }
}

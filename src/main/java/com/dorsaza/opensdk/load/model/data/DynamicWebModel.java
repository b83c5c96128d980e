package com.dorsaza.opensdk.load.model.data;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.dorsaza.opensdk.load.model.reqres.AbsWebRequestModel;

/**
 * One request of a page: where it came from and, once read, its request model. The id is the
 * page's callback id, under which the answer goes back.
 */
public class DynamicWebModel {
    private final String id;
    private final Activity activity;
    private final WebView webView;
    private final Handler handler;
    private final JSONObject requestObj;
    private AbsWebRequestModel requestModel;

    public DynamicWebModel(String id, Activity activity, WebView webView, Handler handler, JSONObject requestObj) {
        this.id = id;
        this.activity = activity;
        this.webView = webView;
        this.handler = handler;
        this.requestObj = requestObj;
    }

    public String getId() {
        return id;
    }

    public Activity getActivity() {
        return activity;
    }

    public WebView getWebView() {
        return webView;
    }

    public Handler getHandler() {
        return handler;
    }

    public JSONObject getRequestObj() {
        return requestObj;
    }

    public AbsWebRequestModel getRequestModel() {
        return requestModel;
    }

    public void setRequestModel(AbsWebRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}

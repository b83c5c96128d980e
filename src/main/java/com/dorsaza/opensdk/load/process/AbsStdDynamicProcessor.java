package com.dorsaza.opensdk.load.process;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.dorsaza.opensdk.load.model.data.DynamicWebModel;
import com.dorsaza.opensdk.load.model.reqres.AbsWebRequestModel;
import com.dorsaza.opensdk.load.view.AbsBizWebView;
import com.dorsaza.opensdk.util.UmsLog;

/**
 * The common run of a processor: the request model is made, execute runs, and the page gets
 * {"errCode","errInfo","status"[,"data"]}: errCode "0000" and status "success" on success.
 * A synchronous processor answers success as soon as execute returns; an asynchronous one answers
 * later, from its own code or its onCallback.
 */
public abstract class AbsStdDynamicProcessor implements IDynamicProcessor {

    public static final String SUCCESS_CODE = "0000";

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getLevel(String bdcode) {
        return getLevel();
    }

    @Override
    public Boolean IsSynchronizedProcessor() {
        return getProcessorType() == DynamicRequestType.SYNCHRONIZED;
    }

    @Override
    public void process(DynamicWebModel model) throws Exception {
        model.setRequestModel(makeNewWebRequestModel(model));
        execute(model);
        if (IsSynchronizedProcessor()) {
            setRespAndCallWeb(model, createSuccessResponse(null));
        }
    }

    protected abstract void execute(DynamicWebModel model) throws Exception;

    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        return new AbsWebRequestModel(model.getRequestObj()) {
            @Override
            protected void initByRequest() {
            }
        };
    }

    @Override
    public void onDestory(Activity parent) throws Exception {
    }

    protected JSONObject createSuccessResponse(JSONObject data) {
        JSONObject resp = new JSONObject();
        resp.put("errCode", SUCCESS_CODE);
        resp.put("errInfo", "");
        resp.put("status", "success");
        if (data != null) {
            resp.put("data", data);
        }
        return resp;
    }

    protected JSONObject createErrorResponse(String errCode, String errInfo, String status) {
        return errorResponse(errCode, errInfo, status);
    }

    /**
     * The error answer, also for requests that reach no processor.
     */
    public static JSONObject errorResponse(String errCode, String errInfo, String status) {
        JSONObject resp = new JSONObject();
        resp.put("errCode", errCode);
        resp.put("errInfo", errInfo);
        resp.put("status", status);
        return resp;
    }

    protected JSONObject createErrorResponse(String errInfo, String status) {
        return createErrorResponse(status, errInfo, status);
    }

    protected void setRespAndCallWeb(DynamicWebModel model, JSONObject resp) {
        ((AbsBizWebView) model.getWebView()).callWeb(model.getId(), resp);
    }

    /**
     * Answers the page with the failure of this request.
     */
    protected void apiRunExceptionCallBack(DynamicWebModel model, Exception e) {
        UmsLog.e("", e);
        setRespAndCallWeb(model, createErrorResponse("error", String.valueOf(e.getMessage()), "error"));
    }
}

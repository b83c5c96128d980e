/*
 * Stores or reads a string under a key for the page, and answers asynchronously. The request model
 * reads action, key and value from the request's data object. execute hands that model to the
 * app's changeHistoryKey, and the key in the app's answer is the one used for storage. Because the
 * processor is asynchronous, the page gets its answer only from one of the four callback branches,
 * and each branch calls setRespAndCallWeb once.
 */
package com.dorsaza.opensdk.load.process;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorsaza.opensdk.load.model.data.DynamicWebModel;
import com.dorsaza.opensdk.load.model.reqres.AbsWebRequestModel;
import com.dorsaza.opensdk.manager.OpenDelegateManager;
import com.dorsaza.opensdk.manager.OpenHistoryDataManager;
import com.dorsaza.opensdk.net.base.BaseResponse;
import com.dorsaza.opensdk.net.base.IRequestCallback;

/**
 * The page stores ("action":"set") or reads ("action":"get") a value under a key; the app may
 * change the key first (changeHistoryKey).
 */
public class HistoryDataProcessor extends AbsStdDynamicProcessor {

    public class HistoryDataRequestModel extends AbsWebRequestModel {
        private String action;
        private String key;
        private String value;

        public HistoryDataRequestModel(JSONObject request) {
            super(request);
        }

        @Override
        protected void initByRequest() {
            // This runs from the super constructor, before this class's own field setup. The three
            // fields have no initializers, so the values set here are kept. A request without a
            // data object makes getJSONObject return null, and the call throws here, which stops
            // process before execute runs.
            JSONObject data = getRequest().getJSONObject("data");
            action = data.getString("action");
            key = data.getString("key");
            value = data.getString("value");
        }

        public String getAction() {
            return action;
        }

        public String getKey() {
            return key;
        }

        /**
         * This is the only setter. The model is handed to changeHistoryKey, so the app's side can
         * change the key there.
         */
        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        return new HistoryDataRequestModel(model.getRequestObj());
    }

    @Override
    protected void execute(final DynamicWebModel model) throws Exception {
        final HistoryDataRequestModel requestModel = (HistoryDataRequestModel) model.getRequestModel();
        OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate().changeHistoryKey(model.getActivity(),
                requestModel, new IRequestCallback() {
                    @Override
                    public void onSuccess(Context context, BaseResponse resp) {
                        // Storage uses the key from the app's raw answer, not
                        // requestModel.getKey(). For example, a page key "k1" answered with
                        // {"key":"u42_k1"} stores the value under "u42_k1".
                        String key = JSON.parseObject(resp._rawJson).getString("key");
                        JSONObject data = new JSONObject();
                        // Any action other than "set", null included, is a read. A set answers
                        // success with an empty data object, and a read answers {"value": the
                        // stored text, or "" when none}.
                        if ("set".equals(requestModel.getAction())) {
                            OpenHistoryDataManager.setHistoryData(key, requestModel.getValue());
                        } else {
                            data.put("value", OpenHistoryDataManager.getHistoryStringData(key, ""));
                        }
                        setRespAndCallWeb(model, createSuccessResponse(data));
                    }

                    @Override
                    public void onError(Context context, String errorCode, String errorMessage, BaseResponse resp) {
                        setRespAndCallWeb(model, createErrorResponse(errorCode, errorMessage, "error"));
                    }

                    @Override
                    public void onNetError(Context context, String errorCode, String errorMessage, int statusCode) {
                        setRespAndCallWeb(model, createErrorResponse(errorCode, errorMessage, "error"));
                    }

                    @Override
                    public void onTimeout(Context context) {
                        // The two-argument createErrorResponse puts "timeout" into both errCode
                        // and status.
                        setRespAndCallWeb(model, createErrorResponse("timeout", "timeout"));
                    }
                });
    }

    @Override
    public void onCallback(DynamicWebModel model, int requestCode, Intent data) throws Exception {
    }

    @Override
    public DynamicRequestType getProcessorType() {
        // Asynchronous, so handleRequest keeps the request in its waiting map until one of the
        // callbacks above answers it.
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        return 1008;
    }
}

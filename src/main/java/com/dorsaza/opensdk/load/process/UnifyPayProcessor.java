/*
 * Forwards a unified payment request from the web page to a payment delegate and turns the
 * delegate's result Intent into a response for the page. execute posts work to the model's
 * handler, which passes the activity, this processor's type code and the request JSON to the
 * delegate along with a callback. That callback routes the result into onCallback, and an
 * exception from either step goes to apiRunExceptionCallBack. onCallback reads the pay_result
 * extra and maps it to a success or error response, while makeNewWebRequestModel supplies a model
 * that parses the channel and payment data from the request.
 */
package com.dorsaza.opensdk.load.process;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dorsaza.opensdk.load.model.data.DynamicWebModel;
import com.dorsaza.opensdk.load.model.reqres.AbsWebRequestModel;
import com.dorsaza.opensdk.load.process.listener.DynamicAPICallback;
import com.dorsaza.opensdk.manager.OpenDelegateManager;

/**
 * 统一支付处理器
 */
public class UnifyPayProcessor extends AbsStdDynamicProcessor {

    /**
     * Request model whose fields come from the nested data object of the request JSON.
     */
    private class UnifyPayRequestModel extends AbsWebRequestModel{

        /**
         * 支付渠道标识
         */
        private int payChannel;

        /**
         * 支付渠道相关数据信息
         */
        private String payData;

        public UnifyPayRequestModel(JSONObject obj) {
            super(obj);
        }

        @Override
        protected void initByRequest() {
            // Fastjson's getIntValue yields 0 when payChannel is absent, and getString yields null
            // for a missing payData.
            JSONObject obj = getRequest().getJSONObject("data");
            payChannel = obj.getIntValue("payChannel");
            payData = obj.getString("payData");
        }

        public int getPayChannel() {
            return payChannel;
        }

        public String getPayData() {
            return payData;
        }

    }

    /**
     * 支付回调业务标识
     */
    public static final int UNIFY_PAY_RESULT = 1000;

    @Override
    public DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    protected void execute(final DynamicWebModel model) throws Exception {
        model.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    DynamicAPICallback callback = new DynamicAPICallback() {
                        @Override
                        public void onAPICallback(int requestCode, Intent data) {
                            // Exceptions thrown while building the response are reported through
                            // apiRunExceptionCallBack instead of escaping the delegate's callback.
                            try {
                                // 处理后续的结果
                                onCallback(model, requestCode, data);
                            } catch (Exception ex) {
                                apiRunExceptionCallBack(model, ex);
                            }
                        }
                    };
                    // The delegate receives the full request JSON as text together with getType(),
                    // 3102, rather than the parsed channel fields.
                    OpenDelegateManager
                            .getProcessDelegate()
                            .getOpenDynamicProcessorDelegate()
                            .processUnifyPay(model.getActivity(),
                                    getType(),
                                    model.getRequestObj().toString(),
                                    callback);
                } catch (Exception ex) {
                    apiRunExceptionCallBack(model, ex);
                }
            }
        });
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        return new UnifyPayRequestModel(model.getRequestObj());
    }

    @Override
    public int getType() {
        return 3102;
    }

    @Override
    public void onCallback(DynamicWebModel model, int requestCode, Intent data) throws Exception {
        // A null Intent and a missing pay_result extra are both answered as a failed payment.
        if(data == null){
            setRespAndCallWeb(model, createErrorResponse("error","支付失败","error"));
            return;
        }
        Bundle bundle = data.getExtras();
        String result = bundle == null ? null : bundle.getString("pay_result");
        if(result == null){
            setRespAndCallWeb(model, createErrorResponse("error","支付失败","error"));
            return;
        }
        // Matching ignores case, so SUCCESS also counts as success; a value other than success,
        // fail or cancel matches no branch and sets no response.
        if(result.equalsIgnoreCase("success")){
            setRespAndCallWeb(model, createSuccessResponse(null));
        } else if(result.equalsIgnoreCase("fail")){
            setRespAndCallWeb(model, createErrorResponse("error","支付失败","error"));
        } else if(result.equalsIgnoreCase("cancel")){
            setRespAndCallWeb(model, createErrorResponse("error","支付被取消","error"));
        }
    }

}

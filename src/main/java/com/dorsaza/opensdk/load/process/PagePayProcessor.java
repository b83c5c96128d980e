/*
 * Starts a payment in the app for the page and answers with its result. execute posts to the
 * model's handler, and start then passes the request's data object, as JSON text, to the app's
 * processPagePay together with the callback from callbackOf. The app's result arrives in
 * onCallback, which has the app turn it into a pay response and answers success or error. start
 * and callbackOf are package-private, so a subclass can start another app flow with the same
 * callback path.
 */
package com.dorsaza.opensdk.load.process;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorsaza.opensdk.load.model.data.DynamicWebModel;
import com.dorsaza.opensdk.load.process.delegate.OpenPayDelegateParamDefined;
import com.dorsaza.opensdk.load.process.listener.DynamicAPICallback;
import com.dorsaza.opensdk.manager.OpenDelegateManager;

/**
 * 页面支付处理器: the app starts the payment; its result becomes the page's answer.
 */
public class PagePayProcessor extends AbsStdDynamicProcessor {

    @Override
    protected void execute(final DynamicWebModel model) throws Exception {
        model.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // String.valueOf gives "null" when the request has no data object.
                    start(model, String.valueOf(model.getRequestObj().getJSONObject("data")), callbackOf(model));
                } catch (Exception e) {
                    apiRunExceptionCallBack(model, e);
                }
            }
        });
    }

    /**
     * Hands the page's data to the app, which reports the result to the callback.
     */
    void start(DynamicWebModel model, String data, DynamicAPICallback callback) {
        OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate().processPagePay(
                model.getActivity(), getType(), data, null, callback);
    }

    /**
     * Wraps onCallback so that any exception thrown there is answered to the page as an error
     * instead of being thrown back into the app's code.
     */
    DynamicAPICallback callbackOf(final DynamicWebModel model) {
        return new DynamicAPICallback() {
            @Override
            public void onAPICallback(int resultCode, Intent data) {
                try {
                    onCallback(model, resultCode, data);
                } catch (Exception e) {
                    apiRunExceptionCallBack(model, e);
                }
            }
        };
    }

    @Override
    public void onCallback(DynamicWebModel model, int resultCode, Intent data) throws Exception {
        OpenPayDelegateParamDefined.OpenPayResponse response = OpenDelegateManager.getProcessDelegate()
                .getOpenDynamicProcessorDelegate().processPagePayCallback(resultCode, data, model.getActivity());
        OpenPayDelegateParamDefined.OpenTransactionInfo info = response.openTransactionResult;
        // The transaction's fields become the result's keys. The openResponseMap entries are added
        // after them and replace any key with the same name.
        JSONObject result = info == null ? new JSONObject() : (JSONObject) JSON.toJSON(info);
        if (response.openResponseMap != null) {
            result.putAll(response.openResponseMap);
        }
        // Success needs a transaction whose callResultStatus is exactly "success". With no
        // transaction at all, the answer has errCode and status "error" and a fixed failure text.
        if (info != null && "success".equals(info.callResultStatus)) {
            setRespAndCallWeb(model, createSuccessResponse(result));
        } else {
            setRespAndCallWeb(model, createErrorResponse(info == null ? "error" : info.errCode,
                    info == null ? "支付失败" : info.resultDesc, info == null ? "error" : info.callResultStatus));
        }
    }

    @Override
    public DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        return 3002;
    }
}

/*
 * Reuses PagePayProcessor's posting, its callback wrapping and its asynchronous type. It opens the
 * app's pay center instead and reads the result from text.
 */
package com.dorsaza.opensdk.load.process;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dorsaza.opensdk.load.model.data.DynamicWebModel;
import com.dorsaza.opensdk.load.process.listener.DynamicAPICallback;
import com.dorsaza.opensdk.manager.OpenDelegateManager;
import com.dorsaza.opensdk.util.JsonUtils;

/**
 * 支付中心处理器: the app shows its pay center; the result text ({"errCode","errInfo",...})
 * becomes the page's answer, success on "0000".
 */
public class ShowPayCenterProcessor extends PagePayProcessor {

    @Override
    void start(DynamicWebModel model, String data, DynamicAPICallback callback) {
        OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate().processShowPayCenter(
                model.getActivity(), getType(), data, null, callback);
    }

    @Override
    public void onCallback(DynamicWebModel model, int resultCode, Intent data) throws Exception {
        String text = OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate()
                .processShowPayCenterCallback(resultCode, data, model.getActivity());
        JSONObject result = JsonUtils.convert2Json(text);
        // The app's result text is parsed into an object. An errCode of "0000" answers success
        // with the whole parsed object as data. Any other code answers with that errCode and
        // errInfo and the status "error".
        if (SUCCESS_CODE.equals(result.getString("errCode"))) {
            setRespAndCallWeb(model, createSuccessResponse(result));
        } else {
            setRespAndCallWeb(model, createErrorResponse(result.getString("errCode"), result.getString("errInfo"), "error"));
        }
    }

    @Override
    public int getType() {
        return 3005;
    }
}

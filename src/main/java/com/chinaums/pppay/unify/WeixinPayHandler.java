/*
 * Turns the result WeChat returns after launching a mini program into a unified code and message
 * for the app's pay listener. onResponse serialises the whole response to JSON and reads errCode
 * and errStr from the mini program's extMsg JSON, falling back to the response's own fields. It
 * passes both to the listener registered on UnifyPayPlugin. The context is held weakly, and the
 * plugin is looked up through that context rather than through the one passed to onResponse.
 */
package com.chinaums.pppay.unify;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinPayHandler implements WXPayResultListener {

    private WeakReference<Context> mContext;

    public WeixinPayHandler(Context context) {
        this.mContext = new WeakReference<Context>(context);
    }

    public void detach() {
        mContext = null;
        System.gc();
    }

    @Override
    public void onResponse(Context context, BaseResp resp) {
        String respStr = UnifyUtils.toJson(resp, BaseResp.class);

        // extMsg 为小程序回传的 JSON 数据，包含 errCode、errStr 等字段
        String extMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg;

        String errCode = null;
        String errStr = null;
        try {
            // If extMsg is missing, not JSON or lacks either key, the missing values come from
            // the response itself. The listener is still called.
            JSONObject extMsgObj = new JSONObject(extMsg);
            errCode = extMsgObj.getString("errCode");
            errStr = extMsgObj.getString("errStr");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            // errCode is non-null here only when it was read before reading errStr failed, so a
            // code from extMsg is kept while the message comes from the response.
            if (errCode == null) {
                errCode = getUnifyErrCode(resp.errCode);
            }
            errStr = resp.errStr;
        }

        // 回调结果
        if (UnifyPayPlugin.getInstance(mContext.get()).getListener() != null) {
            UnifyPayPlugin.getInstance(mContext.get()).getListener().onResult(errCode,
                    UnifyUtils.createResultInfo(errStr, null, respStr));
        }
    }

    /**
     * Maps the SDK error code to a four-character code; for example ERR_USER_CANCEL gives "1000",
     * and any code not listed gives "9999".
     */
    private String getUnifyErrCode(int errorCode) {
        switch (errorCode) {
            case BaseResp.ErrCode.ERR_OK:
                return "0000";

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return "1000";

            case BaseResp.ErrCode.ERR_SENT_FAILED:
                return "1002";

            default:
                return "9999";
        }
    }

    public void setListener(UnifyPayListener listener) {
        //do nothing
    }
}

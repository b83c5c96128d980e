/*
 * Receives WeChat SDK callbacks for this app, mainly the result of launching a WeChat mini program
 * for payment. The WeChat API is created and registered in onCreate. Each incoming intent,
 * including one delivered later through onNewIntent, goes to handleIntent, which dispatches to
 * onReq or onResp. A mini-program response is handed to the unified pay plugin and rebroadcast as
 * a PayResultEvent on the event bus. Every response finishes the activity.
 */
package com.chinaums.dalianbuy.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.jnsmartcity.R;
import com.chinaums.jnsmartcity.activity.splash.PayResultEvent;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.dorsaza.opensdk.util.UmsEventBusUtils;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        api =WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",true);
        api.registerApp("YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the new callback, not the one from
        // the first launch.
        setIntent(intent);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only mini-program launch responses carry a payment result; any other response type just
        // closes this activity.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) { // 小程序回调
            WXLaunchMiniProgram.Resp res = (WXLaunchMiniProgram.Resp) resp;
             String extraData = res.extMsg;
            // The pay plugin gets the raw response before the app's own event is posted.
            UnifyPayPlugin.getInstance(this).getWXListener().onResponse(this, resp);
            JSONObject jsonPay = JSONObject.parseObject(extraData);
            // The errCode comes from the mini program's extMsg JSON; DynamicBizActivity treats
            // "0000" as a successful payment, and no extMsg (a cancel) as a failed one.
            UmsEventBusUtils.post(new PayResultEvent(jsonPay == null ? null : jsonPay.getString("errCode")));

            finish();
        }else{
            finish();
        }
    }

}

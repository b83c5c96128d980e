/*
 * Drives a business web view's JavaScript bridge with net-connect requests and checks the script
 * the view evaluates for each outcome. connect sends a type 2051 request through the registered
 * Bridge interface, reads the processNetConnect call that SdkTestSupport recorded, and returns
 * that call's callback. answer then parses the JSON that the view passed to
 * window.umsBridgeCallback for one callback id. Each outcome needs its own connect, callback,
 * answer sequence, because answer reads only the last script the view evaluated.
 */
package com.dorsaza.opensdk.load.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorsaza.opensdk.SdkTestSupport;
import com.dorsaza.opensdk.cons.OpenConst;
import com.dorsaza.opensdk.load.process.NetConnectProcessor;
import com.dorsaza.opensdk.net.base.BaseResponse;
import com.dorsaza.opensdk.net.base.IRequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Net connect (2051): the app's processNetConnect is empty, so a delegate that answers stands in
 * for it here.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private JSONObject answer(AbsBizWebView view, String id) {
        // The bridge's answer goes through the main looper, so the looper is drained before the
        // evaluated script is read.
        ShadowLooper.idleMainLooper();
        String script = shadowOf(view).getLastEvaluatedJavascript();
        String prefix = "window.umsBridgeCallback(\"" + id + "\",";
        assertTrue(script, script.contains(prefix));
        // The payload is everything after the id and its comma, minus the final character, which
        // is the closing parenthesis; window.umsBridgeCallback("ok",{...}) yields {...}.
        return JSON.parseObject(script.substring(script.indexOf(prefix) + prefix.length(), script.length() - 1));
    }

    private IRequestCallback connect(AbsBizWebView view, String id) {
        AbsBizWebView.Bridge bridge = (AbsBizWebView.Bridge) shadowOf(view).getJavascriptInterface(AbsBizWebView.BRIDGE_NAME);
        // In the envelope, type 2051 selects net connect, callbackId routes the answer back, and
        // data holds the uri together with the page's own request data.
        bridge.request("{\"type\":2051,\"callbackId\":\"" + id + "\",\"data\":{\"uri\":\"/bus/lines\",\"data\":{\"city\":\"dl\"}}}");
        ShadowLooper.idleMainLooper();
        // The recorded arguments arrive as an array; the request model is the third element and
        // the callback is the fourth.
        Object[] call = (Object[]) SdkTestSupport.last("processNetConnect");
        NetConnectProcessor.NetConnectRequestModel model = (NetConnectProcessor.NetConnectRequestModel) call[2];
        assertEquals("/bus/lines", model.getUri());
        // The page sent only city, so boxId BOX1 is added by the bridge, and the page's own fields
        // are kept beside it.
        assertEquals("BOX1", model.getData().getString("boxId"));
        assertEquals("dl", model.getData().getString("city"));
        return (IRequestCallback) call[3];
    }

    @Test
    public void netConnectAnswersEachOutcome() throws Exception {
        SdkTestSupport.init(RuntimeEnvironment.getApplication());
        // setup() runs the host through create, start and resume before the web view is built on
        // it; the to extra carries a web address.
        SdkTestSupport.HostActivity host = Robolectric.buildActivity(SdkTestSupport.HostActivity.class,
                new Intent().putExtra("to", "https://pages.test/home")).setup().get();
        AbsBizWebView view = BizWebViewFactory.createBizWebView(host, new Handler(Looper.getMainLooper()));
        // config runs before any bridge call, because connect looks the interface up on the
        // configured view.
        view.config();

        BaseResponse resp = new BaseResponse() {
            public String getErrorCode() { return null; }
            public String getErrorMsg() { return null; }
            public boolean hasError() { return false; }
        };
        // The raw JSON body is what the success path hands back to the page under data, so
        // lines[0] must come back as "1".
        resp._rawJson = "{\"lines\":[\"1\"]}";
        connect(view, "ok").onSuccess(host, resp);
        assertEquals("1", answer(view, "ok").getJSONObject("data").getJSONArray("lines").getString(0));

        // A network error answers with its error code and the status error.
        connect(view, "net").onNetError(host, "E500", "服务器错误", 500);
        JSONObject net = answer(view, "net");
        assertEquals("E500", net.getString("errCode"));
        assertEquals("error", net.getString("status"));

        // A timeout answers with the status timeout and the SDK's connect-timeout message as
        // errInfo.
        connect(view, "late").onTimeout(host);
        JSONObject late = answer(view, "late");
        assertEquals(OpenConst.Message.CONNECT_TIMEOUT, late.getString("errInfo"));
        assertEquals("timeout", late.getString("status"));
    }
}

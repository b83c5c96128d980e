package com.dorsaza.opensdk.load.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorsaza.opensdk.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private AbsBizWebView view;

    @Before
    public void open() throws Exception {
        SdkTestSupport.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().putExtra("to", "https://pages.test/home?bottomToolbar=true");
        SdkTestSupport.HostActivity host = Robolectric.buildActivity(SdkTestSupport.HostActivity.class, intent).setup().get();
        view = BizWebViewFactory.createBizWebView(host, new Handler(Looper.getMainLooper()));
        view.config();
        view.loadUrl(new com.dorsaza.opensdk.download.process.ResourceProcessListener() {
            public void onUpdated() {
            }

            public void onError(String message, Exception e) {
            }
        });
        assertTrue(host.foot);
        assertEquals("https://pages.test/home?bottomToolbar=true", shadowOf(view).getLastLoadedUrl());
    }

    /** What the page's callback receives for its request. */
    private JSONObject ask(String id, String request) {
        AbsBizWebView.Bridge bridge = (AbsBizWebView.Bridge) shadowOf(view).getJavascriptInterface(AbsBizWebView.BRIDGE_NAME);
        bridge.request(request);
        ShadowLooper.idleMainLooper();
        String script = shadowOf(view).getLastEvaluatedJavascript();
        String prefix = "window.umsBridgeCallback(\"" + id + "\",";
        assertTrue(script, script.contains(prefix));
        return JSON.parseObject(script.substring(script.indexOf(prefix) + prefix.length(), script.length() - 1));
    }

    @Test
    public void requestsReachTheirProcessorsAndThePageGetsTheAnswer() {
        AbsBizWebView.Bridge bridge = (AbsBizWebView.Bridge) shadowOf(view).getJavascriptInterface(AbsBizWebView.BRIDGE_NAME);
        bridge.request("{\"type\":7008,\"callbackId\":\"r\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(view).getReloadInvocations());

        JSONObject open = ask("w", "{\"type\":8051,\"callbackId\":\"w\",\"data\":{\"miniAppOrigAppId\":\"gh_1\",\"pageUrl\":\"p\"}}");
        assertEquals("0000", open.getString("errCode"));
        assertNotNull(SdkTestSupport.last("openWXMiniApp"));
    }

    @Test
    public void unknownTypeAndFailingRequestAnswerErrors() {
        assertEquals("error", ask("u", "{\"type\":9999,\"callbackId\":\"u\"}").getString("status"));
        // A history request without data fails while its model is read.
        assertEquals("error", ask("h", "{\"type\":1008,\"callbackId\":\"h\"}").getString("status"));
    }

    @Test
    public void historyIsKeptUnderTheKeyThatTheAppChanges() {
        ask("s", "{\"type\":1008,\"callbackId\":\"s\",\"data\":{\"action\":\"set\",\"key\":\"city\",\"value\":\"dl\"}}");
        JSONObject got = ask("g", "{\"type\":1008,\"callbackId\":\"g\",\"data\":{\"action\":\"get\",\"key\":\"city\"}}");
        assertEquals("dl", got.getJSONObject("data").getString("value"));
        assertEquals("dl", com.dorsaza.opensdk.manager.OpenHistoryDataManager.getHistoryStringData("user1city", null));
    }

    @Test
    public void activityResultReachesTheWaitingProcessor() throws Exception {
        AbsBizWebView.Bridge bridge = (AbsBizWebView.Bridge) shadowOf(view).getJavascriptInterface(AbsBizWebView.BRIDGE_NAME);
        bridge.request("{\"type\":3102,\"callbackId\":\"p\",\"data\":{\"payChannel\":1}}");
        ShadowLooper.idleMainLooper();
        assertNotNull(SdkTestSupport.last("processUnifyPay"));

        view.processActivityResult(3102, 0, new Intent().putExtra("pay_result", "cancel"));
        ShadowLooper.idleMainLooper();
        String script = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"p\"") && script.contains("支付被取消"));
    }

    @Test
    public void loadingViewFollowsThePage() {
        SdkTestSupport.HostActivity host = (SdkTestSupport.HostActivity) view.activity;
        AbsBizWebView.Bridge bridge = (AbsBizWebView.Bridge) shadowOf(view).getJavascriptInterface(AbsBizWebView.BRIDGE_NAME);
        bridge.request("{\"type\":5006,\"callbackId\":\"l\",\"data\":{\"isShow\":1}}");
        ShadowLooper.idleMainLooper();
        assertTrue(host.loading);
        bridge.request("{\"type\":5006,\"callbackId\":\"l2\",\"data\":{}}");
        ShadowLooper.idleMainLooper();
        assertEquals(false, host.loading);
    }
}

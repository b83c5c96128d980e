package com.chinaums.jnsmartcity.activity.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.jnsmartcity.R;
import com.chinaums.jnsmartcity.app.MyApplication;
import com.chinaums.jnsmartcity.manager.SpUtils;
import com.dorsaza.opensdk.load.view.AbsBizWebView;
import com.dorsaza.opensdk.manager.MyOpenManagerLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs a page the way the app does: the app started after consent (its managers and the SDK with
 * the app's delegates), a DynamicBizActivity opened by an intent, and the page's bridge.
 */
public final class PageDriver {
    public final ActivityController<DynamicBizActivity> controller;
    public final DynamicBizActivity activity;

    private PageDriver(Intent intent) {
        controller = Robolectric.buildActivity(DynamicBizActivity.class, intent).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    public static void startApp() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SpUtils.saveBoolean(app, "agreeAuthority", true);
        MyOpenManagerLoader.destroy();
        app.initManager();
    }

    public static PageDriver open(Intent intent) {
        startApp();
        return show(intent);
    }

    /** Opens the page in the app as it is started already. */
    public static PageDriver show(Intent intent) {
        return new PageDriver(intent);
    }

    public static String toast() {
        return ((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(R.id.tv_content)).getText().toString();
    }

    public static PageDriver open(String to) {
        return open(new Intent(RuntimeEnvironment.getApplication(), DynamicBizActivity.class).putExtra("to", to));
    }

    public AbsBizWebView web() {
        return (AbsBizWebView) ((ViewGroup) activity.findViewById(R.id.layout_icon_root)).getChildAt(0);
    }

    public String script() {
        return shadowOf(web()).getLastEvaluatedJavascript();
    }

    public void send(String request) {
        ((AbsBizWebView.Bridge) shadowOf(web()).getJavascriptInterface(AbsBizWebView.BRIDGE_NAME)).request(request);
        ShadowLooper.idleMainLooper();
    }

    /** The answer that the page's callback received for the request with this id. */
    public JSONObject answer(String id) {
        ShadowLooper.idleMainLooper();
        String script = script();
        String prefix = "window.umsBridgeCallback(\"" + id + "\",";
        assertTrue(script, script != null && script.contains(prefix));
        return JSON.parseObject(script.substring(script.indexOf(prefix) + prefix.length(), script.length() - 1));
    }

    /** Every answer that the page gets while the queued work runs, in order. */
    public java.util.List<String> scripts() {
        java.util.List<String> seen = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
        String last = script();
        while (!looper.isIdle()) {
            looper.runOneTask();
            if (script() != null && !script().equals(last)) {
                last = script();
                seen.add(last);
            }
        }
        return seen;
    }

    /** Runs the screen that the page started for a result and hands its result back. */
    public <T extends android.app.Activity> T answerStartedScreen(Class<T> screen) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(started.intent.toString(), started.intent.getComponent().getClassName().equals(screen.getName()));
        T other = Robolectric.buildActivity(screen, started.intent).setup().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
        return other;
    }

    public JSONObject ask(String id, String request) {
        send(request);
        return answer(id);
    }
}

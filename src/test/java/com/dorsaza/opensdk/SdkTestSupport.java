/*
 * Builds the SDK setup used by tests. init clears the call log, creates dynamic proxies for each
 * delegate interface, and passes them with a no-op dialog to MyOpenManagerLoader.initApp in the
 * TEST environment. The main delegate answers by method name: a fixed client, the recording
 * processor delegate, a key rule, a list processor whose calls return null, and HostActivity as
 * the activity class. The recording delegate answers changeHistoryKey at once, so history requests
 * complete on the calling thread. Tests call init first and then read the shared log with last.
 */
package com.dorsaza.opensdk;

import android.app.Activity;
import android.content.Context;

import com.dorsaza.opensdk.activity.base.IDynamicBizActivity;
import com.dorsaza.opensdk.activity.view.IDialog;
import com.dorsaza.opensdk.cons.DynamicWebviewLoadingState;
import com.dorsaza.opensdk.cons.OpenEnvironment;
import com.dorsaza.opensdk.cons.OpenOSType;
import com.dorsaza.opensdk.load.process.HistoryDataProcessor;
import com.dorsaza.opensdk.manager.MyOpenManagerLoader;
import com.dorsaza.opensdk.manager.OpenDelegateDefined;
import com.dorsaza.opensdk.net.base.BaseResponse;
import com.dorsaza.opensdk.net.base.IRequestCallback;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A delegate as an app would hand it to the SDK: client "53005000", history keys prefixed with
 * "user1", and every processor delegate call recorded in {@link #calls}.
 */
public final class SdkTestSupport {

    /**
     * Each entry holds the method name at index 0, followed by that call's arguments. The list is
     * static and shared, so init clears it.
     */
    public static final List<Object[]> calls = new ArrayList<>();

    /**
     * An activity that implements the SDK's biz-activity interface with empty callbacks, giving
     * the SDK a class to start that does nothing.
     */
    public static class HostActivity extends Activity implements IDynamicBizActivity {

        @Override
        public void initView(boolean isFullScreen, boolean isBottomBar, boolean isBottomToolbar) {
        }

        @Override
        public void changedViewByLoadingState(DynamicWebviewLoadingState state) {
        }

        @Override
        public void registerEvent() {
        }

        @Override
        public void unRegisterEvent() {
        }

        @Override
        public void onPageLoadException() {
        }

        @Override
        public void onPageReceiveError() {
        }

        @Override
        public void setTitleText(String title) {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void dismissLoading() {
        }
    }

    /**
     * Scans from the newest entry backwards, so it returns the latest call of that method, or null
     * if there is none. With entries for a, b and a, it returns the third.
     */
    public static Object last(String method) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i)[0].equals(method)) {
                return calls.get(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    public static void init(Context context) {
        calls.clear();
        final OpenDelegateDefined.IOpenDynamicResourceHistoryKeyGenerateRule rule =
                proxy(OpenDelegateDefined.IOpenDynamicResourceHistoryKeyGenerateRule.class, (p, m, a) -> "k_");
        final OpenDelegateDefined.IOpenDynamicProcessorDelegate processorDelegate =
                proxy(OpenDelegateDefined.IOpenDynamicProcessorDelegate.class, (p, m, a) -> {
                    // Copies the method name and the arguments into one array. A null argument
                    // array, for a call without parameters, gives an entry holding just the name.
                    Object[] call = new Object[1 + (a == null ? 0 : a.length)];
                    call[0] = m.getName();
                    if (a != null) {
                        System.arraycopy(a, 0, call, 1, a.length);
                    }
                    calls.add(call);
                    if (m.getName().equals("changeHistoryKey")) {
                        // Relies on the argument order context, request model, callback.
                        HistoryDataProcessor.HistoryDataRequestModel model = (HistoryDataProcessor.HistoryDataRequestModel) a[1];
                        // Puts the prefix before the existing key, so a key "abc" becomes
                        // "user1abc".
                        model.setKey("user1" + model.getKey());
                        // A response that reports no error, so the callback handles it as a
                        // success.
                        BaseResponse resp = new BaseResponse() {
                            public String getErrorCode() { return null; }
                            public String getErrorMsg() { return null; }
                            public boolean hasError() { return false; }
                        };
                        // The updated model, serialized with fastjson, becomes the response body
                        // the callback receives.
                        resp._rawJson = com.alibaba.fastjson.JSON.toJSONString(model);
                        ((IRequestCallback) a[2]).onSuccess((Context) a[0], resp);
                    }
                    return null;
                });
        final OpenDelegateDefined.IOpenDynamicListProcess listProcess =
                proxy(OpenDelegateDefined.IOpenDynamicListProcess.class, (p, m, a) -> null);
        // Dispatches on the method name alone; any method not listed returns null.
        OpenDelegateDefined.IProcessDelegate delegate = proxy(OpenDelegateDefined.IProcessDelegate.class, (p, m, a) -> {
            switch (m.getName()) {
                case "getClient":
                    // A fixed client identity: Android phone type, with the system code, version
                    // and box id set below.
                    OpenDelegateDefined.Client client = new OpenDelegateDefined.Client();
                    client.setSysCode("53005000");
                    client.setType(OpenOSType.ANDROID_PHONE);
                    client.setVersion("1.0.0");
                    client.setBoxId("BOX1");
                    return client;
                case "getOpenDynamicProcessorDelegate":
                    return processorDelegate;
                case "getDynamicResourceHistoryKeyGenerateRule":
                    return rule;
                case "getDynamicUmsNet":
                    return listProcess;
                case "getOpenDynamicBizActivityClazz":
                    return HostActivity.class;
                default:
                    return null;
            }
        });
        // Passes false and a label to initApp, along with a dialog proxy whose calls all return
        // null.
        MyOpenManagerLoader.initApp(context, OpenEnvironment.TEST, false, "test", proxy(IDialog.class, (p, m, a) -> null), delegate);
    }
}

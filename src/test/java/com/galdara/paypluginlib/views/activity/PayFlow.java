package com.galdara.paypluginlib.views.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.galdara.inputpasswdlib.activity.KeyBoardActivity;
import com.galdara.paypluginlib.extInterface.ExtPPLConfig;
import com.galdara.paypluginlib.extInterface.ExtPPLConst;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.payserver.PayServer;

/**
 * Drives the pay plug-in as its caller and its user do, with the pay server stand-in.
 */
public final class PayFlow {
    public final PayServer server;
    public final Activity caller;
    public int recallCode;
    public Bundle recallData;

    public PayFlow() throws Exception {
        server = PayServer.start();
        ExtPPLConfig.getInstance().init(ExtPPLConst.STR_ENVIRONMENT_TEST, RuntimeEnvironment.getApplication());
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    public void recall(int code, Bundle data) {
        recallCode = code;
        recallData = data;
    }

    /** Pays as the caller does: the pay center, once it shows a pay way (none for a null request). */
    public PayCenterActivity openPayCenter(com.galdara.paypluginlib.extInterface.ExtPPLRequest.PayRequest request) throws Exception {
        com.galdara.paypluginlib.extInterface.ExtPPLAPI.pay(caller,
                request == null ? "" : com.galdara.paypluginlib.extInterface.ExtPPLAPI.toPPLString(request), this::recall);
        PayCenterActivity center = next(caller, PayCenterActivity.class);
        if (request != null && !center.isFinishing()) {
            waitFor(() -> payWay(center).length() > 0);
        }
        return center;
    }

    /** The pay way that the pay center shows. */
    public static String payWay(Activity center) {
        return ((android.widget.TextView) center.findViewById(com.galdara.paypluginlib.R.id.pay_way_tv)).getText().toString();
    }

    /** Waits until the condition holds, running the main thread meanwhile. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next screen that was started, with its request code. */
    public static ShadowActivity.IntentForResult started(Activity from) {
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** Opens the screen that this one started. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        ShadowActivity.IntentForResult started = started(from);
        Intent intent = started == null ? null : started.intent;
        assertTrue(String.valueOf(intent), intent != null && intent.getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types the PIN on the keyboard that this screen opened. */
    public static void enterPin(Activity from, String pin) {
        KeyBoardActivity keyboard = next(from, KeyBoardActivity.class);
        for (char digit : pin.toCharArray()) {
            find(keyboard.findViewById(com.galdara.inputpasswdlib.R.id.ll_key_input_board), String.valueOf(digit)).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    static View find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast, plain or in the common toast view. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View content = toast.getView() == null ? null : toast.getView().findViewById(com.galdara.commonlib.R.id.tv_content);
        return content != null ? ((android.widget.TextView) content).getText().toString()
                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Taps a row of a list. */
    public static void pick(ListView list, int position, int rowId) {
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(rowId).performClick();
        ShadowLooper.idleMainLooper();
    }
}

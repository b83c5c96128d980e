/*
 * Exercises the dialog helpers on a Robolectric activity. The three-button prompt reports the
 * pressed button as 1, 2 or 3 through an AtomicInteger and runs its callback once. A one-button
 * prompt hides the extra buttons, the dividers and an empty title, and ignores back. The loading
 * dialog is reused while shown, and cancelling it posts one event. The authority dialog runs only
 * the chosen action. ShadowDialog.getLatestDialog picks up each dialog a helper shows.
 */
package com.chinaums.jnsmartcity.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.chinaums.jnsmartcity.R;
import com.chinaums.jnsmartcity.model.EventMessage.DialogEvent;
import com.dorsaza.opensdk.util.UmsEventBusUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    /**
     * Each test instance gets a fresh, fully started activity to host its dialogs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void eachButtonReportsItsChoice() {
        // A new prompt is built for each choice, so every click lands on a dialog that has seen no
        // earlier click.
        for (int choice = 1; choice <= 3; choice++) {
            AtomicInteger chosen = new AtomicInteger();
            // An array slot lets the lambda count its runs. A count of exactly 1 shows the
            // callback fires once per click.
            int[] ran = {0};
            DialogUtil.showDialogWithTitle(activity, false, "提示", "内容", new String[]{"一", "二", "三"}, chosen, () -> ran[0]++);
            Dialog dialog = ShadowDialog.getLatestDialog();
            int[] ids = {R.id.btn_prompt_first, R.id.btn_prompt_second, R.id.btn_prompt_third};
            dialog.findViewById(ids[choice - 1]).performClick();
            assertEquals(choice, chosen.get());
            assertEquals(1, ran[0]);
            // Pressing any of the buttons also dismisses the dialog.
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void oneButtonShowsNoDividersAndNoTitleHidesTheTitle() {
        DialogUtil.showDialogWithTitle(activity, false, "", "内容", new String[]{"知道了"}, new AtomicInteger(), null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.title).getVisibility());
        assertEquals("知道了", ((Button) dialog.findViewById(R.id.btn_prompt_first)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_prompt_second).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.line_first).getVisibility());
        // Not cancelable: back leaves the choice open.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    /**
     * Collects the DialogEvents that the bus delivers to onEventMainThread while this listener is
     * registered.
     */
    public static class Listener {
        final List<Object> events = new ArrayList<>();

        public void onEventMainThread(DialogEvent event) {
            events.add(event);
        }
    }

    @Test
    public void loadingShowsOnceAndCancelPostsItsEvent() {
        Listener listener = new Listener();
        UmsEventBusUtils.register(listener);
        DialogUtil.showLoading(activity, "提交中", false);
        // The helper keeps the current loading dialog in a static field, which the test reads
        // directly.
        Dialog loading = DialogUtil.dialogLoading;
        assertTrue(loading.isShowing());
        assertEquals("提交中", ((android.widget.TextView) loading.findViewById(R.id.msg)).getText().toString());
        // When shown with false as its last argument, the loading dialog stays up when back is
        // pressed.
        loading.onBackPressed();
        assertTrue(loading.isShowing());
        // A second call while one dialog is showing keeps that same dialog instead of opening
        // another, even though the text and flag differ.
        DialogUtil.showLoading(activity, "", true);
        assertEquals(loading, DialogUtil.dialogLoading);

        DialogUtil.cancelLoading();
        // Runs the main looper so that the dismissal and the posted event are delivered before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());
        // Cancelling clears the static field, and exactly one event is posted even though
        // showLoading was called twice.
        assertNull(DialogUtil.dialogLoading);
        assertEquals(1, listener.events.size());
        UmsEventBusUtils.unregister(listener);
    }

    @Test
    public void authorityDialogRunsTheChosenAction() {
        int[] ok = {0};
        int[] no = {0};
        // The cancel button shows the third text argument. Clicking OK runs only the first action
        // and closes the dialog.
        DialogUtil.showAuthorityDialog(activity, "授权", "允许", "拒绝", 0, () -> ok[0]++, () -> no[0]++);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("拒绝", ((Button) dialog.findViewById(R.id.btn_cancel)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(1, ok[0]);
        assertEquals(0, no[0]);
        assertFalse(dialog.isShowing());
    }
}

package com.galdara.inputpasswdlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galdara.inputpasswdlib.R;
import com.galdara.inputpasswdlib.extInterface.ExtPKBAPI;
import com.galdara.inputpasswdlib.extInterface.ExtPKBConfig;
import com.galdara.inputpasswdlib.extInterface.ExtPKBRequest;
import com.galdara.inputpasswdlib.shrink.CryptoUtils;
import com.galdara.paypluginlib.extInterface.ExtPPLConfig;
import com.galdara.paypluginlib.extInterface.ExtPPLConst;
import com.galdara.paypluginlib.net.API.Const;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class KeyBoardActivityTest {

    private PayServer server;
    private Activity caller;
    /**
     * Zero means the recall has not run yet; waitForServer and the assertions rely on that.
     */
    private int code;
    private Bundle data;

    @Before
    public void start() throws Exception {
        server = PayServer.start();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        code = 0;
        data = null;
    }

    @After
    public void stop() {
        server.stop();
        // Both settings live in process-wide singletons, so they are reset here to keep one test's
        // state out of the next.
        ExtPKBConfig.getInstance().setState(0);
        ExtPPLConfig.getInstance().setEnvironment(null);
        // With no environment set, the UnionPay environment value is "01".
        assertEquals("01", Const.unionPayEnv.value());
    }

    static String request(String encrypt, String accountNo) {
        ExtPKBRequest request = new ExtPKBRequest();
        request.encrypt = encrypt;
        request.userName = "13900001111";
        request.accountNo = accountNo;
        request.appid = "app1";
        // The sign covers user name, salt, timestamp, account and appid in that order, using the
        // default helpers.
        request.timeStamp = ExtPKBAPI.getDefaultTimeStamp();
        request.saltVal = ExtPKBAPI.getDefaultSaltVal();
        request.sign = ExtPKBAPI.getDefaultSign(request.userName, request.saltVal, request.timeStamp, request.accountNo, request.appid);
        return ExtPKBAPI.toPKBString(request);
    }

    /** Opens the keyboard as a caller does and returns the screen. */
    private KeyBoardActivity open(String request) {
        ExtPKBAPI.callEncryptKeyBoard(caller, request, (resultCode, resultData) -> {
            code = resultCode;
            data = resultData;
        });
        // callEncryptKeyBoard only starts an activity, so the test builds the keyboard from the
        // intent the caller recorded.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(KeyBoardActivity.class, intent).setup().get();
    }

    static void type(Activity keyboard, String digits) {
        ViewGroup pad = keyboard.findViewById(R.id.ll_key_input_board);
        // Each character presses the button whose label is that digit.
        for (char digit : digits.toCharArray()) {
            key(pad, String.valueOf(digit)).performClick();
        }
    }

    /**
     * Depth-first search for the first Button whose text equals text; it returns null when nothing
     * matches, and the caller's performClick would then throw.
     */
    private static View key(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return child;
            } else if (child instanceof ViewGroup) {
                View found = key((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void waitForServer() throws InterruptedException {
        // Polls at most 200 times at 10 ms, about two seconds. It stops once the recall sets code
        // or a toast appears, and drains the main looper on each turn so replies posted there can
        // run.
        for (int i = 0; i < 200 && code == 0 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void plainDigitsComeBackAsTyped() {
        KeyBoardActivity keyboard = open(request("0", "6222021234567890123"));
        type(keyboard, "12345");
        // Five digits do not complete the input; the sixth digit triggers the recall with 10010.
        assertEquals(0, code);
        type(keyboard, "6");
        assertEquals(10010, code);
        assertEquals("123456", data.getString("encry_data"));
        assertTrue(keyboard.isFinishing());
    }

    @Test
    public void encryptedPinBlockComesBackFromTheServerUnderTheChosenEnvironment() throws Exception {
        ExtPPLConfig.getInstance().setEnvironment(ExtPPLConst.STR_ENVIRONMENT_PROD);
        assertEquals("00", Const.unionPayEnv.value());
        KeyBoardActivity keyboard = open(request("1", "6222021234567890123"));
        type(keyboard, "123456");
        waitForServer();
        assertEquals(10010, code);
        // The server decodes the returned data back into a PIN block, which must match the ISO
        // block built from the PIN and the account.
        assertEquals(CryptoUtils.buildPinBlock("123456", "6222021234567890123"), server.pinBlockOf(data.getString("encry_data")));
        assertEquals("prod", server.lastEnvironment());
        assertTrue(keyboard.isFinishing());
    }

    @Test
    public void aServerErrorClearsTheInputAndShowsTheMessage() throws Exception {
        // A null account makes the server refuse the request, and its message is shown as a toast.
        KeyBoardActivity keyboard = open(request("1", null));
        type(keyboard, "123456");
        waitForServer();
        assertEquals(0, code);
        assertEquals("卡号不能为空", ShadowToast.getTextOfLatestToast());
        // The first box of the pad's first row must be empty after the error, so the input has
        // been cleared.
        TextView firstBox = (TextView) ((ViewGroup) ((ViewGroup) keyboard.findViewById(R.id.ll_key_input_board)).getChildAt(0)).getChildAt(0);
        assertEquals("", firstBox.getText().toString());
        assertTrue(!keyboard.isFinishing());
    }

    @Test
    public void backAndCancelKeyCancel() {
        KeyBoardActivity keyboard = open(request("0", "6222021234567890123"));
        keyboard.onBackPressed();
        // Back and the cancel key both report 10012 and finish the screen.
        assertEquals(10012, code);
        assertTrue(keyboard.isFinishing());

        code = 0;
        KeyBoardActivity again = open(request("0", "6222021234567890123"));
        key(again.findViewById(R.id.ll_key_input_board), "取消").performClick();
        assertEquals(10012, code);
    }

    @Test
    public void aMissingRequestEndsWith10011AndStateTwoOpensNothing() {
        // An empty request makes the screen set result 10011 and an error_Info message on itself,
        // then finish.
        KeyBoardActivity keyboard = open("");
        assertEquals(10011, shadowOf(keyboard).getResultCode());
        assertEquals("输入参数错误", shadowOf(keyboard).getResultIntent().getStringExtra("error_Info"));
        assertTrue(keyboard.isFinishing());

        // STATE_CLOSED stops callEncryptKeyBoard from starting any activity.
        ExtPKBConfig.getInstance().setState(ExtPKBConfig.STATE_CLOSED);
        ExtPKBAPI.callEncryptKeyBoard(caller, request("0", "1"), (c, d) -> code = c);
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void closeEncryptKeyBoardClosesEveryKeyboardScreen() {
        KeyBoardActivity first = open(request("0", "1"));
        KeyBoardActivity second = open(request("0", "1"));
        // closeEncryptKeyBoard finishes every open keyboard screen, not only the latest.
        ExtPKBAPI.closeEncryptKeyBoard(Activity.RESULT_CANCELED);
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}

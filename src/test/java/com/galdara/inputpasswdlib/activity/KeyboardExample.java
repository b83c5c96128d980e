package com.galdara.inputpasswdlib.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galdara.inputpasswdlib.extInterface.ExtPKBAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.payserver.PayServer;

/**
 * The PIN keyboard used as a caller uses it, with the pay server stand-in: the keyboard opens,
 * six digits are typed, and what the recall receives is printed, for encrypt "0" and "1".
 * Run it with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardExample {

    @Test
    public void run() throws Exception {
        PayServer server = PayServer.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        for (String encrypt : new String[]{"0", "1"}) {
            String[] received = new String[1];
            ExtPKBAPI.callEncryptKeyBoard(caller, KeyBoardActivityTest.request(encrypt, "6222021234567890123"), (code, data) ->
                    received[0] = "recall: code " + code + ", encry_data " + data.getString("encry_data"));
            Intent intent = shadowOf(caller).getNextStartedActivity();
            Activity keyboard = Robolectric.buildActivity(KeyBoardActivity.class, intent).setup().get();
            System.out.println("== encrypt \"" + encrypt + "\": keyboard open, typing 123456");
            KeyBoardActivityTest.type(keyboard, "123456");
            for (int i = 0; i < 200 && received[0] == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            System.out.println(received[0]);
        }
        server.stop();
    }
}

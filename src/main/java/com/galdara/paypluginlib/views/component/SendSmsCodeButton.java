/*
 * Moves the button between three states. startRequest disables it while sending. startWaiting runs
 * a countdown that relabels it each second. stopWaitingOrRequest runs directly or when the
 * countdown finishes: it cancels any timer and enables the button again.
 */
package com.galdara.paypluginlib.views.component;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "send code" button: disabled while the request runs, then counting down 60 seconds before
 * a new code can be asked for.
 */
public class SendSmsCodeButton extends Button {
    public static final int SECONDS = 60;
    private CountDownTimer timer;

    public SendSmsCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("获取验证码");
    }

    public void startRequest() {
        setEnabled(false);
        setText("发送中");
    }

    public void startWaiting() {
        setEnabled(false);
        cancelTimer();
        // Any running timer is cancelled first, so two countdowns never write the label at once.
        timer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59400 ms left shows 60, and 1 ms left shows 1.
                setText((millisUntilFinished + 999) / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                stopWaitingOrRequest();
            }
        }.start();
    }

    public void stopWaitingOrRequest() {
        cancelTimer();
        setEnabled(true);
        setText("重新获取");
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

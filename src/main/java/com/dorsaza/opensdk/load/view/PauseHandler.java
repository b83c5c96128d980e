/*
 * Runs messages on the main looper and passes them to processMessage. While paused it keeps copies
 * of the messages that storeMessage accepts, then sends them again in arrival order on resume.
 * pause, resume and handleMessage share buffer and paused with no locking.
 */
package com.dorsaza.opensdk.load.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A main-thread handler that holds back messages while paused: those that storeMessage accepts
 * are processed on resume, the others are dropped.
 */
public abstract class PauseHandler extends Handler {
    private final List<Message> buffer = new ArrayList<>();
    private boolean paused;

    public PauseHandler() {
        super(Looper.getMainLooper());
    }

    public final void pause() {
        paused = true;
    }

    public final void resume() {
        paused = false;
        // paused is cleared before this loop, so the resent messages reach processMessage and are
        // not buffered again.
        while (!buffer.isEmpty()) {
            sendMessage(buffer.remove(0));
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!paused) {
            processMessage(msg);
        } else if (storeMessage(msg)) {
            // A copy is kept because the looper recycles msg once handleMessage returns.
            Message copy = new Message();
            copy.copyFrom(msg);
            buffer.add(copy);
        }
    }

    protected abstract boolean storeMessage(Message message);

    protected abstract void processMessage(Message message);
}

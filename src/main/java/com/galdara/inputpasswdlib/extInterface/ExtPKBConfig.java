package com.galdara.inputpasswdlib.extInterface;

/**
 * The keyboard service's state; 2 means the service is closed and no keyboard opens.
 */
public class ExtPKBConfig {
    public static final int STATE_CLOSED = 2;

    private static final ExtPKBConfig instance = new ExtPKBConfig();
    private int state;

    public static ExtPKBConfig getInstance() {
        return instance;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

package com.galdara.paypluginlib.views.activity;

import org.robolectric.shadows.ShadowLooper;

/**
 * Lets the clicks' one-second filter (which keeps real time) pass before the next click.
 */
final class SystemClockTicks {

    static void pass() throws InterruptedException {
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper();
    }
}

/*
 * Checks the crash path. After the managers start and a page is up, the default uncaught-exception
 * handler sets the crash-exit flag. The next lifecycle step, a pause here, then finishes the
 * activity, clears the SDK loader's context and calls System.exit with -1. A security manager
 * turns that exit into an exception the test can catch, and the After method removes it and resets
 * the flag so later tests run normally.
 */
package com.chinaums.jnsmartcity.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.chinaums.dalian.MainWebActivity;
import com.chinaums.jnsmartcity.manager.SpUtils;
import com.dorsaza.opensdk.manager.MyOpenManagerLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /** Turns the app's System.exit into an exception, so that the test goes on. */
    static class NoExit extends SecurityManager {
        /**
         * Throws on every exit so the process survives and the status can be read from the
         * message.
         */
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }

        /**
         * Left empty so that every other permission check passes while this manager is installed.
         */
        @Override
        public void checkPermission(Permission perm) {
        }
    }

    @After
    public void restore() {
        System.setSecurityManager(null);
        MyApplication.getInstance().setCarshExit(false);
    }

    @Test
    public void aCrashMakesTheNextLifecycleStepExitAndDestroyTheManagers() {
        MyApplication app = MyApplication.getInstance();
        SpUtils.saveBoolean(app, "agreeAuthority", true);
        app.initManager();
        ActivityController<MainWebActivity> controller = Robolectric.buildActivity(MainWebActivity.class,
                new Intent().putExtra("helpCode", MainWebActivity.TITLE_CUSTOM)).setup();
        // Lets the work posted during start-up finish, so the flag is read only after the page has
        // settled.
        ShadowLooper.idleMainLooper();
        assertFalse(app.isCarshExit());

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread(), new IllegalStateException("boom"));
        assertTrue(app.isCarshExit());

        System.setSecurityManager(new NoExit());
        try {
            controller.pause();
            fail("the app did not exit");
        } catch (SecurityException expected) {
            // The message carries the status passed to System.exit, so this check pins the exit
            // code to -1.
            assertTrue(expected.getMessage(), expected.getMessage().contains("exit -1"));
        }
        assertTrue(controller.get().isFinishing());
        assertNull(MyOpenManagerLoader.getContext());
    }
}

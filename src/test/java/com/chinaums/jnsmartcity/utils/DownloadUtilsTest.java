package com.chinaums.jnsmartcity.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {

    private static Intent finish(Activity activity, int status) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals("http://127.0.0.1:8000/app.apk", shadowOf(request).getUri().toString());
        shadowOf(request).setStatus(status);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aFinishedDownloadIsOfferedForInstallThroughTheFileProvider() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new DownloadUtils(activity, "http://127.0.0.1:8000/app.apk", "app.apk");
        Intent install = finish(activity, DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.chinaums.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void withoutStoragePermissionItIsAskedForAndAFailureInstallsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DownloadUtils(activity, "http://127.0.0.1:8000/app.apk", "app.apk");
        Intent asked = finish(activity, DownloadManager.STATUS_SUCCESSFUL);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        new DownloadUtils(other, "http://127.0.0.1:8000/app.apk", "app.apk");
        assertNull(finish(other, DownloadManager.STATUS_FAILED));
    }
}

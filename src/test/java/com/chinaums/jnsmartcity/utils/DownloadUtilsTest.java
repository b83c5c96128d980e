/*
 * Tests the update download flow. Constructing DownloadUtils queues a DownloadManager request for
 * the given URL. The download-complete broadcast then leads to an install offer, a permission
 * request, or nothing. With storage permission and a successful download, the activity gets an
 * ACTION_VIEW intent for the APK type, with a content URI from the file provider that serves the
 * downloaded bytes. Without the permission a runtime permission request starts instead, and a
 * failed download starts no activity.
 */
package com.chinaums.jnsmartcity.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.chinaums.dalian.UmsFileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {

    /**
     * Completes the first queued request with the given status and sends the completion broadcast.
     * It then runs the main looper so the receiver acts, and returns the next activity the host
     * started, or null.
     */
    private static Intent finish(Activity activity, int status) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        // Also confirms that the constructor queued the request for the URL it was given.
        assertEquals("http://127.0.0.1:8000/app.apk", shadowOf(request).getUri().toString());
        shadowOf(request).setStatus(status);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aFinishedDownloadIsOfferedForInstallThroughTheFileProvider() throws Exception {
        // Both providers attach with the manifest's own provider info, as at the app's start.
        Robolectric.buildContentProvider(UmsFileProvider.class).create();
        Robolectric.buildContentProvider(FileProvider.class).create();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Granting storage up front sends the completion handler down the install branch instead
        // of the permission branch.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new DownloadUtils(activity, "http://127.0.0.1:8000/app.apk", "app.apk");
        // Writes the file where the download would have landed, so the provider has bytes to
        // serve.
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("apk bytes".getBytes(StandardCharsets.UTF_8));
        }
        Intent install = finish(activity, DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.chinaums.fileprovider", install.getData().getAuthority());
        // Reading through the content resolver proves that the URI maps back to the file written
        // above.
        assertEquals("apk bytes", read(activity, install.getData()));
        // The camera's authority (ProxyActivity) serves its files too.
        assertEquals("apk bytes", read(activity, FileProvider.getUriForFile(activity, "com.chinaums.dalian.photoPicker", apk)));
    }

    /**
     * Reads the whole content behind a URI as UTF-8 text and closes the stream.
     */
    private static String read(Context context, Uri uri) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void withoutStoragePermissionItIsAskedForAndAFailureInstallsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DownloadUtils(activity, "http://127.0.0.1:8000/app.apk", "app.apk");
        Intent request = finish(activity, DownloadManager.STATUS_SUCCESSFUL);
        // This is the platform's permission-request action, which Robolectric records as the next
        // started activity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Storage is expected as the second requested permission; the first entry is not checked.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[1]);
        // A phone grants only what the manifest declares, and an APK install offer needs its own.
        List<String> declared = Arrays.asList(activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        assertTrue(declared.containsAll(Arrays.asList(asked)));
        assertTrue(declared.contains(Manifest.permission.REQUEST_INSTALL_PACKAGES));

        // Uses a separate activity so that the earlier permission-request intent cannot be
        // mistaken for a result of the failed download.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        new DownloadUtils(other, "http://127.0.0.1:8000/app.apk", "app.apk");
        // A failed status starts no activity at all.
        assertNull(finish(other, DownloadManager.STATUS_FAILED));
    }
}

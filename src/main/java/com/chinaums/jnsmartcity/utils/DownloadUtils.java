/*
 * Downloads an APK file through the system DownloadManager and, once it completes, prepares and
 * starts package installation. The constructor enqueues the download and registers a receiver for
 * download-complete broadcasts. On each broadcast, checkStatus looks up this download's row and,
 * on success, makes the file world-readable, checks storage permission and starts the installer.
 * The context, file path and name live in static fields, so the most recently constructed instance
 * decides what installAPK opens.
 */
package com.chinaums.jnsmartcity.utils;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class DownloadUtils {
    private long downloadId;
    private static Context mContext;
    private DownloadManager downloadManager;

    /**
     * Starts the download at once; the context must be an Activity, because the steps after the
     * download cast it to one.
     */
    public DownloadUtils(Context mContext, String downloadURL, String fileName) {
        this.mContext = mContext;
        downloadAPK(downloadURL, fileName);
        name = fileName;
    }

    private void downloadAPK(String downloadURL, String fileName) {
        DownloadManager.Request request =
                new DownloadManager.Request(Uri.parse(downloadURL));
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("安装包下载");
        request.setDescription("新版大连云购物APP下载中...");
        request.setVisibleInDownloadsUi(true);
        // The target file sits in the app's external files Downloads folder; pathstr is recorded
        // here for the later chmod and install.
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        request.setDestinationUri(Uri.fromFile(file));
        pathstr = file.getAbsolutePath();
        if (downloadManager == null)
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // check if downloadManager has successfully init
        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);
        }
        // This broadcast fires for every finished download on the device, so checkStatus filters
        // by downloadId.
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };

    /**
     * Paused, pending and running states keep the receiver registered so a later broadcast is
     * checked again; success or failure unregisters it and ends the listening.
     */
    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(
                    c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // Permission handling and installation start inside this broadcast callback,
                    // before the receiver is unregistered.
                    getPermission();
                    mContext.unregisterReceiver(receiver);
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    mContext.unregisterReceiver(receiver);
                    break;
            }
        }
        // Closed once, whatever the status or when no row is found.
        c.close();
    }

    private static String pathstr; //apk的路径
    private static String name;

    private void getPermission() {

        setPermission(pathstr);
        verifyStoragePermissions((Activity) mContext);
    }


    /**
     * 安装apk
     *
     */
    public static void installAPK() {
        // NEW_TASK lets the install screen start from the stored context even when that context is
        // not an Activity.
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File apkFile = new File(pathstr);
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.chinaums.fileprovider", apkFile);//在AndroidManifest中的android:authorities值
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(new File(pathstr)), "application/vnd.android.package-archive");
        }
        mContext.startActivity(install);
    }


    /**
     * Runs chmod 644 (owner read-write, everyone else read) in a separate process; the call does
     * not wait for it, and a failure to start is only logged.
     */
    private void setPermission(String absolutePath) {
        String[] command = {"chmod", "644", absolutePath};
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Only write permission is checked. When it is missing, both read and write are requested with
     * code 1 and nothing is installed in this call; the answer arrives in the activity's
     * onRequestPermissionsResult.
     */
    public static void verifyStoragePermissions(Activity activity) {


        // Check if we have read or write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        } else {
            // The permission is already held, so installation starts right away.
            installAPK();
        }
    }
}

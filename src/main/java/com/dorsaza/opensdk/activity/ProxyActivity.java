/*
 * Hands the files picked for a web page back through a ValueCallback<Uri[]>, the type a WebView
 * file chooser expects, using either the Matisse picker or the system camera. A caller sets the
 * static uploadMessageRecall and starts this activity with a "requestType" extra. onCreate then
 * launches the picker or the camera, and onActivityResult turns the result into a Uri array.
 * recallEmpty or recallData delivers that array, clears the callback and finishes. cameraFielPath
 * is written by toTakeCameraImage and read when the camera returns, and it survives recreation
 * through the saved state bundle.
 */
package com.dorsaza.opensdk.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import com.dorsaza.opensdk.util.FileHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ProxyActivity extends Activity {
    /**
     * Static so the caller can set it before this screen starts. Each delivery sets it back to
     * null, so one callback receives at most one value, and a null value tells the receiver that
     * nothing was chosen.
     */
    public static ValueCallback<Uri[]> uploadMessageRecall;
    /**
     * These codes let onActivityResult tell the picker result from the camera result; any other
     * code with RESULT_OK falls through the switch without finishing.
     */
    public static final int REQUEST_CODE_CHOOSE = 10012;
    public static final int REQUEST_TAKE_CAMERA = 10011;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String requestType = intent.getStringExtra("requestType");

        // Any other requestType starts nothing. Recreated while the picker or camera is open, the
        // screen starts nothing again and keeps the photo's path.
        if (savedInstanceState != null) {
            cameraFielPath = savedInstanceState.getString("cameraFielPath", "");
        } else if ("choseImage".equals(requestType)) {
            toChooseImage();
        } else if ("cameraImage".equals(requestType)) {
            toTakeCameraImage();
        }
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera target path so the file can still be found if the activity is recreated
        // while the camera app is in front.
        outState.putString("cameraFielPath", cameraFielPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other non-OK result from either request delivers null to the page.
        if (resultCode != RESULT_OK) {
            recallEmpty();
        } else {
            switch (requestCode) {
                case REQUEST_TAKE_CAMERA:
                    // data may be null after a camera capture, so it is checked before getData is
                    // read.
                    Uri uri = data != null && data.getData() != null ? data.getData() : null;
                    Uri[] uris = null;
                    //如果没有获取到Uri，则改用filePath来获取
                    if (uri == null) {
                        // If no file exists at cameraFielPath, uris stays null and recallData
                        // delivers null, the same as a cancel.
                        if (FileHelper.hasFile(cameraFielPath)) {
                            uris = new Uri[]{Uri.fromFile(new File(cameraFielPath))};
                        }
                    } else {
                        uris = new Uri[]{uri};
                    }
                    recallData(uris);

                    break;
                case REQUEST_CODE_CHOOSE:
                    // An empty selection is treated like a cancel, so the page never receives a
                    // zero-length array.
                    List<Uri> results = Matisse.obtainResult(data);
                    if (results.size() == 0) {
                        recallEmpty();
                    } else {
                        // The callback takes an array, so the list is copied in its own order;
                        // three picked items give an array of length 3.
                        Uri[] results_array = new Uri[results.size()];
                        int i = 0;
                        for (Uri result : results) {
                            results_array[i] = result;
                            i++;
                        }
                        recallData(results_array);
                    }
                    break;
            }
        }
    }

    /**
     * The null check covers a callback that was never set or was already used. finish runs in both
     * cases, so this screen never stays open after a result.
     */
    private void recallEmpty() {
        if (uploadMessageRecall != null) {
            uploadMessageRecall.onReceiveValue(null);
            uploadMessageRecall = null;
        }
        finish();
    }

    private void recallData(Uri[] uris) {
        if (uploadMessageRecall != null) {
            uploadMessageRecall.onReceiveValue(uris);
            uploadMessageRecall = null;
        }
        finish();
    }

    private void toChooseImage() {
        // Opens the picker for all MIME types with numbered selection of up to 9 items, Glide
        // thumbnails at 0.85 scale and an in-picker capture that shares files through the given
        // FileProvider authority.
        Matisse.from(this)
                .choose(MimeType.ofAll())
                .countable(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.chinaums.dalian.photoPicker"))
                .maxSelectable(9)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Absolute path the camera is told to write to. It stays empty until toTakeCameraImage sets
     * it.
     */
    private String cameraFielPath = "";

    private void toTakeCameraImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String sdStatus = Environment.getExternalStorageState();
        // Without mounted external storage, no camera is started and the page gets no file.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            recallEmpty();
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        // The name is "upload_" plus a timestamp accurate to the second plus ".jpg", placed at the
        // root of external storage.
        String filePath = "/upload_" + sdf.format(new Date()) + ".jpg";
        cameraFielPath = Environment.getExternalStorageDirectory() + filePath;
        //兼容android 7.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Below Android 7.0 a plain file Uri can be handed to the camera app.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFielPath)));
            startActivityForResult(intent, REQUEST_TAKE_CAMERA);
        } else {
            /**
             * 7.0 调用系统相机拍照不再允许使用file Uri方式，
             * 改为通过MediaStore获取content Uri
             */
            ContentValues contentValues = new ContentValues(1);
            // The new media row is tied to cameraFielPath, so the camera's output lands at that
            // path and FileHelper.hasFile can find it if the result intent carries no Uri.
            contentValues.put(MediaStore.Images.Media.DATA, cameraFielPath);
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            //加入uri权限
            grantUriPermission("com.chinaums.yinjipark", uri, Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            // The read and write grants let the camera app open the content Uri passed in
            // EXTRA_OUTPUT.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_TAKE_CAMERA);
        }
    }
}

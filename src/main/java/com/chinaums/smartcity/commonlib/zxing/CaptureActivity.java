/*
 * Holds the camera only between onResume and onPause. Resume opens it, registers this activity for
 * frames and surface events, and starts the preview; pause detaches the callback and releases it.
 * The first frame that decodes to text sets the result and finishes. A camera that cannot be
 * opened ends the screen with RESULT_FIRST_USER.
 */
package com.chinaums.smartcity.commonlib.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.Map;

/**
 * Scans a QR code with the camera: preview frames are decoded with ZXing until one holds a code,
 * which comes back as the "result" extra under RESULT_SCANNED; back cancels.
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    /**
     * A custom result code that callers compare against; RESULT_FIRST_USER marks a camera failure
     * instead.
     */
    public static final int RESULT_SCANNED = 999;
    /**
     * TRY_HARDER makes ZXing spend more time per frame. No format hint is given, so every format
     * the reader supports is tried, not only QR.
     */
    private static final Map<DecodeHintType, Object> HINTS = Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);

    private Camera camera;
    private SurfaceView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preview = new SurfaceView(this);
        setContentView(preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
            camera.setPreviewCallback(this);
            // The surface may be created only after this runs, so the preview display is attached
            // in surfaceCreated rather than here.
            preview.getHolder().addCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Any open failure, such as a camera held elsewhere, ends the screen with
            // RESULT_FIRST_USER and no data.
            setResult(RESULT_FIRST_USER);
            finish();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before stopping so no frame arrives after release; nulling
            // the field makes surfaceCreated and a repeated pause skip it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (Exception ignored) {
            // Frames still arrive through the preview callback.
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        // isFinishing stops a second result when further frames decode before finish takes effect.
        if (text != null && !isFinishing()) {
            setResult(RESULT_SCANNED, new Intent().putExtra("result", text));
            finish();
        }
    }

    /**
     * The text of the QR code in a YUV (NV21) frame, or null when it holds none.
     */
    public static String decode(byte[] yuv, int width, int height) {
        // The crop is the whole frame (left 0, top 0, full width and height), unmirrored, so only
        // the leading luminance bytes of the NV21 array are read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}

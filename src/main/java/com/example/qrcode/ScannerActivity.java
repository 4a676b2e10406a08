/*
 * Runs a barcode scan screen. Once the preview surface exists and the camera permission is held,
 * startCamera opens the camera through CameraManager and asks for one preview frame. Each frame
 * reaches onPreviewFrame and is decoded on a single background thread. The outcome comes back to
 * the UI thread in onDecoded, which either asks for the next frame or finishes with the result.
 * hasSurface ties the surface callbacks to onResume and the permission result, so the camera is
 * started only when a surface exists.
 */
package com.example.qrcode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.example.qrcode.camera.CameraManager;
import com.example.qrcode.view.ScannerView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫一扫: camera preview under ScannerView; frames are decoded with zxing one at a time until a
 * code is found, which is returned as extras "result_code_type" (the format name) and
 * "result_content" (the text) with RESULT_OK.
 */
public class ScannerActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String RESULT_CODE_TYPE = "result_code_type";
    public static final String RESULT_CONTENT = "result_content";
    /**
     * Matched in onRequestPermissionsResult to recognise the camera permission answer.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * A new instance is made in every onResume, and its camera is closed in onPause, so it is
     * usable only between the two.
     */
    private CameraManager cameraManager;
    private ScannerView scannerView;
    private SurfaceHolder surfaceHolder;
    /**
     * Set from surfaceCreated until surfaceDestroyed. openDriver binds the preview to
     * surfaceHolder, so startCamera is called only while this is true.
     */
    private boolean hasSurface;
    /**
     * After onCreate sets its hints, it is used only on decodeExecutor's thread. decodeWithState
     * keeps state between calls, which is why each frame ends with reset.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * A single worker thread, so decodes run one after another and never use the reader at the
     * same time.
     */
    private final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The CHARACTER_SET hint tells zxing to read byte-mode content as UTF-8 text.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        scannerView = findViewById(R.id.scanner_view);
        findViewById(R.id.iv_top_bar_left).setOnClickListener(v -> finish());
        surfaceHolder = ((SurfaceView) findViewById(R.id.scanner_preview)).getHolder();
        // surfaceCreated may fire after onResume, so the camera start waits for it there.
        surfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager = new CameraManager(this);
        scannerView.setCameraManager(cameraManager);
        // When the surface outlived a pause, surfaceCreated does not fire again, so the camera is
        // started from here instead.
        if (hasSurface) {
            startCamera();
        }
    }

    @Override
    protected void onPause() {
        cameraManager.closeDriver();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Queued decodes are dropped, but one already running can still post onDecoded.
        decodeExecutor.shutdownNow();
        super.onDestroy();
    }

    /**
     * 打开相机, asking for the camera permission first when it is missing.
     */
    private void startCamera() {
        // Without the permission it only asks and returns. onRequestPermissionsResult calls back
        // in after a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        try {
            // The order matters: openDriver binds the surface, startPreview sets the previewing
            // flag, and requestPreviewFrame does nothing unless that flag is set.
            cameraManager.openDriver(surfaceHolder);
            cameraManager.startPreview();
            cameraManager.requestPreviewFrame(this);
            scannerView.invalidate();
        } catch (IOException | RuntimeException e) {
            // Any failure to open or start the camera ends the screen with a toast.
            Toast.makeText(this, R.string.scanner_camera_error, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An empty grantResults, as when the request is cancelled, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // If the surface is already gone, surfaceCreated starts the camera later.
                if (hasSurface) {
                    startCamera();
                }
            } else {
                Toast.makeText(this, R.string.scanner_camera_error, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not closed here; onPause does that.
        hasSurface = false;
    }

    /**
     * The whole landscape frame is decoded: a QR code reads in any orientation.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read here because the raw bytes carry no dimensions.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decodeExecutor.execute(() -> {
            Result result = null;
            try {
                // The crop covers the whole frame and is not mirrored. Only the luminance plane is
                // read, the first width*height bytes, so a 1280x720 frame uses 921600 bytes.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException ignored) {
                // 未识别到, try the next frame
            } finally {
                // Runs in finally, so a frame that failed to decode leaves no state for the next
                // one.
                reader.reset();
            }
            final Result found = result;
            // onDecoded touches the activity and asks for frames, so it is posted to the UI
            // thread.
            runOnUiThread(() -> onDecoded(found));
        });
    }

    private void onDecoded(Result result) {
        // Drops a decode that finished after the screen began closing.
        if (isFinishing()) {
            return;
        }
        if (result == null) {
            // No code was found, so exactly one more frame is requested, which keeps the
            // frame-by-frame loop going.
            cameraManager.requestPreviewFrame(this);
            return;
        }
        Intent data = new Intent();
        // The format name comes from BarcodeFormat.toString, for example QR_CODE.
        data.putExtra(RESULT_CODE_TYPE, result.getBarcodeFormat().toString());
        data.putExtra(RESULT_CONTENT, result.getText());
        setResult(RESULT_OK, data);
        finish();
    }
}

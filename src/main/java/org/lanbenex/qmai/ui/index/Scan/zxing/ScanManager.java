/*
 * Runs a barcode scanner over a camera preview drawn on a SurfaceView. Frames are requested one at
 * a time with a one-shot preview callback and decoded by zxing on a HandlerThread. The outcome is
 * posted back to the main thread and passed to ScanListener. The scanning flag gates new frames
 * and stale results; after a result it stays off until reScan. onResume and onPause must be
 * paired, because onResume starts a new decode thread and onPause quits it and releases the
 * camera.
 */
package org.lanbenex.qmai.ui.index.Scan.zxing;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * @description 扫码管理:在 SurfaceView 上打开相机预览,取景框内的预览帧交给工作线程用 zxing 解码,
 * 结果或错误通过 ScanListener 回到主线程。onResume 打开相机,onPause 释放,reScan 重新开始识别。
 */
public class ScanManager implements SurfaceHolder.Callback {

    /**
     * 只识别二维码
     */
    public static final int QRCODE_MODE = 0x200;

    private final Activity activity;
    private final SurfaceView scanPreview;
    private final RelativeLayout scanContainer;
    private final RelativeLayout scanCropView;
    private final ImageView scanLine;
    private final ScanListener listener;
    /**
     * Hints are set once in the constructor. After that only decode uses the reader, on the single
     * decode thread, and it resets the reader after each frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. onResume uses it to choose between
     * opening the camera now and waiting for the surface.
     */
    private boolean hasSurface;
    /**
     * volatile, because it is written and read from callbacks that may run on different threads.
     */
    private volatile boolean scanning;

    /**
     * Handles a single frame per arming; the next frame comes only after requestFrame sets the
     * callback again.
     */
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] data, Camera cam) {
            // Drops the frame after onPause, which nulls decodeHandler, or once a result was
            // found.
            if (!scanning || decodeHandler == null || data == null) {
                return;
            }
            // Read here because decode runs on another thread without the camera; the frame array
            // is handed on as it is.
            final Camera.Size size = cam.getParameters().getPreviewSize();
            final int width = size.width;
            final int height = size.height;
            decodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    decode(data, width, height);
                }
            });
        }
    };

    public ScanManager(Activity activity, SurfaceView scanPreview, RelativeLayout scanContainer,
                       RelativeLayout scanCropView, ImageView scanLine, int scanMode, ScanListener listener) {
        this.activity = activity;
        this.scanPreview = scanPreview;
        this.scanContainer = scanContainer;
        this.scanCropView = scanCropView;
        this.scanLine = scanLine;
        this.listener = listener;

        // In QR mode only QR_CODE is tried; otherwise no format hint is set and the reader uses
        // its default formats.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (scanMode == QRCODE_MODE) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        }
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    /**
     * 打开相机并开始识别
     */
    public void onResume() {
        // A new thread is started on each resume, because onPause quits the previous one and a
        // HandlerThread cannot be started twice.
        decodeThread = new HandlerThread("scan-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        startScanLine();
        SurfaceHolder holder = scanPreview.getHolder();
        // If the surface survived the pause, the camera opens at once; otherwise surfaceCreated
        // opens it later.
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    /**
     * 停止识别并释放相机
     */
    public void onPause() {
        // Cleared first, so a decode result already posted to the main thread is discarded instead
        // of reaching the listener.
        scanning = false;
        scanLine.clearAnimation();
        releaseCamera();
        if (decodeThread != null) {
            // quit drops queued decode tasks. A decode that is already running still posts its
            // result, which the scanning check then discards.
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        // Removes the callback added in onResume when no surface arrived, so a late surfaceCreated
        // cannot open the camera while paused.
        if (!hasSurface) {
            scanPreview.getHolder().removeCallback(this);
        }
    }

    /**
     * 识别结果未被接受时,继续识别下一帧
     */
    public void reScan() {
        // Does nothing if the camera failed to open or was released.
        if (camera == null) {
            return;
        }
        try {
            camera.startPreview();
        } catch (RuntimeException e) {
            reportError(e);
            return;
        }
        // Must be true before requestFrame, which does nothing otherwise.
        scanning = true;
        requestFrame();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only marks the surface as gone; onPause releases the camera.
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                // Camera.open returns null when there is no back-facing camera, and throwing here
                // sends that case down the common error path.
                throw new RuntimeException("没有可用的相机");
            }
            // The screen is portrait; the sensor delivers landscape frames.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only when the device lists it, since setParameters rejects
            // unsupported values.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            scanning = true;
            requestFrame();
        } catch (Exception e) {
            // Frees a half-opened camera and leaves camera null, so reScan then does nothing.
            releaseCamera();
            reportError(e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // Cleared first, so no frame reaches previewCallback while the camera is being
            // released.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera != null && scanning) {
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * 工作线程:旋转为竖屏方向,只解码取景框内的区域
     */
    private void decode(byte[] data, int width, int height) {
        // Rotates the luminance plane by 90° so frame coordinates match the portrait views.
        byte[] rotated = new byte[width * height];
        // Turns the luminance plane at the start of the frame a quarter turn clockwise: source
        // pixel (x, y) goes to row x, column height-1-y. For example, with width 4 and height 2,
        // pixel (0,0) goes to index 1 and pixel (3,1) to index 3*2+2-1-1 = 6.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // After the turn, for example, a 1280x720 frame becomes 720 wide and 1280 tall.
        int rotatedWidth = height;
        int rotatedHeight = width;

        Rect crop = getCropRect(rotatedWidth, rotatedHeight);
        Result result = null;
        try {
            // Decodes only the viewfinder area; an IllegalArgumentException from the source is
            // treated like a frame with no code.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, rotatedWidth, rotatedHeight,
                    crop.left, crop.top, crop.width(), crop.height(), false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // Nothing recognised in this frame.
        } finally {
            // Runs whether or not decoding succeeded, so no reader state carries over to the next
            // frame.
            reader.reset();
        }

        final Result found = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Discards a result that arrives after onPause or after an earlier result turned
                // scanning off.
                if (!scanning) {
                    return;
                }
                if (found != null) {
                    // Stops further frames until reScan, while the preview keeps running.
                    scanning = false;
                    Bundle bundle = new Bundle();
                    bundle.putString("format", found.getBarcodeFormat().toString());
                    listener.scanResult(found, bundle);
                } else {
                    requestFrame();
                }
            }
        });
    }

    /**
     * 取景框在预览帧中的位置;布局尚未测量时使用整帧
     */
    private Rect getCropRect(int frameWidth, int frameHeight) {
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();
        // Before the first layout pass the views have no size, so the whole frame is decoded.
        if (containerWidth == 0 || containerHeight == 0 || scanCropView.getWidth() == 0) {
            return new Rect(0, 0, frameWidth, frameHeight);
        }
        int[] cropLocation = new int[2];
        int[] containerLocation = new int[2];
        scanCropView.getLocationInWindow(cropLocation);
        scanContainer.getLocationInWindow(containerLocation);
        // Scales view offsets by frame size over container size, treating the container as
        // covering the whole frame. For example, a 1080-wide container, a 720-wide frame and a
        // crop view 270 px from the left give left = 270*720/1080 = 180.
        int left = (cropLocation[0] - containerLocation[0]) * frameWidth / containerWidth;
        int top = (cropLocation[1] - containerLocation[1]) * frameHeight / containerHeight;
        int width = scanCropView.getWidth() * frameWidth / containerWidth;
        int height = scanCropView.getHeight() * frameHeight / containerHeight;
        Rect rect = new Rect(left, top, left + width, top + height);
        // intersect clips the rect to the frame in place; if there is no overlap, the whole frame
        // is used instead.
        if (!rect.intersect(0, 0, frameWidth, frameHeight)) {
            return new Rect(0, 0, frameWidth, frameHeight);
        }
        return rect;
    }

    private void startScanLine() {
        // Moves the line from the top to 90% of its parent's height over 3 s, then jumps back and
        // repeats until onPause clears it.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
    }

    private void reportError(final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skips the callback when the activity is already finishing.
                if (!activity.isFinishing()) {
                    listener.scanError(e);
                }
            }
        });
    }
}

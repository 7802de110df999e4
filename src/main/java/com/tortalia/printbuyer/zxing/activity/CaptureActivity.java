/*
 * Runs the camera through the screen's lifecycle. Resume opens it once a preview surface exists,
 * pause closes it, and every preview frame is tried as a QR code. The first decoded text closes
 * the camera and ends the screen with RESULT_CODE_QR_SCAN. A camera failure shows a toast and ends
 * the screen with no result. mHasSurface links the surface callbacks to resume, and openCamera
 * ignores calls while a camera is already open.
 */
package com.tortalia.printbuyer.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.activity.BaseActivity;
import com.tortalia.printbuyer.utils.ToastUtil;

/**
 * 扫描二维码: shows the back camera's preview, decodes QR codes from its frames and finishes with
 * result code 99 and the decoded text in the extra "result" (read by HomeActivity_2 and
 * WaterActivity_addWater). A frame without a code just waits for the next one.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final int RESULT_CODE_QR_SCAN = 99;

    private SurfaceView mSv_preview;
    private Camera mCamera;
    private boolean mHasSurface = false;
    /**
     * One reader serves every frame and is reset after each attempt.
     */
    private final QRCodeReader mReader = new QRCodeReader();

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_capture);
    }

    @Override
    public void myInitView() {
        TextView tv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        ImageButton ib_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        tv_tittle.setVisibility(View.VISIBLE);
        tv_tittle.setText("扫一扫");
        ib_back.setVisibility(View.VISIBLE);
        ib_back.setOnClickListener(this);
        mSv_preview = (SurfaceView) findViewById(R.id.capture_sv_preview);
    }

    @Override
    public void myInitData() {

    }

    @Override
    public void myOnResume() {
        // The surface survives a pause only sometimes: open the camera now if it is there,
        // otherwise when it is created.
        if (mHasSurface) {
            openCamera(mSv_preview.getHolder());
        } else {
            mSv_preview.getHolder().addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // Closing before super.onPause frees the camera while this screen is hidden; the next
        // resume opens it again.
        closeCamera();
        super.onPause();
    }

    private void openCamera(SurfaceHolder holder) {
        // Keeps the camera from being opened twice when both resume and surfaceCreated reach this
        // method.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            // Only the shown preview is turned 90 degrees; the frame bytes passed to
            // onPreviewFrame keep the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            // Releases a camera that opened but failed at a later step, for example at
            // setPreviewDisplay.
            closeCamera();
            ToastUtil.StartToast(this, "无法打开相机,请检查相机权限");
            finish();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is removed before stopping, so no frame reaches onPreviewFrame after
            // the release.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that were already queued when the camera closed are dropped.
        if (mCamera == null) {
            return;
        }
        // The frame is NV21: its first width*height bytes are the luminance plane.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Decodes the whole frame, with no crop and no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            return;
        } finally {
            mReader.reset();
        }
        // Closed before finishing, so a later frame cannot produce a second result.
        closeCamera();
        Intent intent = new Intent();
        intent.putExtra("result", result.getText());
        setResult(RESULT_CODE_QR_SCAN, intent);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Repeated creation callbacks open nothing while the flag is set.
        if (!mHasSurface) {
            mHasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera itself is closed in onPause, not here.
        mHasSurface = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_bar_ib_back:
                finish();
                break;
        }
    }

    @Override
    public void myOnDestroy() {

    }

    @Override
    public void myHandler(Message msg) {

    }
}

/*
 * Camera scanning screen that shows a preview on a SurfaceView, decodes preview frames in the
 * background and navigates to the first decoded text. The camera opens only when camera permission
 * is granted and the surface exists. openCamera is called from the permission callback, onResume
 * or surfaceCreated, whichever of them finds both conditions met. Each delivered frame starts a
 * DecodeTask unless the decoding flag shows one is running. The first non-null result sets
 * resultFound, opens its text and finishes the screen. onPause stops the preview and closes the
 * camera driver.
 */
package com.syrelia.mytel.page;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.widget.Toolbar;

import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.mytel.base.PermissionCallback;
import com.taobao.ma.analyze.api.MaAnalyzeAPI;
import com.taobao.ma.bar.parser.MaBarParSer;
import com.taobao.ma.camera.CameraManager;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;
import com.taobao.ma.qr.parser.MaQrParSer;
import com.taobao.ma.qr.parser.MaTBAntiFakeParSer;

import app.common.Navigator;
import app.res.strings.ViewIds;
import app.res.strings.LayoutIds;

/**
 * <h3>扫码页面</h3>
 */
public class ScanActivity extends MytelBaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    // surface 是否已创建
    public boolean surfaceReady = false;
    /**
     * The preview target. Its holder is what the camera gets attached to.
     */
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    /**
     * Created only in the permission-granted callback. Without camera permission it stays null,
     * and openCamera and onPause then leave the camera alone.
     */
    public CameraManager cameraManager;
    // 解码中，保证同时只有一个解码任务
    public boolean decoding = false;
    // 已经成功解码了一次，不再跳转
    public boolean resultFound = false;
    // 最近一帧预览所属的相机，用于读取预览参数
    public Camera camera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_scan);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.scan_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("扫码");
        surfaceView = (SurfaceView) findViewById(ViewIds.scan_surface_view);
        surfaceHolder = surfaceView.getHolder();
        // A denial shows a toast and closes the screen, so no camera work follows.
        requestPermission(Manifest.permission.CAMERA, new PermissionCallback() {
            @Override
            public void onPermissionGranted(boolean fromDialog) {
                // The manager is created on both grant paths before any open attempt, because
                // openCamera does nothing while it is null.
                cameraManager = new CameraManager(ScanActivity.this);
                // 已经有权限，直接打开相机（来自系统对话框的授权由onResume打开）
                if (!fromDialog) {
                    if (surfaceReady) {
                        // 相机surface存在，直接打开
                        try {
                            openCamera(surfaceHolder);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // surface还未创建，等回调中再打开相机
                        surfaceHolder.addCallback(ScanActivity.this);
                        // 增加这个设置表示surface不需要自己的缓冲区，改用摄像头的缓冲区(push缓冲区)
                        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                    }
                }
            }

            @Override
            public void onPermissionDenied(boolean fromDialog) {
                toast("请打开相机权限");
                finish();
            }
        });
    }

    /**
     * Opens the driver on the given holder, starts the preview, then asks for a frame to be
     * delivered to onPreviewFrame. With a null manager it does nothing.
     */
    public final void openCamera(SurfaceHolder surfaceHolder) throws Exception {
        if (cameraManager != null) {
            cameraManager.openDriver(surfaceHolder);
            cameraManager.startPreview();
            cameraManager.requestPreviewFrame(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        synchronized (this) {
            if (cameraManager != null) {
                // The frame callback is cleared first, so this activity is no longer the frame
                // target once the camera closes.
                cameraManager.requestPreviewFrame(null);
                cameraManager.stopPreview();
                cameraManager.closeDriver();
            }
        }
        if (!surfaceReady) {
            surfaceView.getHolder().removeCallback(ScanActivity.this);
            surfaceReady = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without permission nothing is opened here; the permission request made in onCreate
        // drives the open instead.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // When the activity comes back from pause with the surface still present, the camera
            // reopens here, because surfaceCreated skips opening while surfaceReady is set.
            if (surfaceReady) {
                // 相机surface存在，直接打开
                try {
                    openCamera(surfaceHolder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // surface还未创建，等回调中再打开相机
                surfaceHolder.addCallback(ScanActivity.this);
                // 增加这个设置表示surface不需要自己的缓冲区，改用摄像头的缓冲区(push缓冲区)
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // surface创建后，如果之前没有打开过相机，打开相机预览
        if (!surfaceReady) {
            // The flag is set before opening, so a repeated surfaceCreated won't open the camera a
            // second time.
            surfaceReady = true;
            try {
                openCamera(this.surfaceHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so the next onResume registers the callback and waits for surfaceCreated,
        // instead of opening on a destroyed surface.
        surfaceReady = false;
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // Stored so DecodeTask can read the preview size and format of the camera that produced
        // this frame.
        this.camera = camera;
        if (!decoding) {
            // Frames that arrive while decoding is set are dropped, not queued.
            new DecodeTask().execute(bytes);
        }
    }

    /**
     * Decodes off the UI thread and handles the result back on it. A null result means no code was
     * found or decoding threw.
     */
    public class DecodeTask extends AsyncTask<byte[], Void, MaResult> {

        @Override
        public MaResult doInBackground(byte[]... params) {
            decoding = true;
            MaResult result = null;
            try {
                // The frame is wrapped as a YuvImage using the camera's current preview size and
                // format, so the byte array has to fit those parameters.
                Camera.Size pictureSize = camera.getParameters().getPreviewSize();
                //注册条形码解析
                MaAnalyzeAPI.registerResultParser(new MaBarParSer());
                //注册二维码解析
                MaAnalyzeAPI.registerResultParser(new MaQrParSer());
                //注册淘宝防伪解析
                MaAnalyzeAPI.registerResultParser(new MaTBAntiFakeParSer());
                //告诉扫码SDK需要识别什么类型，可以多项
                result = MaAnalyzeAPI.decode(
                        new YuvImage(params[0], camera.getParameters().getPreviewFormat(), pictureSize.width, pictureSize.height, null),
                        null,
                        MaType.QR, MaType.PRODUCT, MaType.EXPRESS, MaType.MEDICINE
                );
            } catch (Exception e) {
            }
            // Exceptions are swallowed, so a frame that failed looks the same as one with no code.
            return result;
        }

        @Override
        public void onPostExecute(MaResult result) {
            synchronized (this) {
                // Clearing the flag lets a later preview frame start a new decode.
                decoding = false;
                if (result != null) {
                    // resultFound makes sure only the first decoded text is opened, even if
                    // another task finishes before the activity closes.
                    if (!resultFound) {
                        resultFound = true;
                        Navigator.from(ScanActivity.this).navigateTo(result.getText());
                        finish();
                    }
                }
            }
        }
    }
}

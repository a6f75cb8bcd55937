/*
 * Finds the camera frame and its preview surface in the shared liveness layout, shows the frame,
 * and passes surface and preview callbacks on to one listener supplied by the caller. initWidget
 * must run before the other methods: showWidget uses the frame directly, while the camera calls do
 * nothing without the surface. setCameraSurfaceViewListener keeps the caller's listener in a field
 * and installs a forwarding wrapper on the surface. When preview starts, the wrapper first resizes
 * the surface to the preview size reported by the CameraMgr singleton. destroyWidget clears that
 * field and detaches the wrapper.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.security.biometrics.face.auth.camera.CameraMgr;
import com.alibaba.security.biometrics.face.auth.util.ViewFinder;
import com.alibaba.security.biometrics.face.auth.view.CameraSurfaceView;
import com.alibaba.security.biometrics.face.auth.view.CameraSurfaceView.SurfaceViewListener;
import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;
import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 相机层级
 */
public class CameraWidget extends BaseWidget {

    private SurfaceViewListener surfaceListener;
    private CameraSurfaceView surfaceView;
    private FrameLayout cameraLayout;

    public CameraWidget(FaceLivenessLayout faceLivenessLayout, WindowManager windowManager) {
        super(faceLivenessLayout, windowManager);
    }

    public void showWidget() {
        LogUtil.debug("CameraWidget", "[showWidget] start ...");
        // cameraLayout is only assigned in initWidget, so calling this first throws a
        // NullPointerException.
        cameraLayout.setVisibility(View.VISIBLE);
        LogUtil.debug("CameraWidget", "[showWidget] ... end");
    }

    public void refresh() {
    }

    public void updateLayout(Point point, int level) {
    }

    public void destroyWidget() {

        LogUtil.debug("CameraWidget", "[destroyWidget] start ...");
        // Clearing the field makes any callback that still reaches the wrapper do nothing, since
        // each wrapper method checks the field again.
        if (surfaceListener != null) {
            surfaceListener = null;
        }
        if (surfaceView != null) {
            surfaceView.setSurfaceViewListener(null);
        }
        LogUtil.debug("CameraWidget", "[destroyWidget] ... end");
    }

    public void initWidget() {
        LogUtil.debug("CameraWidget", "[initWidget] start ...");
        // Both lookups search the shared layout by id; the surface must be found before
        // startCamera, scaleCamera or listener setup have any effect.
        cameraLayout = ViewFinder.findView(layout, R.id.abfl_widget_camera, FrameLayout.class);
        surfaceView = ViewFinder.findView(layout, R.id.abfl_widget_camera_surface, CameraSurfaceView.class);
        LogUtil.debug("CameraWidget", "[initWidget] ... end");
    }

    // Scales the surface so the camera preview fills the screen while keeping its aspect ratio
    private void resizeSurface(final int cameraImageWidth, final int cameraImageHeight) {
        // Non-positive sizes, such as a preview size not yet known, leave the layout untouched and
        // avoid dividing by zero below.
        if (cameraImageHeight <= 0 || cameraImageWidth <= 0) {
            return;
        }
        // The preview is treated as portrait: its short side is matched to the screen width and
        // its long side to the screen height.
        int shortSide = cameraImageWidth < cameraImageHeight ? cameraImageWidth : cameraImageHeight;
        int longSide = cameraImageWidth > cameraImageHeight ? cameraImageWidth : cameraImageHeight;
        Display defaultDisplay = this.windowManager.getDefaultDisplay();
        int w = defaultDisplay.getWidth();
        int h = defaultDisplay.getHeight();
        FrameLayout.LayoutParams cameraSurfaceViewParam = (FrameLayout.LayoutParams) this.surfaceView.getLayoutParams();
        // Gravity is cleared only when Build.MODEL is "2013022"; on that device the surface is
        // centered with the equal margins set below instead.
        if (Build.MODEL.equals("2013022")) {
            cameraSurfaceViewParam.gravity = 0;
        }
        int margin;
        // This cross-multiplied ratio test is true when the screen is wider relative to its height
        // than the preview, so the width is fixed and the height overflows; otherwise the height
        // is fixed and the width overflows. Example: a 640x480 preview on a 1080x1920 screen gives
        // 691200 against 921600, so the height becomes 1920 and the width 1920*480/640 = 1440,
        // cropped at the sides.
        if ((w * longSide) > (h * shortSide)) {
            cameraSurfaceViewParam.width = w;
            cameraSurfaceViewParam.height = (w * longSide) / shortSide;
            if (Build.MODEL.equals("2013022")) {
                // In this branch the surface is at least as tall as the screen, so this margin is
                // zero or negative and shifts the surface up to center it.
                margin = (h - cameraSurfaceViewParam.height) / 2;
                cameraSurfaceViewParam.topMargin = margin;
                cameraSurfaceViewParam.bottomMargin = margin;
            }
        } else {
            cameraSurfaceViewParam.height = h;
            cameraSurfaceViewParam.width = (h * shortSide) / longSide;
            if (Build.MODEL.equals("2013022")) {
                margin = (w - cameraSurfaceViewParam.width) / 2;
                cameraSurfaceViewParam.leftMargin = margin;
                cameraSurfaceViewParam.rightMargin = margin;
            }
        }
        // The values logged as cameraImageWidth and cameraImageHeight are the short and long
        // sides, not the raw arguments.
        LogUtil.d("mCameraSurfaceView.setLayoutParams W=" + w + ", H=" + h + ", cameraImageWidth= " + shortSide + ", cameraImageHeight=" + longSide + "," + "cameraSurfaceViewParam.width=" + cameraSurfaceViewParam.width + ",cameraSurfaceViewParam.height = " + cameraSurfaceViewParam.height + ",cameraSurfaceViewParam.leftMargin = " + cameraSurfaceViewParam.leftMargin + ",cameraSurfaceViewParam.topMargin = " + cameraSurfaceViewParam.topMargin + ",cameraSurfaceViewParam.gravity = " + cameraSurfaceViewParam.gravity);
        // Passing the changed params back is what makes the view request a new layout.
        this.surfaceView.setLayoutParams(cameraSurfaceViewParam);
    }

    public void startCamera(boolean enable) {
        LogUtil.debug("CameraWidget", "[startCamera] start ...");
        // Without a surface (initWidget not run or id not found) this only logs.
        if (this.surfaceView != null) {
            this.surfaceView.startCamera(enable);
        }
        LogUtil.debug("CameraWidget", "[startCamera] ... end");
    }

    public void scaleCamera(float scale) {
        LogUtil.debug("CameraWidget", "[scaleCamera] start ... --scale: " + scale);
        if (this.surfaceView != null) {
            this.surfaceView.scaleCamera(scale);
        }
        LogUtil.debug("CameraWidget", "[scaleCamera] ... end");
    }

    /**
     * If either the surface or the given listener is null, nothing changes and any earlier
     * listener stays installed.
     */
    public void setCameraSurfaceViewListener(SurfaceViewListener surfaceViewListener) {
        LogUtil.debug("CameraWidget", "[setCameraSurfaceViewListener] start ...");
        if (surfaceView != null && surfaceViewListener != null) {
            surfaceView.setSurfaceViewListener(surfaceViewListener);
            this.surfaceListener = surfaceViewListener;
            // This wrapper replaces the listener set just above; it reads surfaceListener on every
            // callback, so a later call or destroyWidget changes where events go.
            surfaceView.setSurfaceViewListener(new SurfaceViewListener() {
                @Override
                public void surfaceCreated() {
                    LogUtil.debug("CameraWidget", "... run surfaceCreated");
                    if (surfaceListener != null) {
                        surfaceListener.surfaceCreated();
                    }
                }

                @Override
                public void surfaceDestroyed() {
                    LogUtil.debug("CameraWidget", "... run surfaceDestroyed");
                    if (surfaceListener != null) {
                        surfaceListener.surfaceDestroyed();
                    }
                }

                @Override
                public void onStartPreviewed() {
                    LogUtil.debug("CameraWidget", "... run onStartPreviewed");
                    // The layout params are resized to the preview size before the caller is told
                    // that preview started.
                    resizeSurface(CameraMgr.getInstance().getPreviewWidth(),
                            CameraMgr.getInstance().getPreviewHeight());
                    if (surfaceListener != null) {
                        surfaceListener.onStartPreviewed();
                    }
                }

                @Override
                public void surfaceChanged(int width, int height) {
                    LogUtil.debug("CameraWidget", "... run surfaceChanged");
                    if (surfaceListener != null) {
                        surfaceListener.surfaceChanged(width, height);
                    }
                }

                @Override
                public void onPreviewFrameError(int errorCode) {
                    LogUtil.debug("CameraWidget", "... run onPreviewFrame errorCode: " + errorCode);
                    if (surfaceListener != null) {
                        surfaceListener.onPreviewFrameError(errorCode);
                    }
                }

                @Override
                public void onPreviewFrame(byte[] bytes, Camera camera) {
                    LogUtil.debug("CameraWidget", "... run onPreviewFrame");
                    if (surfaceListener != null) {
                        // The frame buffer and camera are passed on as the same references.
                        surfaceListener.onPreviewFrame(bytes, camera);
                    }
                }
            });
        }
        LogUtil.debug("CameraWidget", "[setCameraSurfaceViewListener] ... end");
    }

}

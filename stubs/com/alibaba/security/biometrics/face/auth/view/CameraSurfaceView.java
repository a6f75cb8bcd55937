// Stands for the liveness SDK's camera preview view: starts and stops the camera and passes its
// preview frames on to its listener.
package com.alibaba.security.biometrics.face.auth.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.alibaba.security.biometrics.face.auth.camera.CameraMgr;

public class CameraSurfaceView extends SurfaceView {

    public interface SurfaceViewListener {
        void surfaceCreated();

        void surfaceDestroyed();

        void onStartPreviewed();

        void surfaceChanged(int width, int height);

        void onPreviewFrameError(int errorCode);

        void onPreviewFrame(byte[] bytes, Camera camera);
    }

    /** A preview frame sink (the liveness service's side). */
    public interface PreviewCallback {
        void a(byte[] data, Camera camera);
    }

    private SurfaceViewListener listener;
    private float scale = 1f;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceViewListener(SurfaceViewListener listener) {
        this.listener = listener;
    }

    public void startCamera(boolean enable) {
        CameraMgr camera = CameraMgr.getInstance();
        if (!enable) {
            camera.stopPreview();
            return;
        }
        boolean started = camera.startPreview(new CameraMgr.FrameCallback() {
            @Override
            public void onFrame(byte[] data) {
                if (listener != null) {
                    listener.onPreviewFrame(data, null);
                }
            }
        });
        if (listener != null) {
            if (started) {
                listener.onStartPreviewed();
            } else {
                listener.onPreviewFrameError(-1);
            }
        }
    }

    public void scaleCamera(float scale) {
        this.scale = scale;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    protected void onDetachedFromWindow() {
        CameraMgr.getInstance().stopPreview();
        super.onDetachedFromWindow();
    }
}

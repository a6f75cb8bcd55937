// Stands for the scan SDK's camera manager. The camera is a device: this one opens the system
// camera when there is one and passes its preview frames on.
package com.taobao.ma.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

public class CameraManager {
    private Camera camera;

    public CameraManager(Context context) {
    }

    public void openDriver(SurfaceHolder holder) throws Exception {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new Exception("no camera");
            }
            camera.setPreviewDisplay(holder);
        }
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}

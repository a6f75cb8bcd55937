// Stands for the RP SDK's photo activity: takes one photo per requested type from the camera and
// hands the list back to the asking JS API as a local broadcast on its filter name.
package com.alibaba.security.rp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.security.biometrics.face.auth.camera.CameraMgr;
import com.alibaba.security.rp.utils.ImageData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class RPTakePhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int[] types = getIntent().getIntArrayExtra("typeArray");
        String[] urls = getIntent().getStringArrayExtra("urlArray");
        Intent result = new Intent(getIntent().getStringExtra("FilterName"));
        result.putExtra("typeArray", types);
        ArrayList<ImageData> images = new ArrayList<ImageData>();
        CameraMgr camera = CameraMgr.getInstance();
        try {
            for (int i = 0; types != null && i < types.length; i++) {
                byte[] frame = camera.takeFrame();
                File file = new File(getCacheDir(), "rp_photo_" + System.currentTimeMillis() + "_" + i + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                new YuvImage(frame, ImageFormat.NV21, camera.getPreviewWidth(), camera.getPreviewHeight(), null)
                        .compressToJpeg(new Rect(0, 0, camera.getPreviewWidth(), camera.getPreviewHeight()), 90, out);
                out.close();
                images.add(new ImageData(file.getAbsolutePath(), urls != null && i < urls.length ? urls[i] : null, types[i]));
            }
        } catch (Exception e) {
            result.putExtra("errorMsg", String.valueOf(e.getMessage()));
        }
        result.putParcelableArrayListExtra("imageList", images);
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        finish();
    }
}

/*
 * Holds a face recognizer and a template face feature. getFaceRecognizer gets the recognizer from
 * the factory on first use and initialises it with the optional model path. It keeps the
 * recognizer only when init returns 0, so a failed init is tried again on the next call.
 * updateFeatureSign decodes a Base64 face image and extracts its feature, skipping the work when
 * the same sign was already applied; getTemplateFeature returns the last result.
 */
package com.alibaba.security.rp.scanface.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.security.biometrics.facerecognition.FaceFeature;
import com.alibaba.security.biometrics.facerecognition.FaceRecognizerFactory;
import com.alibaba.security.biometrics.facerecognition.IFaceRecognizer;
import com.alibaba.security.rp.utils.Base64Utils;

/*
 * Class for FaceRecognizer management, such as
 * init FaceRecognizer, update feature for photo
 */

public class FaceRecognizerHolder {
    public IFaceRecognizer recognizer;
    private FaceFeature templateFeature;
    private String featureSign;
    private String modelPath;

    public FaceRecognizerHolder(String modelPath) {
        this.modelPath = modelPath;
    }

    /**
     * @param context context used to init the FaceRecognizer
     * @return FaceRecognizer or null if any error occurs
     */
    public IFaceRecognizer getFaceRecognizer(Context context) {
        // Once init has succeeded, later calls return the cached instance without initialising it
        // again.
        if(recognizer == null) {
            recognizer = FaceRecognizerFactory.getInstance();
            if(recognizer == null) {
                Log.e("FaceRecognizer", "Failed to init FaceRecognizer, FaceRecognizerFactory.getInstance() return null");
                return null;
            }

            Bundle config = new Bundle();
            // A null modelPath leaves the Bundle empty, so init gets no KEY_FACEMODEL_PATH entry.
            if(modelPath != null) {
                config.putString("KEY_FACEMODEL_PATH", modelPath);
            }
            int result = recognizer.init(context, config);
            if(result != 0) {
                Log.e("FaceRecognizer", "Failed to init FaceRecognizer, result="+result+", version="+recognizer.getVersion());
                // Clearing the field makes this call return null and lets the next call retry
                // init.
                recognizer = null;
            }
        }
        return recognizer;
    }

    public FaceFeature getTemplateFeature() {
        return templateFeature;
    }

    public boolean updateFeatureSign(String sign, String faceBase64) {
        // A sign equal to the stored one returns false so the same photo is not extracted twice; a
        // null sign never matches and always proceeds.
        if(sign != null && sign.equals(featureSign)) {
            return false;
        }

        // The sign is stored before decoding. If decoding or extraction then fails, a later call
        // with the same sign still returns false at the check above.
        featureSign = sign;

        byte[] bytes = Base64Utils.base64Decode(faceBase64);
        Bitmap bitmap =  BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if(bitmap == null) {
            return false;
        }

        IFaceRecognizer rec = FaceRecognizerFactory.getInstance();
        if(rec == null) {
            return false;
        }

        templateFeature = rec.extractFeature(bitmap);
        // A null extraction result also replaces any earlier template, so getTemplateFeature then
        // returns null.
        return templateFeature != null;
    }
}

// Stands for the liveness SDK's face mask overlay: the circle and the action amplitude marks.
package com.alibaba.security.biometrics.face.auth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MaskView extends View {

    public interface MaskAnimationCallback {
        void onAnimationStart();

        void onAnimationEnd();
    }

    private int screenWidth;
    private int screenHeight;
    private int downAmplitude;
    private int leftAmplitude;
    private int rightAmplitude;
    private float scale = 1f;
    private int circleCenterY;
    private int circleDiameter;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenWidth(int w) {
        screenWidth = w;
    }

    public void setScreenHeight(int h) {
        screenHeight = h;
    }

    public void setCircleCenterY(int y) {
        circleCenterY = y;
    }

    public void setCircleDiameter(int diameter) {
        circleDiameter = diameter;
    }

    public void reset() {
        downAmplitude = 0;
        leftAmplitude = 0;
        rightAmplitude = 0;
    }

    public void setDownAmplitudeGuidance(int amplitude) {
        downAmplitude = amplitude;
    }

    public void setLeftAmplitudeGuidance(int amplitude) {
        leftAmplitude = amplitude;
    }

    public void setRightAmplitudeGuidance(int amplitude) {
        rightAmplitude = amplitude;
    }

    public int getDownAmplitudeGuidance() {
        return downAmplitude;
    }

    public void startScale(float startScale, float endScale, long duration, final MaskAnimationCallback callback) {
        scale = startScale;
        if (callback != null) {
            callback.onAnimationStart();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                scale = endScale;
                invalidate();
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }
        }, duration);
    }
}

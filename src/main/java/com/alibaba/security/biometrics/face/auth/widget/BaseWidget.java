/*
 * Base for widgets that share one liveness layout and window manager, and that convert sizes given
 * on a 750 by 1334 design canvas into real pixels.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import android.view.WindowManager;

import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;

/**
 * 功能模块UI逻辑基类
 */
public abstract class BaseWidget {

    public WindowManager windowManager;
    public final int designWidth = 750;
    public final int designHeight = 1334;
    public FaceLivenessLayout layout;

    public BaseWidget(FaceLivenessLayout layout, WindowManager windowManager) {
        this.layout = layout;
        this.windowManager = windowManager;
    }

    public int scaleHeight(float value, int height) {
        return Math.round(((float) height) * value / 1334.0f);
    }

    /**
     * Example: value 100 on a 1080-wide screen gives round(1080*100/750) = 144.
     */
    public int scaleWidth(float value, int width) {
        return Math.round(((float) width) * value / 750.0f);
    }

}

// Stands for the login SDK's elder (large text) mode helper: the stand-in has no elder-mode switch,
// so pages start with it off; scaleTextSize enlarges a text view as elder mode does.
package com.ali.user.mobile.utils;

import android.util.TypedValue;
import android.widget.TextView;

public class ElderUtil {

    private static final float SCALE = 1.2f;

    public static boolean isElderEnable() {
        return false;
    }

    public static void scaleTextSize(TextView textView) {
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * SCALE);
        }
    }
}

// Stands for the login SDK's screen helper: dp to pixels on the context's display.
package com.ali.user.mobile.utils;

import android.content.Context;

public class ScreenUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

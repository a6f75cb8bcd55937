// Stands for the Weex SDK's view helpers.
package com.taobao.weex.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

public class WXViewUtils {

    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Whether any part of the view is on screen. */
    public static boolean onScreenArea(View view) {
        return view != null && view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect());
    }
}

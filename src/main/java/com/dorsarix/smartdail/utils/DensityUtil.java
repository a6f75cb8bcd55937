/*
 * Converts dp to whole pixels and reads screen sizes from the resources' display metrics;
 * getRealHeightPixels asks the activity's display instead, so system bars are counted. dip2px and
 * getScreenWidth only forward to dipToPx and getWidthPixels.
 */
package com.dorsarix.smartdail.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversion and screen sizes.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative dp: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return getWidthPixels(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the whole display, system bars included.
     */
    public static int getRealHeightPixels(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}

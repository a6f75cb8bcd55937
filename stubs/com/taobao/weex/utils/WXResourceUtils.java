// Stands for the Weex SDK's resource helpers: CSS colours to ints.
package com.taobao.weex.utils;

import android.graphics.Color;

public class WXResourceUtils {

    public static int getColor(String color) {
        try {
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return Integer.MIN_VALUE;
        }
    }
}

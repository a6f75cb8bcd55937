// Stands for AliNN kit's logger.
package com.taobao.android.alinnkit.help;

import android.util.Log;

public class KLog {
    public static void i(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }
}

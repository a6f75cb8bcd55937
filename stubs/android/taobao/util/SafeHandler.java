// Stands for the TaoSDK handler that swallows a callback's exception instead of crashing.
package android.taobao.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class SafeHandler extends Handler {
    public SafeHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            Log.e("SafeHandler", "message " + msg.what + " failed", e);
        }
    }

    public void destroy() {
        removeCallbacksAndMessages(null);
    }
}

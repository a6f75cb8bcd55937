// Stands for the liveness SDK's action timer: tells its listener when an action step starts,
// stops or times out.
package com.alibaba.security.biometrics.face.auth.liveness;

import android.os.Handler;
import android.os.Looper;

public class ActionController {

    public interface ActionListener {
        /** started */
        void a();

        /** stopped */
        void b();

        /** timed out */
        void c();

        /** progress: step of total */
        void a(int step, int total);
    }

    private final int timeout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActionListener listener;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.c();
            }
        }
    };

    public ActionController(int timeout) {
        this.timeout = timeout;
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeout);
        if (listener != null) {
            listener.a();
        }
    }

    public void stop() {
        handler.removeCallbacks(timeoutTask);
        if (listener != null) {
            listener.b();
        }
    }
}

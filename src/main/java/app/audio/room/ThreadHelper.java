/*
 * Sends Runnables to AsyncTask's shared thread pool, or through one main-looper Handler to the UI
 * thread.
 */
package app.audio.room;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    public static void postMain(Runnable r) {
        mainHandler.post(r);
    }

    public static void postMainDelayed(Runnable r, long delay) {
        // delay is in milliseconds.
        mainHandler.postDelayed(r, delay);
    }
}

package app.log;

import android.util.Log;

/**
 * Logs at an android.util.Log priority.
 */
public class LevelLogger {

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}

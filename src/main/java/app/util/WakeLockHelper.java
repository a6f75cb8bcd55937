/*
 * Turns the screen on by acquiring a bright-screen wake lock that forces a wakeup, then releases
 * it at once, so the screen wakes without the lock being kept.
 */
package app.util;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockHelper {

    public static void wakeupLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyApp::MyWakelockTag");
        wakeLock.acquire();
        wakeLock.release();
    }
}

/*
 * Logs the fully qualified class name of each activity at debug level under one tag when it is
 * created, resumed or destroyed; the other lifecycle callbacks do nothing.
 */
package app.main.xiaohao.ui.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.common.TLogger;

/**
 * Registered once by the secret-number home: logs the screens of the app as they are created,
 * resumed and destroyed.
 */
public class ActivityLifecycleHook implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ActivityLifecycle";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // getName includes the package, so activities with the same simple name in different
        // packages stay distinct in the log.
        TLogger.d(TAG, "created " + activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        TLogger.d(TAG, "resumed " + activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        TLogger.d(TAG, "destroyed " + activity.getClass().getName());
    }
}

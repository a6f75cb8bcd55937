/*
 * Records once per process whether the run began at the home-screen launcher. registerListener
 * installs lifecycle callbacks on the Application, and the first activity created after that
 * decides the flag for good. isTaoBaoNextLauncher returns false until that happens, and also when
 * registration never happened.
 */
package app.tornedex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Watches the host's activities for how this run was started: whether its first activity came
 * from the home-screen launcher (MAIN/LAUNCHER intent).
 */
public class LauncherListener {

    /**
     * Read and set under the class lock in registerListener, so two racing calls install only one
     * callback.
     */
    private static boolean registered;
    /**
     * Null until the first created activity sets it. It is volatile so that a read on another
     * thread sees the value once it is set.
     */
    private static volatile Boolean startedFromLauncher;

    /** Registers once per process; needs the application context. */
    public static synchronized void registerListener(Context context) {
        // A context whose application context is not an Application is refused without setting
        // registered, so a later call with a proper context can still register.
        if (registered || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        registered = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        if (startedFromLauncher == null) {
                            Intent intent = activity.getIntent();
                            // An intent with ACTION_MAIN and CATEGORY_LAUNCHER gives true. An
                            // ACTION_VIEW intent or a missing intent gives false, and that value
                            // then stays fixed.
                            startedFromLauncher = intent != null && Intent.ACTION_MAIN.equals(intent.getAction())
                                    && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
                        }
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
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
                    }
                });
    }

    /** True when the first activity of this run was started by the launcher. */
    public static boolean isTaoBaoNextLauncher(Context context) {
        return Boolean.TRUE.equals(startedFromLauncher);
    }
}

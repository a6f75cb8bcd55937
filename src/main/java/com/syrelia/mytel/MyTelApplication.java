/*
 * Application singleton. onCreate publishes the instance, builds the configuration, runs the
 * network SDK check, sets up the secret-number environment and starts the incoming-call service.
 * It then tracks the front activity through lifecycle callbacks, which is what getTopActivity
 * reads. As a result getTopActivity gives null until an activity has been created, and again once
 * the held activity is destroyed.
 */
package com.syrelia.mytel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.mytel.common.MyTelConfig;

import app.network.MtopSdkInitializer;
import app.service.ServiceLauncher;

import java.lang.ref.WeakReference;

/**
 * The application: holds the configuration that AppHelper reads and the activity in front.
 */
public class MyTelApplication extends Application {

    /**
     * Null until onCreate runs, so a getInstance call before that returns null.
     */
    private static MyTelApplication instance;

    private MyTelConfig config;

    /**
     * Held weakly so that tracking the front activity never keeps a finished activity in memory.
     */
    private WeakReference<Activity> topActivity;

    public static MyTelApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        config = MyTelConfig.build(this);
        MtopSdkInitializer.checkMtopSDKInit();
        // AppEnv must exist before SecretNumberManager.getInstance(), which the splash calls.
        SecretNumberManager.initAppEnv();
        // Brings the travel-call listener up for incoming calls.
        ServiceLauncher.startIncomingMonitorService(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<Activity>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<Activity>(activity);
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
                // Clears only when the destroyed activity is the one held. With A resumed and then
                // B resumed, A's later destruction leaves B in place.
                if (topActivity != null && topActivity.get() == activity) {
                    topActivity = null;
                }
            }
        });
    }

    public MyTelConfig getConfig() {
        return config;
    }

    public Activity getTopActivity() {
        // Null both when nothing is tracked and when the referenced activity has been collected.
        return topActivity == null ? null : topActivity.get();
    }
}

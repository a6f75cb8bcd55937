/*
 * Holds process-wide SDK state: the application, a per-instance session id, the data service
 * factory and a record of the foreground activity. initAppEnv must run before getInstance is used:
 * it builds the preference and account caches, then publishes the singleton, and until then
 * getInstance returns null. The constructor hooks activity lifecycle callbacks to track resumed
 * activities. It also registers a local broadcast receiver that refreshes cached account info in a
 * background Scheduler task.
 */
package com.belrezo.jalrezo.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belrezo.jalrezo.sdk.abstracts.data.ContactHelper;
import com.belrezo.jalrezo.sdk.abstracts.data.PreferenceHelper;
import com.belrezo.jalrezo.sdk.abstracts.data.model.ConversationRecord;
import com.belrezo.jalrezo.sdk.abstracts.data.service.AbstractDataServiceFactory;

import app.data.service.AccountInfoCache;
import app.preference.TravelPreferences;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class AppEnv {
    public Application application;
    public String sessionId;
    public AbstractDataServiceFactory dataServiceFactory;
    public ConversationRecord conversation = null;
    public ContactHelper contactHelper;
    /**
     * Assigned by initAppEnv; volatile so threads other than the initialising one see the
     * published instance.
     */
    public static volatile AppEnv instance;
    /**
     * Weak so that remembering the last resumed activity does not keep it from being garbage
     * collected.
     */
    public WeakReference<Activity> activityRef;
    public volatile int resumedActivityCount = 0;

    /**
     * Returns the most recently resumed activity. It gives null if none has resumed yet or that
     * activity has been collected, and pausing does not clear it.
     */
    public Activity getCurrentActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    public AppEnv(Application application, AbstractDataServiceFactory factory) {
        // A fresh random id for each AppEnv; AliRtcManager sends it with every token request.
        this.sessionId = UUID.randomUUID().toString();
        this.application = application;
        this.dataServiceFactory = factory;

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Incremented on resume and decremented on pause, so 0 means no activity is
                // currently resumed.
                ++ resumedActivityCount;
                activityRef = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                --resumedActivityCount;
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

        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.syrelia.mytel.home.refresh");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The work runs under the Scheduler's default IO model, off the thread that
                // delivered the broadcast.
                Scheduler.create().submit(new BaseWork() {
                    @Override
                    public Object doWork() {
                        AccountInfoCache accountInfoCache = AccountInfoCache.getInstance();
                        // Fetches current account info from the account service and hands it to
                        // the cache.
                        accountInfoCache.syncAccountInfo(accountInfoCache.accountService.getAccountInfo());
                        accountInfoCache.accountInfo.getResult().toString();
                        return null;
                    }

                    @Override
                    public void onComplete(Object result) {

                    }
                });
            }
        };
        LocalBroadcastManager.getInstance(application.getApplicationContext()).registerReceiver(receiver, filter);
    }

    public static AppEnv getInstance() {
        return instance;
    }

    public static void initAppEnv(Application application, PreferenceHelper preferenceHelper,
                                 AbstractDataServiceFactory factory) {
        // The caches are created before the instance is published, so code that reaches AppEnv
        // through getInstance finds them ready.
        TravelPreferences.createInstance(preferenceHelper);
        AccountInfoCache.createInstance(factory.createTravelAccountService());
        instance = new AppEnv(application, factory);
    }
}

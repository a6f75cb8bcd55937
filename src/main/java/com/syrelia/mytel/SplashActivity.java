/*
 * Runs the launch screen. It registers a local receiver for INIT_SDK and BROADCAST_FINISH and
 * keeps any "url" extra. It then asks, by reflection, whether a SecretNumberManager singleton
 * reports a first open. On a first open it starts a protocol activity and waits for an INIT_SDK
 * broadcast; otherwise it starts initialization at once. startInit runs Initializer.init and
 * creates an eight-second fallback timer that onResume starts and onPause cancels. Both the init
 * callback and the timer call navigateNext, whose navigated flag lets only the first call navigate
 * and finish.
 */
package com.syrelia.mytel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrelia.mytel.common.Initializer;

import app.common.TLogger;
import app.common.Navigator;
import app.common.PrefStore;
import app.res.strings.LayoutIds;

import java.lang.reflect.Method;

public class SplashActivity extends Activity {

    public static final String TAG = "SplashActivity";

    public String nextPageUrl;

    public CountDownTimer timeoutTimer;

    public BroadcastReceiver initReceiver;

    public boolean isFirstOpenIxnelor = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup finishes the splash screen, leaving no page to navigate to.
        try {
            super.onCreate(savedInstanceState);
            setContentView(LayoutIds.activity_splash);
            initReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("INIT_SDK".equals(intent.getAction())) {
                        startInit();
                    }
                    if ("BROADCAST_FINISH".equals(intent.getAction())) {
                        finish();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("INIT_SDK");
            intentFilter.addAction("BROADCAST_FINISH");
            LocalBroadcastManager.getInstance(this).registerReceiver(initReceiver, intentFilter);
            if (getIntent().hasExtra("url")) {
                nextPageUrl = getIntent().getStringExtra("url");
            } else {
                nextPageUrl = "";
            }
            TLogger.info(TAG, "nextPageUrl: " + nextPageUrl);
			try {
				// If the class or either method cannot be found or invoked, the error is only
				// printed; isFirstOpenIxnelor stays false and initialization runs normally.
				Class<?> Delegate = Class.forName("com.syrelia.ixnelor.SecretNumberManager");
                Method getInstance = Delegate.getDeclaredMethod("getInstance");
				isFirstOpenIxnelor = (Boolean)Delegate.getDeclaredMethod("isFirstOpenIxnelor").invoke(getInstance.invoke(null));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (isFirstOpenIxnelor) {
				TLogger.info(TAG, "isFirstOpenIxnelor");
				Intent intent = new Intent();
				intent.setClassName("com.dorsarix.smartdail", "com.syrelia.ixnelor.ui.home.IxnelorProtocolActivity");
				startActivity(intent);
			} else {
                startInit();
            }
        } catch (Exception e) {
            finish();
        }
    }

    public final void startInit() {
        // The first argument is true when a target URL was passed in; the callback moves on once
        // init completes.
        Initializer.init(!TextUtils.isEmpty(nextPageUrl), new Runnable() {
            @Override
            public void run() {
                TLogger.info(TAG, "init finish, next page");
                navigateNext(SplashActivity.this);
            }
        });
        // The timer is only created here; onResume starts it, so a startInit triggered by a
        // broadcast while the page is already resumed starts its timer only at the next onResume.
        // With equal total and interval, onTick has no work and onFinish fires after eight
        // seconds.
        timeoutTimer = new CountDownTimer(8000, 8000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                TLogger.warning(TAG, "init time out, next page");
                navigateNext(SplashActivity.this);
            }
        };
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops INIT_SDK or BROADCAST_FINISH from reaching a
        // page that is being torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(initReceiver);
        super.onDestroy();
    }

    public static void navigateNext(SplashActivity splashActivity) {
        // The flag is checked and set under the activity's lock, so when the init callback and the
        // timeout both fire, only the first one navigates.
        synchronized (splashActivity) {
            if (!splashActivity.navigated) {
                splashActivity.navigated = true;
                // With a target URL, the home page opens first and the target second; the URL is
                // then cleared.
                if (!TextUtils.isEmpty(splashActivity.nextPageUrl)) {
                    Navigator.from(splashActivity).navigateTo("https://portal.example/home.htm");
                    Navigator.from(splashActivity).navigateTo(splashActivity.nextPageUrl);
                    splashActivity.nextPageUrl = "";
                } else {
                    // The preference defaults to true, so the welcome page shows only on the first
                    // launch, which then stores false; every later launch opens the advertise page
                    // instead.
                    if (PrefStore.getAppPref("IS_FIRST_INAPP_NEW", true)) {
                        Navigator.from(splashActivity).navigateTo("https://portal.example/home/welcome.htm");
                        PrefStore.putAppPref("IS_FIRST_INAPP_NEW", false);
                    } else {
                        Navigator.from(splashActivity).navigateTo("https://portal.example/home/advertise.htm");
                    }
                }
                splashActivity.finish();
            }
        }
    }

    /**
     * Set once by navigateNext and never reset, so each splash instance navigates at most once.
     */
    public boolean navigated = false;

    @Override
    public void onResume() {
        super.onResume();
        // The timer is null until startInit has run, for example while the protocol page is shown
        // on a first open.
        if(timeoutTimer != null){
            timeoutTimer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling while paused means a timer restarted by onResume counts the full eight
        // seconds again from the start.
        if(timeoutTimer != null){
            timeoutTimer.cancel();
        }
    }
}

package com.syrelia.mytel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syrelia.mytel.common.Initializer;
import com.taobao.orange.OrangeConfig;

import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** What the shell's tests share: the start the program makes, and waiting for its threads. */
final class Shell {

    static final String AD_URL = "https://portal.example/home/advertise.htm";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the SDK set-up as the splash does, with the splash ad configured to run until expiry. */
    static void start(long adMillisLeft) {
        Map<String, String> ad = new HashMap<String, String>();
        ad.put("overdue_time", new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + adMillisLeft)));
        ad.put("ad_url", "https://portal.example/promo.htm");
        OrangeConfig.getInstance().setLocalConfig("dorsarix_splash_config", ad);
        Initializer.initialed = false;
        Initializer.init(false, null);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started, waiting up to 5 s for work on background threads. */
    static Intent nextStartedActivity() throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            idle();
            Intent intent = shadowOf(app()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }
}

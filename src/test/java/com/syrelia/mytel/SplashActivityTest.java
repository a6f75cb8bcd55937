/*
 * Follows the launcher path across two launches. On first run the splash opens the protocol screen
 * and waits; after consent and an INIT_SDK broadcast it goes to the welcome page and finishes; a
 * later launch goes straight to the ad page. launch() resolves the launcher activity from the
 * manifest instead of naming a class, so it also checks the MAIN/LAUNCHER filter.
 */
package com.syrelia.mytel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ixnelor.db.IxnelorPrefs;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Starts the launcher activity as Android does: resolved from the manifest. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> launch() throws Exception {
        MyTelApplication app = (MyTelApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        // A null result means no activity in this package declares the launcher filter.
        assertNotNull(info);
        main.setClassName(app, info.activityInfo.name);
        // The class is loaded from the resolved name, so the test runs whichever activity the
        // manifest marks as the launcher.
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The cast goes through ActivityController<?> because ActivityController<? extends
        // Activity> cannot be cast straight to ActivityController<Activity>.
        return (ActivityController<Activity>) (ActivityController<?>) Robolectric.buildActivity(cls, main).setup();
    }

    @Test
    public void firstRunShowsTheProtocolThenWelcomeThenTheAdPage() throws Exception {
        ActivityController<Activity> splash = launch();
        Intent protocol = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        assertEquals("com.syrelia.ixnelor.ui.home.IxnelorProtocolActivity", protocol.getComponent().getClassName());
        // The splash stays alive behind the protocol screen so that it can receive INIT_SDK.
        assertFalse(splash.get().isFinishing());

        // Consent, as the protocol screen gives it: stored, then INIT_SDK to the waiting splash.
        IxnelorPrefs.agreeIxnelorProtocol();
        LocalBroadcastManager.getInstance(splash.get()).sendBroadcast(new Intent("INIT_SDK"));
        // LocalBroadcastManager delivers on the main looper, so idling is what runs the splash's
        // receiver.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        assertEquals("https://portal.example/home/welcome.htm", next.getDataString());
        assertTrue(splash.get().isFinishing());

        // The second launch reuses the consent and the first-run state stored above, so it skips
        // the welcome page.
        ActivityController<Activity> again = launch();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://portal.example/home/advertise.htm",
                Shadows.shadowOf(again.get()).getNextStartedActivity().getDataString());
    }
}

/*
 * Checks where the app sends URLs: the splash's hand-off to the ad page, a legacy mytel link
 * rewritten to https, a link that arrives before start-up, and a URL that no screen takes. Each
 * test first sets the start-up state it needs through Initializer.initialed or Shell.start,
 * because routing depends on whether initialisation has run.
 */
package com.syrelia.mytel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.syrelia.mytel.common.Initializer;
import com.syrelia.mytel.nav.NavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.Navigator;
import app.common.PrefStore;
import app.ixnelor.db.IxnelorPrefs;

@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    @Test
    public void splashRoutesTheAdUrlToTheAdPage() throws Exception {
        // Clearing initialed and storing both consent and the not-first-run preference lets the
        // splash skip the protocol and welcome screens, so its next start is the ad page.
        Initializer.initialed = false;
        IxnelorPrefs.agreeIxnelorProtocol();
        PrefStore.putAppPref("IS_FIRST_INAPP_NEW", false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Shell.nextStartedActivity polls for up to 5 s, because the splash hands off only after
        // its start-up work.
        Intent next = Shell.nextStartedActivity();
        assertEquals(MoneyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Shell.AD_URL, next.getDataString());
    }

    @Test
    public void outsideLegacyLinkIsRewrittenAndRouted() throws Exception {
        // The 60 s window keeps the configured splash ad unexpired for the whole test.
        Shell.start(60000);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mytel://portal.example/home/advertise.htm?from=sms"));
        link.setPackage(Shell.app().getPackageName());
        // Resolving first checks that the manifest's intent filter sends this mytel link to
        // NavActivity, not only that NavActivity handles it when started directly.
        assertEquals(NavActivity.class.getName(),
                Shell.app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(NavActivity.class, link).setup();
        Intent next = Shell.nextStartedActivity();
        assertEquals(MoneyActivity.class.getName(), next.getComponent().getClassName());
        // Only the scheme changes, from mytel to https; host, path and query are kept.
        assertEquals("https://portal.example/home/advertise.htm?from=sms", next.getDataString());
    }

    @Test
    public void beforeStartALinkGoesThroughTheSplash() throws Exception {
        // With initialed cleared, NavActivity does not route the link itself but starts the splash
        // and passes the original link in the url extra.
        Initializer.initialed = false;
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xh://xh/2"));
        Robolectric.buildActivity(NavActivity.class, link).setup();
        Intent next = shadowOf(Shell.app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("xh://xh/2", next.getStringExtra("url"));
    }

    @Test
    public void urlNoScreenTakesIsNotNavigated() {
        Shell.start(60000);
        // navigateTo returns false when no screen takes the URL.
        assertFalse(Navigator.from(Shell.app()).navigateTo("nowhere://portal.example/nowhere.htm"));
    }
}

/*
 * Robolectric tests of MoneyActivity opened on Shell.AD_URL: Shell.start is called with a time
 * span, the activity is built through its lifecycle, and its ad view, finishing state and the
 * tracker's sent events are checked.
 */
package com.syrelia.mytel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.ut.mini.UTAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /**
     * Builds from a VIEW intent on the ad URL; each test calls Shell.start before this.
     */
    private MoneyActivity openAdPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Shell.AD_URL));
        return Robolectric.buildActivity(MoneyActivity.class, intent).setup().get();
    }

    @Test
    public void adIsShownThenSkipped() {
        Shell.start(60 * 60 * 1000);
        MoneyActivity ad = openAdPage();
        assertEquals("跳过(5s)", ad.adView.advertiseButton.getText().toString());
        ad.adView.advertiseButton.performClick();
        assertTrue(ad.isFinishing());
        List<Map<String, String>> sent = UTAnalytics.getInstance().getDefaultTracker().sent;
        // The newest event the default tracker recorded comes from the click and carries control
        // "jumpOver".
        assertEquals("jumpOver", sent.get(sent.size() - 1).get("control"));
    }

    @Test
    public void expiredAdIsNotShown() {
        // With a span an hour negative, adView stays null and the activity finishes at once.
        Shell.start(-60 * 60 * 1000);
        MoneyActivity ad = openAdPage();
        assertNull(ad.adView);
        assertTrue(ad.isFinishing());
    }
}

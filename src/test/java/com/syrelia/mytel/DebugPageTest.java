/*
 * Robolectric test of the debug page in a debuggable build. A volume-down long press on
 * MoneyActivity starts MainActivity, whose switches are then flipped. With force_h5 on, Navigator
 * starts its next URL with hybrid=true. The mtop_downgrade switch turns SPDY and SSL off in
 * NetworkConfigCenter, and clearing it turns SPDY back on.
 */
package com.syrelia.mytel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import anetwork.channel.config.NetworkConfigCenter;
import app.common.Navigator;
import app.res.strings.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class DebugPageTest {

    @Test
    public void debugSwitchesForceH5AndDowngradeMtop() throws Exception {
        // The flag goes on the application's ApplicationInfo before Shell.start and the key press,
        // so both see a debuggable build.
        Shell.app().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Shell.start(60000);
        MoneyActivity screen = Robolectric.buildActivity(MoneyActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(Shell.AD_URL))).setup().get();
        // a long press on volume-down opens the debug page in debug builds
        screen.onKeyLongPress(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        Intent debugIntent = shadowOf(Shell.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), debugIntent.getComponent().getClassName());
        MainActivity debug = Robolectric.buildActivity(MainActivity.class, debugIntent).setup().get();

        Switch forceH5 = debug.findViewById(ViewIds.force_h5);
        assertFalse(forceH5.isChecked());
        forceH5.setChecked(true);
        Navigator.from(debug).navigateTo(Shell.AD_URL);
        // Once the switch is on, the intent that navigateTo starts carries hybrid=true in its data
        // URI.
        assertEquals("true", shadowOf(Shell.app()).getNextStartedActivity().getData().getQueryParameter("hybrid"));

        ((Switch) debug.findViewById(ViewIds.mtop_downgrade)).setChecked(true);
        assertFalse(NetworkConfigCenter.isSpdyEnabled());
        assertFalse(NetworkConfigCenter.isSSLEnabled());
        ((Switch) debug.findViewById(ViewIds.mtop_downgrade)).setChecked(false);
        // Unchecking restores SPDY; SSL is not checked after the reset.
        assertTrue(NetworkConfigCenter.isSpdyEnabled());
    }
}

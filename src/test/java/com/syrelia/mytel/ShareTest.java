/*
 * Tests the share panel opened from the debug page: one path sends the content to WeChat through
 * its open SDK, the other writes an SMS. For the WeChat path, the test installs a package whose
 * signature passes the SDK's check. It then confirms that WeChat's reply, addressed to a fixed
 * class name, reaches the app's WXEntryActivity.
 */
package com.syrelia.mytel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.syrelia.mytel.share.ShareActivity;
import com.syrelia.mytel.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.res.strings.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** The debug page's share button opens the share panel. */
    private ShareActivity openSharePanel() throws Exception {
        MainActivity debug = Robolectric.buildActivity(MainActivity.class).setup().get();
        debug.findViewById(ViewIds.weixin).performClick();
        Intent panel = shadowOf(Shell.app()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), panel.getComponent().getClassName());
        // The panel is built from the intent the click produced, so it sees the same extras.
        return Robolectric.buildActivity(ShareActivity.class, panel).setup().get();
    }

    @Test
    public void shareGoesToWeChat() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The SDK compares the installed package's signature with this private constant; reading
        // it by reflection lets the test's package pass that check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(Shell.app().getPackageManager()).installPackage(weChat);
        Shell.start(60000);

        openSharePanel().findViewById(ViewIds.share_wechat).performClick();
        Intent toWeChat = Shell.nextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The URL only has to appear somewhere in the extras, because the SDK packs the message
        // into its own keys.
        assertTrue(toWeChat.getExtras().toString().contains("https://www.zhihu.com"));

        // WeChat answers at <package>.wxapi.WXEntryActivity, which the alias joins to the shell's
        Intent answer = new Intent().setClassName(Shell.app().getPackageName(), "com.dorsarix.smartdail.wxapi.WXEntryActivity");
        // targetActivity is set only for an activity-alias, so this checks that the reply's class
        // name is an alias whose target is WXEntryActivity.
        assertEquals(WXEntryActivity.class.getName(),
                Shell.app().getPackageManager().resolveActivity(answer, 0).activityInfo.targetActivity);
        // WXEntryActivity finishes as soon as it has handled the reply.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
    }

    @Test
    public void shareGoesToSms() throws Exception {
        Shell.start(60000);
        openSharePanel().findViewById(ViewIds.share_message).performClick();
        Intent sms = shadowOf(Shell.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // smsto: with no number leaves the recipient to the user; the text goes in the sms_body
        // extra.
        assertEquals("smsto:", sms.getDataString());
        assertEquals("文本文本文本文本文本文本文本文本 https://www.zhihu.com", sms.getStringExtra("sms_body"));
    }
}

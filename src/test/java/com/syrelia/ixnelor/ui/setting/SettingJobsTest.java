/*
 * Drives the secret-number settings screens end to end under Robolectric. Each test resolves a
 * screen from its URL through the manifest, opens it, acts on its views, then checks both the UI
 * and the flags the local MtopGateway recorded for the seeded user. The setup starts the gateway,
 * points the mtop online domain at its port, seeds a user with a real number and slot 1, runs the
 * splash screen and logs in. It then waits until SecretNumberManager has loaded the slots, so
 * every test begins with slot 1 present. Asynchronous answers are awaited by waitFor, which polls
 * while idling the main looper.
 */
package com.syrelia.ixnelor.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.ui.dail.IxnelorDailActivity;
import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;
import com.syrelia.mytel.SplashActivity;
import com.syrelia.mytel.share.ShareActivity;
import com.syrelia.mytel.share.ShareContent;
import com.taobao.login4android.Login;
import com.taobao.orange.OrangeConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.common.AppHelper;
import app.ixnelor.databinding.ActivityAboutBindingImpl;
import app.ixnelor.databinding.SettingActivityBindingImpl;
import app.ixnelor.db.IxnelorPrefs;
import gateway.GatewayState;
import gateway.MtopGateway;
import gateway.UpdateApis;

/**
 * The settings part of the secret-number screens, each opened from the URL the program navigates
 * to, against the gateway stand-in: the SMS channel switch, the incoming-call alert, the
 * lock-screen numbers, the about screen's update check and the caller's location on the dial pad.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /**
     * Started fresh in each setup and stopped in stop(); its state holds the user the tests read
     * back.
     */
    private MtopGateway gateway;
    /**
     * The seeded server-side user; tests read its flags (smsAppPush, ussdAlert, slot alerts) to
     * see what the screens sent.
     */
    private GatewayState.User user;

    @Before
    public void start() throws Exception {
        // one manager per started program (its receivers belong to this test's application)
        SecretNumberManager.instance = null;
        gateway = new MtopGateway();
        // The port gateway.start(0) returns goes into mtop.domain.online so the app's requests
        // reach this gateway; stop() clears the property so it does not carry over to the next
        // test.
        System.setProperty("mtop.domain.online", "localhost:" + gateway.start(0));
        user = gateway.state().user("tester");
        user.realNumber = "13800000001";
        // Slot 1 with its number and alias; the lock-screen test expects exactly this alias and
        // number, joined by a colon, in the notification text.
        user.assignNumber(1, "13812345678").alias = "工作";
        IxnelorPrefs.agreeIxnelorProtocol();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Login.loginByPassword("tester", "tester");
        IxnelorPrefs.putIxnelorRealNumber("13800000001");
        // The fetch answers later, and slots stays null until then, so the setup polls until it is
        // set before any test runs.
        SecretNumberManager.getInstance().fetchUserSlots(true, false, null);
        waitFor(() -> SecretNumberManager.getInstance().slots != null);
    }

    @After
    public void stop() {
        gateway.stop();
        System.clearProperty("mtop.domain.online");
    }

    /**
     * Checks the condition first, so a condition that is already true returns without idling.
     * Otherwise it tries up to 1500 times, idling and sleeping 20 ms each round, which is about 30
     * seconds before the final check fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            // Idling runs work posted to the main thread, such as callbacks and toasts; the sleep
            // gives background threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** Opens the screen the manifest gives the URL to, as Navigator does. */
    private static <T extends Activity> T open(String url, Class<T> expected) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.getPackageName());
        // Resolving with the package pinned checks that the manifest's intent filter maps this URL
        // to a screen; the asserts fail with the URL if nothing resolves, or if it resolves to
        // another class.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no screen takes " + url, info);
        assertEquals(expected.getName(), info.activityInfo.name);
        // setup() takes the activity through create, start, resume and visible, with the URL
        // intent as its launch intent.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Sets the pressed state around the click, so listeners that check isPressed treat the change
     * as made by the user.
     */
    private static void tap(CompoundButton button) {
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
    }

    @Test
    public void smsChannelSwitchedOnIsKept() throws Exception {
        IxnelorHomeActivity home = open("https://portal.example/ixnelor/home.htm", IxnelorHomeActivity.class);
        // The setting screen is reached as the home screen reaches it: the settings button starts
        // an activity, and that activity's data URL is resolved again through the manifest.
        home.binding.settingButton.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        IxnelorSettingActivity setting = open(next.getDataString(), IxnelorSettingActivity.class);
        assertFalse(setting.binding.secretSwitch.isChecked());

        // Turning the switch on shows a consent dialog; the test presses its positive button, then
        // waits for the success toast and the server-side flag.
        setting.binding.secretSwitch.performClick();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(user.smsAppPush);

        // kept: a later start reads the switch back from the server
        SecretNumberManager.getInstance().smsAppPushSwitch = false;
        SecretNumberManager.getInstance().fetchUserSlots(true, false, null);
        waitFor(() -> SecretNumberManager.getInstance().smsAppPushSwitch);
        // A new setting screen reads the restored flag, so its switch must show checked.
        IxnelorSettingActivity again = open("https://portal.example/ixnelor/setting.htm", IxnelorSettingActivity.class);
        assertTrue(again.binding.secretSwitch.isChecked());
    }

    @Test
    public void incomingCallAlertSetsUssdThenTheSlotAlert() throws Exception {
        // Grants the draw-over-other-apps permission before the screen opens, so the toggle runs
        // with overlay drawing allowed.
        ShadowSettings.setCanDrawOverlays(true);
        IxnelorExperienceActivity experience = open("https://service.example/ixnelor/experience.htm", IxnelorExperienceActivity.class);
        // The first row of the container is read for slot 1, the only slot the setup seeds; its
        // incoming-call switch is found by id.
        View row = experience.binding.containerLayout.getChildAt(0);
        CompoundButton alert = row.findViewById(app.resource.drawable.ViewIds.ixnelor_experience_incomingcall);
        assertFalse(alert.isChecked());

        tap(alert);
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // One tap sets two server flags, the account-wide USSD alert and slot 1's called alert,
        // and also stores the local incoming-call preference.
        assertTrue(user.ussdAlert);
        assertTrue(user.slot(1).calledAlert);
        assertTrue(IxnelorPrefs.getIxnelorShowIncomingCall());
        // the slot list is fetched again and shows the alert on
        waitFor(() -> SecretNumberManager.getInstance().getSlot(1).calledAlert && SecretNumberManager.getInstance().ussdAlert);
    }

    @Test
    public void lockScreenShowsTheNumbersWhileLocked() throws Exception {
        IxnelorExperienceActivity experience = open("https://service.example/ixnelor/experience.htm", IxnelorExperienceActivity.class);
        // The lock-screen preference is stored at once; no server answer is awaited before the
        // check.
        tap(experience.binding.lockScreenSwitch);
        assertTrue(IxnelorPrefs.getIxnelorShowLockScreen());

        Context app = RuntimeEnvironment.getApplication();
        // Restricted input mode makes the keyguard report the device as locked when the screen-on
        // broadcast arrives.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Broadcasts are delivered on the main looper, so idling runs the receiver before
        // notification 1 is checked.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(1);
        assertNotNull(shown);
        assertEquals("工作:13812345678", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The user-present broadcast, sent on unlock, must remove notification 1 again.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void aboutScreenUpdateCheckIsAnswered() throws Exception {
        // Publishes version 99.0 for this app's id on the gateway, with an apk URL and release
        // notes, for the about screen's update check to find.
        UpdateApis.publish(AppHelper.getMtlId(), "99.0", "http://localhost/update.apk", "修复若干问题", "1", 3);
        IxnelorAboutActivity about = open("https://service.example/ixnelor/about.htm", IxnelorAboutActivity.class);
        ((ActivityAboutBindingImpl) about.binding).updateLayout.performClick();

        // Waits for a framework AlertDialog specifically, not the AppCompat one used elsewhere,
        // because the offer is shown as android.app.AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        android.app.AlertDialog offer = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message is the release-note text passed to publish.
        assertEquals("修复若干问题", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the offer must queue exactly one DownloadManager request once the looper has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void dialPadShowsTheCallersLocation() throws Exception {
        // Waits until the location manager has its database handle before any digit is typed.
        waitFor(() -> SecretNumberManager.getInstance().locationManager.locationDao != null);
        IxnelorDailActivity dial = open("https://portal.example/ixnelor/dail.htm?slotId=1", IxnelorDailActivity.class);
        // typed one key at a time, as a person types: each lookup is answered before the next key
        for (char digit : "13812345678".toCharArray()) {
            dial.appendDigit(String.valueOf(digit));
            // An empty callbacks collection means the lookup for the digits typed so far has been
            // answered.
            waitFor(() -> SecretNumberManager.getInstance().locationManager.callbacks.size() == 0);
        }
        // The name line shows the location and carrier for the full number. The number line groups
        // 11 digits as 3-4-4, so 13812345678 becomes 138 1234 5678.
        waitFor(() -> "江苏南京  移动".equals(dial.binding.nameText.getText().toString()));
        assertEquals("138 1234 5678", dial.binding.numberText.getText().toString());
    }
    @Test
    public void shareScreenFromTheSettingsHandsTheOrangeShareConfigToTheShareSheet() throws Exception {
        // The share settings are a JSON string under shareConfig in the local
        // dorsarix_constant_config namespace, with title, text, logo and url.
        Map<String, String> config = new HashMap<String, String>();
        config.put("shareConfig", "{\"title\":\"小号\",\"text\":\"推荐\",\"logo\":\"https://img.example/logo.png\",\"url\":\"https://portal.example/xh\"}");
        OrangeConfig.getInstance().setLocalConfig("dorsarix_constant_config", config);
        IxnelorSettingActivity setting = open("https://portal.example/ixnelor/setting.htm", IxnelorSettingActivity.class);
        ((SettingActivityBindingImpl) setting.binding).shareRow.performClick();
        // The share row starts an activity by URL, and that URL is resolved to the share screen.
        Intent next = shadowOf(setting).getNextStartedActivity();
        IxnelorShareActivity share = open(next.getDataString(), IxnelorShareActivity.class);

        share.binding.rootLayout.performClick();
        // Clicking the root layout starts ShareActivity. Its serializable content extra takes
        // pageUrl from the config's url and thumbUrl from its logo.
        Intent sheet = shadowOf(share).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), sheet.getComponent().getClassName());
        ShareContent content = (ShareContent) sheet.getSerializableExtra("content");
        assertEquals("https://portal.example/xh", content.pageUrl);
        assertEquals("https://img.example/logo.png", content.thumbUrl);
    }
    @Test
    public void theOtherSettingScreensStartFromTheirUrls() throws Exception {
        // the alias choices come from Orange
        OrangeConfig.getInstance().setLocalConfig("dorsarix_constant_config",
                Collections.singletonMap("slotAlias", "[{\"slotId\":1,\"slotAlias\":\"工作,生活\"}]"));
        // Each screen must resolve from its URL and still be running after setup; the alias screen
        // reads its choices from the config set just above.
        assertFalse("IxnelorAliasActivity", open("https://service.example/ixnelor/alias.htm?slotId=1", IxnelorAliasActivity.class).isFinishing());
        assertFalse("IxnelorAutoshutActivity", open("https://service.example/ixnelor/autoshut.htm?slotId=1", IxnelorAutoshutActivity.class).isFinishing());
        assertFalse("IxnelorBlackActivity", open("https://telecom.store.example/ixnelor/blacklist.htm?slotId=1", IxnelorBlackActivity.class).isFinishing());
        assertFalse("IxnelorBlacklistAddActivity", open("https://app.example/ixnelor/blacklistAdd.htm?slotId=1", IxnelorBlacklistAddActivity.class).isFinishing());
        assertFalse("IxnelorDoubleCardHelpActivity", open("https://service.example/ixnelor/doubleCardHelp.htm", IxnelorDoubleCardHelpActivity.class).isFinishing());
        assertFalse("IxnelorRealNumberSetActivity", open("https://service.example/realNumberSet.htm", IxnelorRealNumberSetActivity.class).isFinishing());
    }
}

/*
 * Launches the secret-number screens under Robolectric the way the manifest routes them, with a
 * local MtopGateway answering through mtop.domain.online. The first test resolves the launcher
 * activity and follows the splash to the protocol screen. It walks the decline dialogs back,
 * agrees, and checks the result, the INIT_SDK local broadcast and the first-open flag. The second
 * test records consent and logs in, then resolves the home screen from its view URL. It polls the
 * main looper until slot cards appear and compares them with the gateway's slots. Setup only logs
 * out; the home test logs in on its own, and the protocol test never does.
 */
package com.syrelia.ixnelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorsarix.smartdail.R;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;
import com.syrelia.ixnelor.ui.home.IxnelorProtocolActivity;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import app.ixnelor.db.IxnelorPrefs;
import gateway.GatewayState;
import gateway.MtopGateway;

/**
 * The secret-number screens as the program starts them: the protocol screen from the splash on
 * first run, and the home screen from its URL after consent and login, showing the slots the
 * gateway stand-in holds for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class IxnelorScreensTest {

    private MtopGateway gateway;

    @Before
    public void startGateway() throws Exception {
        gateway = new MtopGateway();
        System.setProperty("mtop.domain.online", "localhost:" + gateway.start(0));
        GatewayState.User user = gateway.state().user("tester");
        user.realNumber = "13800000001";
        // Slot 1 holds a number and an alias; the home test expects both on the first card.
        user.assignNumber(1, "17000000001").alias = "工作";
        // Logging out here means no session carries over between tests.
        Login.logout();
    }

    @After
    public void stopGateway() {
        gateway.stop();
        System.clearProperty("mtop.domain.online");
    }

    /** Starts the launcher activity of the manifest, as Android does. */
    private static Activity launchSplash() throws Exception {
        // Resolves MAIN/LAUNCHER within the app's package, then builds that class by name, so the
        // test follows whichever activity the manifest declares as the launcher.
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, info.activityInfo.name);
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main).setup().get();
    }

    @Test
    public void protocolFromTheSplashOnFirstRunAgreeSendsInitSdkAndOk() throws Exception {
        Activity splash = launchSplash();
        // On first run, the splash's next started activity must be the protocol screen.
        Intent protocol = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(IxnelorProtocolActivity.class.getName(), protocol.getComponent().getClassName());

        // An array so the anonymous receiver can set the flag.
        final boolean[] initSdk = {false};
        LocalBroadcastManager.getInstance(splash).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                initSdk[0] = true;
            }
        }, new IntentFilter("INIT_SDK"));
        // Built from the intent the splash sent, so it gets the same extras.
        IxnelorProtocolActivity activity = Robolectric.buildActivity(IxnelorProtocolActivity.class, protocol).setup().get();
        assertEquals(activity.getString(R.string.agree), activity.binding.agreeButton.getText().toString());
        assertEquals(activity.getString(R.string.disagree), activity.binding.declineButton.getText().toString());
        // declining shows the two tips, each button with its word; the second one's confirm goes back
        activity.binding.declineButton.performClick();
        // Idling lets the dialog appear before its buttons are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.back_to_protocol), activity.protocolDialog.binding.confirmButton.getText().toString());
        assertEquals(activity.getString(R.string.disagree), activity.protocolDialog.binding.cancelButton.getText().toString());
        // Cancelling the first dialog leads to the secondary one.
        activity.protocolDialog.binding.cancelButton.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.back_to_protocol), activity.secondaryDialog.binding.confirmButton.getText().toString());
        assertEquals(activity.getString(R.string.exit_app), activity.secondaryDialog.binding.cancelButton.getText().toString());
        // Confirming the secondary dialog returns to the protocol screen, where the test then
        // agrees.
        activity.secondaryDialog.binding.confirmButton.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        activity.binding.agreeButton.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        // Agreeing must return RESULT_OK, finish the screen, send INIT_SDK and clear the
        // first-open flag.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());
        assertTrue(initSdk[0]);
        assertFalse(IxnelorPrefs.isFirstOpenIxnelor());
    }

    @Test
    public void homeFromItsUrlShowsTheUsersSlotsFromTheGateway() throws Exception {
        // Consent is recorded before the splash starts, unlike in the first-run test.
        IxnelorPrefs.agreeIxnelorProtocol();
        launchSplash();
        Login.loginByPassword("tester", "tester");
        assertTrue(Login.checkSessionValid());
        IxnelorPrefs.putIxnelorRealNumber("13800000001");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // An ACTION_VIEW intent limited to this package. Resolving it checks the manifest's intent
        // filter, not just the class.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/ixnelor/home.htm"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
        assertNotNull("no screen takes the home URL", info);
        assertEquals(IxnelorHomeActivity.class.getName(), info.activityInfo.name);
        IxnelorHomeActivity home = Robolectric.buildActivity(IxnelorHomeActivity.class, open).setup().get();

        // Polls for up to 20 s. A timeout is not failed here; the size assertion below catches it.
        long end = System.currentTimeMillis() + 20000;
        while ((home.slotCards == null || home.slotCards.isEmpty()) && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One page per slot the gateway holds for the user; the first holds the assigned number.
        assertEquals(gateway.state().user("tester").slots.size(), home.slotCards.size());
        // Spaces are removed before matching, so grouping in the displayed number does not affect
        // the check.
        String shown = home.slotCards.get(0).itemBinding.numberText.getText().toString().replace(" ", "");
        assertTrue(shown, shown.contains("17000000001"));
        // The first indicator shows slot 1's alias.
        assertEquals("工作", home.binding.indicatorText0.getText().toString());
        assertEquals(home.getString(R.string.to_buy), home.slotCards.get(0).itemBinding.buyButton.getText().toString());
        assertEquals(home.getString(R.string.action_settings), home.binding.settingButton.getText().toString());
    }
}

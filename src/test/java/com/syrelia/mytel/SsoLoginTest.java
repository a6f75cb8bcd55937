/*
 * Tests the login SDK's external-app and on-screen login paths against a local MtopGateway started
 * for each test. A client app is simulated by installing its package, catching the launch intent
 * the app sends, and building the callback that launch names, with a result and a token or auth
 * code the gateway itself issued. On-screen flows drive UserLoginActivity page by page, polling
 * until the expected fragment shows or the screen finishes. After each test, the device number,
 * face enrolment and remembered account are reset and the session is logged out, so the next login
 * screen starts from a known account.
 */
package com.syrelia.mytel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.login.ui.AliUserSMSLoginVerificationFragment;
import com.ali.user.mobile.login.ui.BaseLoginFragment;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.login.ui.small.AliUserFaceSmallFragment;
import com.ali.user.mobile.login.ui.small.OneKeyHistorySmallFragment;
import com.ali.user.mobile.service.FaceService;
import com.ali.user.mobile.service.NumberAuthService;
import com.ali.user.mobile.service.ServiceFactory;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.TextView;
import org.robolectric.shadows.ShadowDialog;
import com.ali.user.mobile.ui.R;
import com.dorsarix.smartdail.utils.loginSDK.TaobaoAppProvider;
import com.taobao.login4android.ui.TaobaoMobileLoginFragment;

import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.res.strings.ViewIds;
import gateway.MtopGateway;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

/** SSO v2 (the Taobao client) and Alipay auth logins, answered as the client apps would. */
@RunWith(RobolectricTestRunner.class)
public class SsoLoginTest {

    /**
     * A new gateway for each test; its state also supplies the SMS codes it sent.
     */
    private MtopGateway gateway;
    /**
     * Records the action of every login broadcast seen during the test; the synchronized list
     * needs no extra locking for adds and reads.
     */
    private final List<String> loginBroadcasts = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void start() throws Exception {
        gateway = new MtopGateway();
        // Port 0 lets the gateway pick a free port; the MTOP client takes its online domain from
        // this property, so the test's requests go to this gateway.
        System.setProperty("mtop.domain.online", "localhost:" + gateway.start(0));
        // Logging out first means no session from an earlier test can satisfy checkSessionValid.
        Login.logout();
        LoginBroadcastHelper.registerLoginReceiver(Shell.app(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loginBroadcasts.add(intent.getAction());
            }
        });
    }

    @After
    public void stop() {
        // the device forgets the test's SIM number and face; a plain account is the remembered one
        ServiceFactory.getService(NumberAuthService.class).setNumber(null);
        ServiceFactory.getService(FaceService.class).enrol("tester", false);
        // Logging in as tester and then out leaves tester as the remembered account, and the login
        // screen picks its first page from that account.
        Login.loginByPassword("tester", "tester");
        Login.logout();
        gateway.stop();
        // The property is cleared once the gateway has stopped, so no later test is pointed at a
        // closed port.
        System.clearProperty("mtop.domain.online");
    }

    /** What the client app's side asks the gateway for: an SSO token / auth code of its account. */
    static String issued(String api, String nick, String key) {
        MtopRequest request = new MtopRequest(api);
        request.setVersion("1.0");
        request.setDataParams(Collections.singletonMap("nick", nick));
        // The client's token or code is requested from the gateway like any other call, so the
        // value is one the gateway recorded; optString gives an empty string when the key is
        // missing.
        return Mtop.instance(null).build(request, null).syncRequest().getDataJsonObject().optString(key);
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Only the package and application info are set, which is enough for the package to show
        // up in PackageManager queries.
        shadowOf(Shell.app().getPackageManager()).installPackage(info);
    }

    /** The client app's answer: it starts the activity the launch named, with the result. */
    static Intent answer(Intent launch, String result) throws ClassNotFoundException {
        // The callback package and activity come from the launch's own extras, so the answer
        // reaches the receiver the app named.
        return new Intent().setClassName(launch.getStringExtra(SsoLogin.KEY_CALLBACK_PACKAGE),
                launch.getStringExtra(SsoLogin.KEY_CALLBACK_ACTIVITY)).putExtra(SsoLogin.KEY_RESULT, result);
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded from the intent's component, so the class the launch named
        // is the one that runs.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    static void waitFor(Activity screen) throws InterruptedException {
        // Polls for up to 250 × 20 ms = 5 s, idling the main looper between sleeps so results
        // posted back from request threads can run.
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Shell.idle();
            Thread.sleep(20);
        }
    }

    private Intent launchTaobaoFromDebugPage() {
        Shell.start(60000);
        install("com.taobao.taobao");
        MainActivity debug = Robolectric.buildActivity(MainActivity.class).setup().get();
        debug.findViewById(ViewIds.sso).performClick();
        // shadowOf(debug) reads the intents this activity started.
        Intent launch = shadowOf(debug).getNextStartedActivity();
        // The launch targets the client by package, which is why install runs first.
        assertEquals("com.taobao.taobao", launch.getPackage());
        return launch;
    }

    @Test
    public void taobaoClientAnswerLogsIn() throws Exception {
        Intent launch = launchTaobaoFromDebugPage();
        Intent answer = answer(launch, "success")
                .putExtra(SsoLogin.KEY_SSO_TOKEN, issued("com.taobao.mtop.login.sso.issueToken", "tbuser", "ssoToken"));
        // The launch names its callback by this fully qualified class name; open loads that class
        // directly.
        assertEquals("com.dorsarix.smartdail.ResultActivity", answer.getComponent().getClassName());
        Activity screen = open(answer);
        // The token is checked with the gateway before the screen finishes, so the test waits
        // rather than asserting at once.
        waitFor(screen);
        assertTrue(screen.isFinishing());
        assertTrue(Login.checkSessionValid());
        assertEquals("tbuser", Login.getNick());
        // Success shows both as a valid session and as the SDK's login broadcast.
        assertTrue(loginBroadcasts.contains("NOTIFY_LOGIN_SUCCESS"));
    }

    @Test
    public void cancelledOrFailedSsoShowsToastWithoutSession() throws Exception {
        Intent launch = launchTaobaoFromDebugPage();
        Activity screen = open(answer(launch, "cancel"));
        // A cancel result needs no gateway request: the toast appears and the screen finishes
        // without waiting.
        assertEquals("手淘授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // a used or unknown token is refused by the gateway
        screen = open(answer(launch, "success").putExtra(SsoLogin.KEY_SSO_TOKEN, "forged"));
        waitFor(screen);
        // The refused token leaves no session and sends NOTIFY_LOGIN_FAILED.
        assertFalse(Login.checkSessionValid());
        assertTrue(loginBroadcasts.contains("NOTIFY_LOGIN_FAILED"));
    }

    /** The login screen Login.login(true) opens, switched (as its pages do) to the SMS login page. */
    private UserLoginActivity mobileLoginPage() throws Exception {
        Shell.start(60000);
        // login(true) starts UserLoginActivity through the application, so the intent is taken
        // from the application's shadow.
        Login.login(true);
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class,
                shadowOf(Shell.app()).getNextStartedActivity()).setup().get();
        ((BaseLoginFragment) screen.getCurrentFragment()).switchToSmsLogin();
        // Idling lets the fragment switch take effect before the page check.
        Shell.idle();
        assertTrue(screen.getCurrentFragment() instanceof TaobaoMobileLoginFragment);
        return screen;
    }

    private static void until(UserLoginActivity screen, Class<?> page) throws InterruptedException {
        // Polls like waitFor but also stops once the given page is current; with Void.class, which
        // no fragment can be, it waits only for the screen to finish.
        for (int i = 0; i < 250 && !page.isInstance(screen.getCurrentFragment()) && !screen.isFinishing(); i++) {
            Shell.idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void smsLoginPageSendsACodeThatLogsIn() throws Exception {
        UserLoginActivity screen = mobileLoginPage();
        ((EditText) screen.findViewById(R.id.aliuser_login_mobile_et)).setText("1380000000");
        ((android.widget.CheckBox) screen.findViewById(R.id.aliuser_reg_checkbox)).setChecked(true);
        screen.findViewById(R.id.aliuser_login_login_btn).performClick();
        // A ten-digit number is rejected with the invalid-number toast.
        assertEquals(Shell.app().getString(R.string.aliuser_phone_number_invalidate), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.aliuser_login_mobile_et)).setText("13800000000");
        screen.findViewById(R.id.aliuser_login_login_btn).performClick();
        until(screen, AliUserSMSLoginVerificationFragment.class);
        ((EditText) screen.findViewById(R.id.aliuser_login_sms_code_et)).setText(gateway.state().lastCode("13800000000"));
        screen.findViewById(R.id.aliuser_login_login_btn).performClick();
        until(screen, Void.class);
        assertTrue(screen.isFinishing());
        // After an SMS login, the nick is the phone number.
        assertEquals("13800000000", Login.getNick());
    }

    @Test
    public void alipayAuthFromTheLoginPageLogsInThroughResultActivity() throws Exception {
        // the app's provider gives the login SDK its Alipay SSO key (as Login.init hands it over)
        DataProviderFactory.getDataProvider().alipaySsoDesKey = new TaobaoAppProvider().getAlipaySsoDesKey();
        try {
            alipayAuth();
        } finally {
            DataProviderFactory.getDataProvider().alipaySsoDesKey = null;
        }
    }

    private void alipayAuth() throws Exception {
        install("com.eg.android.AlipayGphone");
        UserLoginActivity screen = mobileLoginPage();
        View alipay = screen.findViewById(R.id.ali_user_login_alipay_login_tv);
        // Waits up to 5 s for the entry to become visible.
        for (int i = 0; i < 250 && alipay.getVisibility() != View.VISIBLE; i++) {
            Shell.idle();
            Thread.sleep(20);
        }
        ((android.widget.CheckBox) screen.findViewById(R.id.aliuser_reg_checkbox)).setChecked(true);
        alipay.performClick();
        // Shell.nextStartedActivity is used because the launch may come after background work.
        Intent launch = Shell.nextStartedActivity();
        assertEquals("com.eg.android.AlipayGphone", launch.getPackage());
        // KEY_ALIPAY_AUTH marks the answer as an auth-code result; the code comes from the
        // gateway's auth-code API.
        Intent answer = answer(launch, "success").putExtra(SsoLogin.KEY_ALIPAY_AUTH, true)
                .putExtra(SsoLogin.KEY_AUTH_CODE, issued("com.alipay.mobile.auth.issueAuthCode", "apuser", "authCode"));
        Activity result = open(answer);
        // This callback opens as a ResultActivity, which then completes the login.
        assertTrue(result instanceof ResultActivity);
        waitFor(result);
        assertEquals("apuser", Login.getNick());
        assertTrue(loginBroadcasts.contains("NOTIFY_LOGIN_SUCCESS"));
    }

    /** The login screen Login.login(true) opens after a logout. */
    private static UserLoginActivity loginScreen() {
        // Logging out first gives a fresh login screen for the remembered account.
        Login.logout();
        Login.login(true);
        return Robolectric.buildActivity(UserLoginActivity.class, shadowOf(Shell.app()).getNextStartedActivity())
                .setup().get();
    }

    /** After an SMS login, with that number in the SIM, the screen opens the account's one-key page, which logs in. */
    @Test
    public void rememberedNumberOpensTheOneKeyPageThatLogsIn() throws Exception {
        UserLoginActivity screen = mobileLoginPage();
        ((EditText) screen.findViewById(R.id.aliuser_login_mobile_et)).setText("13900000000");
        ((CheckBox) screen.findViewById(R.id.aliuser_reg_checkbox)).setChecked(true);
        screen.findViewById(R.id.aliuser_login_login_btn).performClick();
        until(screen, AliUserSMSLoginVerificationFragment.class);
        ((EditText) screen.findViewById(R.id.aliuser_login_sms_code_et)).setText(gateway.state().lastCode("13900000000"));
        screen.findViewById(R.id.aliuser_login_login_btn).performClick();
        until(screen, Void.class);
        assertTrue(Login.checkSessionValid());

        // The SIM number now matches the remembered SMS account, so the next screen opens on the
        // one-key page.
        ServiceFactory.getService(NumberAuthService.class).setNumber("13900000000");
        screen = loginScreen();
        assertTrue(screen.getCurrentFragment() instanceof OneKeyHistorySmallFragment);
        // Only the first three and last four digits are shown.
        assertEquals("139****0000", ((TextView) screen.findViewById(R.id.aliuser_onekey_mobile_tv)).getText().toString());
        ((CheckBox) screen.findViewById(R.id.aliuser_reg_checkbox)).setChecked(true);
        screen.findViewById(R.id.aliuser_login_login_btn).performClick();
        until(screen, Void.class);
        assertTrue(screen.isFinishing());
        assertEquals("13900000000", Login.getNick());
    }

    /** The face page of a remembered account asks for the agreement first: declined, nothing logs in; agreed, the face logs in. */
    @Test
    public void facePageLogsInOnlyAfterTheAgreement() throws Exception {
        Shell.start(60000);
        Login.loginByPassword("tester", "tester");
        ServiceFactory.getService(FaceService.class).enrol("tester", true);
        UserLoginActivity screen = loginScreen();
        assertTrue(screen.getCurrentFragment() instanceof AliUserFaceSmallFragment);

        screen.findViewById(R.id.aliuser_scan_login_btn).performClick();
        Shell.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shell.idle();
        assertFalse(((CheckBox) screen.findViewById(R.id.aliuser_reg_checkbox)).isChecked());
        assertFalse(Login.checkSessionValid());

        screen.findViewById(R.id.aliuser_scan_login_btn).performClick();
        Shell.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(screen, Void.class);
        assertTrue(screen.isFinishing());
        assertEquals("tester", Login.getNick());
    }
}

/*
 * Robolectric tests of mobile registration against a local MtopGateway. Setup points
 * mtop.domain.online at the gateway, logs out, starts the shell, sets the SIM country to cn, and
 * installs appearance extensions whose needRegister returns true. Teardown restores the saved
 * extensions, logs out and stops the gateway. registerPage follows the recommend page's register
 * link, smsPage enters a number and confirms until the gateway holds a code, and enterCode submits
 * one. The tests cover a full registration, the unticked agreement dialog and a wrong code.
 */
package com.syrelia.mytel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.register.ui.AliUserRegisterActivity_;
import com.ali.user.mobile.register.ui.AliUserRegisterChoiceRegionActivity_;
import com.ali.user.mobile.register.ui.AliUserRegisterSMSActivity_;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUCheckCodeHorizontalView;
import com.ali.user.mobile.ui.widget.AUCheckboxWithLinkText;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.taobao.login4android.Login;
import com.taobao.login4android.ui.AliUserBindMobileDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import gateway.MtopGateway;

/** Mobile registration from the login pages' register link: region, number, SMS code, logged in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private MtopGateway gateway;
    private LoginApprearanceExtensions appExtensions;

    @Before
    public void start() throws Exception {
        gateway = new MtopGateway();
        System.setProperty("mtop.domain.online", "localhost:" + gateway.start(0));
        Login.logout();
        Shell.start(60000);
        // a mainland SIM: the registration page starts with its region
        shadowOf((TelephonyManager) Shell.app().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("cn");
        // Saved so stop can put it back: the field is static, so an override left in place would
        // carry into later tests.
        appExtensions = AliUserLogin.mAppreanceExtentions;
        // the login SDK's option that shows the register link on its pages
        AliUserLogin.setLoginAppreanceExtions(new LoginApprearanceExtensions() {
            @Override
            public boolean needRegister() {
                return true;
            }
        });
    }

    @After
    public void stop() {
        AliUserLogin.setLoginAppreanceExtions(appExtensions);
        Login.logout();
        gateway.stop();
        System.clearProperty("mtop.domain.online");
    }

    /**
     * Polls up to 250 rounds of Shell.idle and a 20 ms sleep (about 5 s), stopping once done
     * holds, and fails if it never does.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Shell.idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Set by registerPage and kept so the first test can send the registration result back to the
     * login screen.
     */
    private UserLoginActivity screen;
    private Intent registerIntent;

    /** The login screen's recommend page, its register link, the registration page. */
    private AliUserRegisterActivity_ registerPage() {
        Login.login(true);
        screen = Robolectric.buildActivity(UserLoginActivity.class, shadowOf(Shell.app()).getNextStartedActivity())
                .setup().get();
        screen.switchToRecommendLogin(new Intent());
        Shell.idle();
        View link = screen.findViewById(R.id.aliuser_reg_tv);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        // The register intent is read from the screen's own shadow and kept for the receiveResult
        // call at the end.
        registerIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(AliUserRegisterActivity_.class.getName(), registerIntent.getComponent().getClassName());
        return Robolectric.buildActivity(AliUserRegisterActivity_.class, registerIntent).setup().get();
    }

    /** Number entered, agreement ticked, confirm: the SMS page, once the gateway sent a code. */
    private AliUserRegisterSMSActivity_ smsPage(AliUserRegisterActivity_ page, String mobile, Intent[] started)
            throws InterruptedException {
        ((AUInputBox) page.findViewById(R.id.phoneInputBox)).getEtContent().setText(mobile);
        ((AUCheckboxWithLinkText) page.findViewById(R.id.register_CheckboxWithLinkText)).getCheckBox().setChecked(true);
        // Idling lets the text and checkbox changes run through before confirm is clicked.
        Shell.idle();
        page.findViewById(R.id.bindConfirm).performClick();
        // started is a one-element out array that hands the SMS intent back to the caller for a
        // later receiveResult.
        started[0] = Shell.nextStartedActivity();
        assertEquals(AliUserRegisterSMSActivity_.class.getName(), started[0].getComponent().getClassName());
        AliUserRegisterSMSActivity_ sms = Robolectric.buildActivity(AliUserRegisterSMSActivity_.class, started[0])
                .setup().get();
        // Returns only once the gateway has recorded a code for the number, so callers can read it
        // with lastCode.
        until(() -> gateway.state().lastCode(mobile) != null);
        return sms;
    }

    private static void enterCode(Activity sms, String code) {
        ((AUCheckCodeHorizontalView) sms.findViewById(R.id.checkCodeSend)).getInputBox().setText(code);
        sms.findViewById(R.id.nextStep).performClick();
    }

    @Test
    public void registerLinkRegistersTheNumberAndLogsIn() throws Exception {
        AliUserRegisterActivity_ page = registerPage();
        // region choice: the gateway's regions; the one tapped goes back to the page
        page.findViewById(R.id.choiceRegionTableView).performClick();
        Intent regionIntent = Shell.nextStartedActivity();
        assertEquals(AliUserRegisterChoiceRegionActivity_.class.getName(), regionIntent.getComponent().getClassName());
        AliUserRegisterChoiceRegionActivity_ regions = Robolectric
                .buildActivity(AliUserRegisterChoiceRegionActivity_.class, regionIntent).setup().get();
        ListView list = (ListView) regions.findViewById(R.id.register_list);
        until(() -> list.getAdapter() != null);
        // Stays -1 if no row has the mainland label; if several match, the last one is used.
        int mainland = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if ("中国大陆 +86".equals(list.getItemAtPosition(i))) {
                mainland = i;
            }
        }
        list.performItemClick(null, mainland, mainland);
        assertTrue(regions.isFinishing());
        // Robolectric does not deliver activity results itself, so the region page's result code
        // and intent are fed to page by hand.
        shadowOf(page).receiveResult(regionIntent, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());

        Intent[] smsIntent = new Intent[1];
        AliUserRegisterSMSActivity_ sms = smsPage(page, "13900000001", smsIntent);
        // The code comes from the gateway's state, standing in for the SMS text.
        enterCode(sms, gateway.state().lastCode("13900000001"));
        until(sms::isFinishing);
        assertTrue(Login.checkSessionValid());
        assertEquals("13900000001", Login.getNick());
        // registered: the registration page and then the login screen close
        shadowOf(page).receiveResult(smsIntent[0], Activity.RESULT_OK, null);
        assertTrue(page.isFinishing());
        shadowOf(screen).receiveResult(registerIntent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void untickedAgreementAsksWithTheBindMobileDialog() throws Exception {
        AliUserRegisterActivity_ page = registerPage();
        ((AUInputBox) page.findViewById(R.id.phoneInputBox)).getEtContent().setText("13900000003");
        Shell.idle();
        page.findViewById(R.id.bindConfirm).performClick();
        Shell.idle();
        AliUserBindMobileDialog dialog = (AliUserBindMobileDialog) page.getSupportFragmentManager()
                .findFragmentByTag("aliuser_bind_mobile_dialog");
        // Confirming with the agreement unticked opens the dialog, and no code has been sent for
        // the number yet.
        assertNull(gateway.state().lastCode("13900000003"));
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shell.idle();
        assertTrue(((AUCheckboxWithLinkText) page.findViewById(R.id.register_CheckboxWithLinkText)).getCheckBox().isChecked());
        assertEquals(AliUserRegisterSMSActivity_.class.getName(), Shell.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        AliUserRegisterSMSActivity_ sms = smsPage(registerPage(), "13900000002", new Intent[1]);
        String code = gateway.state().lastCode("13900000002");
        // Any code but the real one; the ternary covers a gateway code that happens to be 123456.
        enterCode(sms, code.equals("123456") ? "654321" : "123456");
        // Waits for an alert that has a dialog_content view; a newest dialog without that view
        // keeps the loop going.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_content) != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("验证码错误", ((TextView) alert.findViewById(R.id.dialog_content)).getText().toString());
        assertFalse(Login.checkSessionValid());
        assertFalse(sms.isFinishing());
        assertTrue(sms.findViewById(R.id.nextStep).isEnabled());
        // After the refusal the gateway still holds a code for the number, and nextStep stays
        // enabled for another try.
        assertNotNull(gateway.state().lastCode("13900000002"));
    }
}

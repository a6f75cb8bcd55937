/*
 * Robolectric tests of the login flow against a local MtopGateway. Before each test the gateway
 * starts, mtop.domain.online points at it and any session is logged out; after each test the
 * gateway stops and the property is cleared. openLoginScreen starts the shell, drains the
 * activities it started, navigates to the login link with the ad URL as redirectURL, and builds
 * the UserLoginActivity showing a LoginFragment. The tests fill the fields and check the session,
 * the nick, the next started activity, the toast and whether the screen finishes.
 */
package com.syrelia.mytel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.ui.R;
import com.taobao.android.nav.Nav;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import e.e.a.login.LoginFragment;
import gateway.MtopGateway;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private MtopGateway gateway;

    @Before
    public void startGateway() throws Exception {
        gateway = new MtopGateway();
        // start(0) returns the gateway's port, which goes into the property as localhost:port.
        System.setProperty("mtop.domain.online", "localhost:" + gateway.start(0));
        Login.logout();
    }

    @After
    public void stopGateway() {
        gateway.stop();
        System.clearProperty("mtop.domain.online");
    }

    /** The login link opens the login screen with the app's page; account and password log in and the redirect opens. */
    @Test
    public void loginLinkShowsTheLoginScreenThenOpensTheRedirect() throws Exception {
        UserLoginActivity screen = openLoginScreen();
        View page = screen.getCurrentFragment().getView();
        ((EditText) page.findViewById(R.id.aliuser_login_account_et)).setText("tester");
        ((EditText) page.findViewById(R.id.aliuser_login_password_et)).setText("secret");
        page.findViewById(R.id.aliuser_login_login_btn).performClick();
        Intent next = Shell.nextStartedActivity();
        assertTrue(Login.checkSessionValid());
        assertEquals("tester", Login.getNick());
        assertEquals(MoneyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Shell.AD_URL, next.getDataString());
        // The screen finishes later than the click, so this polls up to 100 rounds of 20 ms (about
        // 2 s), running Shell.idle each round, before asserting.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            Shell.idle();
        }
        assertTrue(screen.isFinishing());
    }

    /** An empty password is refused on the page: no session, the screen stays. */
    @Test
    public void emptyPasswordIsRefused() throws Exception {
        UserLoginActivity screen = openLoginScreen();
        View page = screen.getCurrentFragment().getView();
        ((EditText) page.findViewById(R.id.aliuser_login_account_et)).setText("tester");
        page.findViewById(R.id.aliuser_login_login_btn).performClick();
        // The fixed 200 ms wait and idle give any pending work and the toast time to land before
        // checking that nothing logged in.
        Thread.sleep(200);
        Shell.idle();
        assertFalse(Login.checkSessionValid());
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.aliuser_sign_in_please_enter_password), ShadowToast.getTextOfLatestToast());
    }

    private UserLoginActivity openLoginScreen() throws Exception {
        Shell.start(60000);
        // Without this drain, Shell.nextStartedActivity below could return an activity from the
        // start instead of the login screen.
        while (org.robolectric.Shadows.shadowOf(Shell.app()).getNextStartedActivity() != null) {
            // drop what the start opened
        }
        Nav.from(Shell.app()).toUri("https://login.m.taobao.com/login.htm?redirectURL="
                + Uri.encode(Shell.AD_URL));
        Intent login = Shell.nextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
        assertTrue(screen.getCurrentFragment() instanceof LoginFragment);
        return screen;
    }
}

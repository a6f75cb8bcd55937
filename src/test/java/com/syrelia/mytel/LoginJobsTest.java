package com.syrelia.mytel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.taobao.android.nav.Nav;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gateway.MtopGateway;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private MtopGateway gateway;

    @Before
    public void startGateway() throws Exception {
        gateway = new MtopGateway();
        System.setProperty("mtop.domain.online", "localhost:" + gateway.start(0));
        Login.logout();
    }

    @After
    public void stopGateway() {
        gateway.stop();
        System.clearProperty("mtop.domain.online");
    }

    @Test
    public void loginLinkLogsInThenOpensTheRedirect() throws Exception {
        Shell.start(60000);
        while (org.robolectric.Shadows.shadowOf(Shell.app()).getNextStartedActivity() != null) {
            // drop what the start opened
        }
        Nav.from(Shell.app()).toUri("https://login.m.taobao.com/login.htm?redirectURL="
                + Uri.encode(Shell.AD_URL));
        Intent next = Shell.nextStartedActivity();
        assertTrue(Login.checkSessionValid());
        assertEquals("tester", Login.getNick());
        assertEquals(MoneyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Shell.AD_URL, next.getDataString());
    }
}

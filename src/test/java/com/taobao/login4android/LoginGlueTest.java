package com.taobao.login4android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gateway.MtopGateway;

/** The sign-in through the SDK's EasyLoginBusiness (mock login on the gateway), as the login stand-in runs it. */
@RunWith(RobolectricTestRunner.class)
public class LoginGlueTest {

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

    /** Password sign-in goes through EasyLoginBusiness; the auto-login then signs the remembered account (its user id attached) in again. */
    @Test
    public void easyLoginSignsInAndAutoLoginKeepsTheAccount() {
        assertTrue(Login.loginByPassword("glue", "secret"));
        assertEquals("glue", Login.getNick());
        String userId = Login.getUserId();
        String sid = Login.getSid();
        Login.login(false);
        assertTrue(Login.checkSessionValid());
        assertEquals(userId, Login.getUserId());
        assertFalse(sid.equals(Login.getSid()));
    }

    /** With the gateway gone the easy login fails: no session. */
    @Test
    public void easyLoginWithoutGatewayFails() {
        gateway.stop();
        assertFalse(Login.loginByPassword("glue", "secret"));
        assertFalse(Login.checkSessionValid());
    }
}

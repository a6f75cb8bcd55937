/*
 * Checks the secret-number fetch and switch calls against a local MtopGateway, with the MTOP
 * client routed there through the mtop.domain.online property. Setup gives the user tester a real
 * number and one assigned slot, signs in, then expires the session, so each test's first call must
 * log in again. The requests answer asynchronously: each test passes in a Result callback, and
 * await idles the main looper until onSuccess or onFailure marks it done. The tests cover the slot
 * fetch, a business error when the stored real number differs from the account's, re-login after
 * expiry, a certificate check, and a switch's effect on the next fetch.
 */
package com.syrelia.ixnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSwitchResponseData;
import com.syrelia.mytel.common.MtopBusinessListener;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import anetwork.channel.ssl.constant.CheckCert;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.network.ssl.SslConfig;

import app.ixnelor.db.IxnelorPrefs;
import app.secret.cache.SecretNumberRequests;
import app.res.strings2.SecretSlot;
import gateway.GatewayState;
import gateway.MtopGateway;

/**
 * The secret-number requests of the start go through the app's own request code and the MTOP
 * client to the local gateway; the client is pointed at it through the domain setting.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretNumberMtopTest {

    private MtopGateway gateway;

    @Before
    public void startGateway() throws Exception {
        gateway = new MtopGateway();
        int port = gateway.start(0);
        System.setProperty("mtop.domain.online", "localhost:" + port);
        GatewayState.User user = gateway.state().user("tester");
        user.realNumber = "13800000001";
        // Only slot 1 gets a number; its alias is checked later against the fetched slot.
        user.assignNumber(1, "17000000001").alias = "工作";
        Login.logout();
        // signed in once as on the login screen; the gateway then ends the session, so the calls log in again
        Login.loginByPassword("tester", "tester");
        // Expiring every session straight after login means the first request in each test meets
        // an expired session.
        gateway.state().expireSessions();
    }

    @After
    public void stopGateway() {
        gateway.stop();
        System.clearProperty("mtop.domain.online");
    }

    /** Waits for the callback, running the main looper the client answers on. */
    private static void await(Result<?> result) throws InterruptedException {
        // A 20 s deadline with 20 ms sleeps between idles of the main looper.
        long end = System.currentTimeMillis() + 20000;
        while (!result.done && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails only on timeout. A failure callback also sets done, so tests check error
        // themselves.
        assertTrue("no answer from the gateway", result.done);
    }

    /**
     * Serves both outcomes: it stores either value or error. done is volatile because await
     * rereads it on every pass of its loop.
     */
    static class Result<T> extends SecretNumberCallback<T> {
        volatile boolean done;
        T value;
        String error;

        @Override
        public void onSuccess(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onFailure(String errorCode) {
            error = errorCode;
            done = true;
        }
    }

    @Test
    public void fetchUserSlotsLogsInAndGetsTheSlots() throws Exception {
        // This matches the gateway user's realNumber, so the fetch is expected to succeed.
        IxnelorPrefs.putIxnelorRealNumber("13800000001");
        Result<List<SecretSlot>> result = new Result<>();

        SecretNumberManager.getInstance().fetchUserSlots(true, false, result);
        await(result);

        assertNull(result.error);
        assertTrue(Login.checkSessionValid());
        // Two slots come back even though only slot 1 was assigned; slot 2 is expected to have an
        // empty secret number.
        assertEquals(2, result.value.size());
        SecretSlot slot = SecretNumberManager.getInstance().getSlot(1);
        assertEquals("17000000001", slot.getSecretNo());
        assertEquals("工作", slot.slotAlias);
        assertTrue(slot.isSwitchOpen());
        assertEquals("", SecretNumberManager.getInstance().getSlot(2).getSecretNo());
    }

    @Test
    public void businessErrorReachesTheFailPath() throws Exception {
        // Differs from the account's 13800000001, so the gateway answers with a business error.
        // Its message reaches onFailure, and slots stays null.
        IxnelorPrefs.putIxnelorRealNumber("13900000009");
        Result<List<SecretSlot>> result = new Result<>();

        SecretNumberManager.getInstance().fetchUserSlots(true, false, result);
        await(result);

        assertEquals("手机号与账号绑定的号码不一致", result.error);
        assertNull(SecretNumberManager.getInstance().slots);
    }

    @Test
    public void expiredSessionLogsInAgainAndRetries() throws Exception {
        IxnelorPrefs.putIxnelorRealNumber("13800000001");
        Result<List<SecretSlot>> first = new Result<>();
        SecretNumberManager.getInstance().fetchUserSlots(true, false, first);
        await(first);
        // Saved so the retry can be shown to have produced a new session id.
        String oldSid = Login.getSid();
        gateway.state().expireSessions();

        Result<List<SecretSlot>> second = new Result<>();
        SecretNumberManager.getInstance().fetchUserSlots(true, false, second);
        await(second);

        assertNull(second.error);
        assertEquals(2, second.value.size());
        assertTrue(!oldSid.equals(Login.getSid()));
    }

    @Test
    public void sslCallbackRejectsBytesThatAreNoTrustedCertificate() {
        // Bytes that do not form a certificate should make putCertificate return NOT_USEABLE.
        assertEquals(CheckCert.NOT_USEABLE.intValue(), SslConfig.instance()
                .getSslCallback(RuntimeEnvironment.application).putCertificate("not a certificate".getBytes(), 1));
    }

    @Test
    public void secretSwitchChangesWhatTheNextFetchReturns() throws Exception {
        IxnelorPrefs.putIxnelorRealNumber("13800000001");
        Result<List<SecretSlot>> first = new Result<>();
        SecretNumberManager.getInstance().fetchUserSlots(true, false, first);
        await(first);
        final Result<String> switched = new Result<>();

        // Turns slot 1's number off. The first fetch above loads the slots before this call runs.
        SecretNumberRequests.setSecretNoSwitch("17000000001", false,
                new MtopBusinessListener<MtopDorsarixSecretSwitchResponseData>() {
                    @Override
                    public void onBusinessSucceed(MtopDorsarixSecretSwitchResponseData data, Object o) {
                        switched.onSuccess(data.getResult());
                    }

                    @Override
                    public void onBusinessFail(MtopResponse response, Object o) {
                        switched.onFailure(response.getRetMsg());
                    }
                });
        await(switched);
        Result<List<SecretSlot>> second = new Result<>();
        SecretNumberManager.getInstance().fetchUserSlots(true, false, second);
        await(second);

        // The switch result arrives as a string, and the test requires "true".
        assertEquals("true", switched.value);
        // The fetch after the switch must report slot 1 as switched off.
        assertTrue(!SecretNumberManager.getInstance().getSlot(1).isSwitchOpen());
    }
}

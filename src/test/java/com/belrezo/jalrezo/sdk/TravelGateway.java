package com.belrezo.jalrezo.sdk;

import android.os.Looper;

import com.taobao.login4android.Login;

import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import gateway.GatewayState;
import gateway.MtopGateway;
import gateway.TravelCallApis;

import static org.junit.Assert.assertTrue;

/** The local MTOP gateway with the user "tester" and one unused redeem code, for the travel-call tests. */
class TravelGateway {
    static final String REDEEM_CODE = "TRAVEL2024";
    final MtopGateway gateway = new MtopGateway();
    final TravelCallApis travel = TravelCallApis.of(gateway.state());
    final GatewayState.User user;

    TravelGateway() throws Exception {
        int port = gateway.start(0);
        System.setProperty("mtop.domain.online", "localhost:" + port);
        user = gateway.state().user("tester");
        travel.tickets.add(REDEEM_CODE);
        Login.logout();
        Login.loginByPassword("tester", "tester");
    }

    /** An opened account of the user, as after redeem, SMS code and open. */
    TravelCallApis.Account openAccount(String phone) {
        TravelCallApis.Account account = new TravelCallApis.Account();
        account.open = true;
        account.phoneNumber = phone;
        account.rtcId = "wander" + phone;
        account.surplusTime = 600;
        account.validTime = System.currentTimeMillis() + 86400000L;
        travel.accounts.put(user.userId, account);
        return account;
    }

    void stop() {
        gateway.stop();
        System.clearProperty("mtop.domain.online");
    }

    /** Runs the main looper (where the MTOP client and the works answer) until the condition holds. */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, false);
    }
}

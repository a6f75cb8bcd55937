/*
 * Exercises the travel-call account flows through the real presenters and works, with a
 * TravelGateway as the server and a RecordingView as every screen. Works are submitted to a
 * Scheduler and finish off the test thread. Each step therefore waits through TravelGateway.await
 * on a recorded view tag or on gateway state, then checks what the gateway holds. The token and
 * account service tests call the data services directly on helper threads to cover replies that
 * are refused, late or not delivered within the 10 s wait.
 */
package com.belrezo.jalrezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrezo.jalrezo.sdk.abstracts.data.service.TokenService;
import com.belrezo.jalrezo.sdk.abstracts.data.service.TravelAccountService;
import com.belrezo.jalrezo.sdk.base.AppEnv;
import com.belrezo.jalrezo.sdk.base.Scheduler;
import com.belrezo.jalrezo.sdk.managers.AliRtcManager;
import com.belrezo.jalrezo.sdk.presenters.AccountInfoPresenter;
import com.belrezo.jalrezo.sdk.presenters.FeedbackPresenter;
import com.belrezo.jalrezo.sdk.presenters.PhoneNumberPresenter;
import com.belrezo.jalrezo.sdk.presenters.RedeemPresenter;
import com.belrezo.jalrezo.sdk.repositories.model.BaseModel;
import com.belrezo.jalrezo.sdk.repositories.model.JalreZoToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.jalrezo.work.OpenAccountWork;
import app.jalrezo.work.RedeemCodeWork;
import app.jalrezo.work.VerifyCodeRequestWork;
import app.preference.TravelPreferences;
import gateway.TravelCallApis;

/**
 * The travel-call account through the presenters and works the account screens run, against the
 * local MTOP gateway: redeem code, SMS code, open, account info, hosting, feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelAccountTest {
    private TravelGateway gw;
    /**
     * One recorder serves every presenter in a test; each test instance gets a fresh one.
     */
    private final RecordingView view = new RecordingView();

    @Before
    public void start() throws Exception {
        gw = new TravelGateway();
        // made on the main thread at start, as the incoming-call monitor service does
        AliRtcManager.instance = null;
        AliRtcManager.getInstance();
    }

    @After
    public void stop() {
        // no listening again after the test
        AliRtcManager.instance.phoneNumber = null;
        gw.stop();
    }

    @Test
    public void redeemVerifyAndOpenTheAccount() throws Exception {
        RedeemPresenter redeem = new RedeemPresenter();
        redeem.attachView(view);
        Scheduler.create().submit(new RedeemCodeWork(redeem, TravelGateway.REDEEM_CODE));
        TravelGateway.await("redeem code accepted", () -> view.showed("phoneNumber"));

        view.phoneNumber = "13800000001";
        PhoneNumberPresenter phone = new PhoneNumberPresenter();
        phone.attachView(view);
        Scheduler.create().submit(new VerifyCodeRequestWork(phone, "13800000001", TravelGateway.REDEEM_CODE));
        // The SMS request is done once the manager holds an expiry under the view's id 7 followed
        // by the number.
        TravelGateway.await("SMS code sent", () -> phone.authCodeManager.expireTimes.containsKey("713800000001"));
        // false means the resend button stays disabled while the code's wait is running.
        assertFalse("code button waits 60 s", phone.refreshAuthCodeState());

        // The SMS code is taken from the gateway's record of what it sent to that number.
        String smsCode = gw.gateway.state().lastCode("13800000001");
        // the screen passes (redeem code, phone number, SMS code)
        Scheduler.create().submit(new OpenAccountWork(phone, TravelGateway.REDEEM_CODE, "13800000001", smsCode));
        TravelGateway.await("account opened", () -> view.showed("accountHome"));
        assertTrue(view.showed("toast:验证成功"));
        assertTrue(gw.travel.accounts.get(gw.user.userId).open);
        // Opening consumes the redeem code on the gateway and turns the travel-call preference on.
        assertFalse("the code is used up", gw.travel.tickets.contains(TravelGateway.REDEEM_CODE));
        assertTrue("travel-call page shown from now on", TravelPreferences.getInstance().preferences
                .getAppPref(TravelPreferences.USER_TRAVEL_CALL_KEY, Boolean.FALSE));

        AccountInfoPresenter home = new AccountInfoPresenter();
        home.attachView(view);
        // onStart loads the account info; the RTC id the gateway assigns is the number prefixed
        // with wander.
        home.onStart();
        TravelGateway.await("account info", () -> view.accountInfo != null);
        assertEquals("13800000001", view.accountInfo.getPhoneNumber());
        assertEquals("wander13800000001", view.accountInfo.getRtcId());
    }

    @Test
    public void redeemCodeOfOtherLengthIsRefused() throws Exception {
        RedeemPresenter redeem = new RedeemPresenter();
        redeem.attachView(view);
        Scheduler.create().submit(new RedeemCodeWork(redeem, "TRAVEL202"));
        // Any recorded tag means the presenter has answered; the refusal must not move on to the
        // phone-number screen.
        TravelGateway.await("answer", () -> view.shown.size() > 0);
        assertFalse(view.showed("phoneNumber"));
    }

    @Test
    public void eachScreenWorkReusesTheDelayedThread() {
        // every account screen makes its own scheduler, as the refresh broadcast does
        for (int i = 0; i < 3; i++) {
            Scheduler.create();
        }
        // Counts every live thread in the JVM by name, so a second delayed thread from any
        // scheduler, including ones made in earlier tests, would show up.
        assertEquals(1, Thread.getAllStackTraces().keySet().stream()
                .filter(t -> "SchedulerDelayedHandler".equals(t.getName())).count());
    }

    @Test
    public void hostingOnAndOff() throws Exception {
        TravelCallApis.Account account = gw.openAccount("13800000002");
        AccountInfoPresenter home = new AccountInfoPresenter();
        home.attachView(view);

        // Turning hosting on must update both the gateway's account and the repository's cached
        // account info by the time the view tag appears.
        home.setDelegation(true);
        TravelGateway.await("hosting on", () -> view.showed("delegate:true"));
        assertTrue(account.delegate);
        assertTrue(home.accountRepository.accountInfo.getResult().isDelegate());

        home.setDelegation(false);
        TravelGateway.await("hosting off", () -> view.showed("delegate:false"));
        assertFalse(account.delegate);
        assertFalse(home.accountRepository.accountInfo.getResult().isDelegate());
    }

    @Test
    public void feedbackAfterACall() throws Exception {
        FeedbackPresenter feedback = new FeedbackPresenter();
        feedback.attachView(view);
        view.score = "1";
        // The score equals getBadScore and no reason is set, so the presenter refuses
        // synchronously with a toast and sends nothing.
        feedback.submitFeedback();
        // the bad score needs a reason
        assertTrue(view.showed("toast:反馈原因不能为空"));
        assertTrue(gw.travel.feedbacks.isEmpty());

        view.reasons.add("声音不清楚");
        feedback.submitFeedback();
        TravelGateway.await("feedback sent", () -> view.showed("feedbackClosed"));
        Map<String, Object> sent = gw.travel.feedbacks.get(0);
        assertEquals("1", sent.get("content"));
        // The extra field lists the reasons, each followed by a bar, so one reason gives one
        // trailing bar; content carries the score.
        assertEquals("声音不清楚|", sent.get("extra"));
        assertEquals("travel_call", sent.get("semanticCategory"));
    }

    /** Runs a blocking service call off the main thread; the main looper (where replies arrive) runs only if asked. */
    private static <T> T call(Callable<T> blocking, boolean answer) throws Exception {
        FutureTask<T> task = new FutureTask<T>(blocking);
        new Thread(task).start();
        if (answer) {
            TravelGateway.await("reply", task::isDone);
        }
        // With answer false nothing runs the main looper, so get blocks until the service call
        // gives up on its own.
        return task.get();
    }

    @Test
    public void aRefusedTokenIsNotThePreviousOne() throws Exception {
        gw.openAccount("13800000003");
        TokenService tokens = AppEnv.getInstance().dataServiceFactory.createTokenService();
        assertTrue(call(() -> tokens.getToken("wander13800000003", "dev"), true).getResult() != null);
        // The call for an unopened number must come back empty with ACCOUNT_NOT_OPEN, not with the
        // token from the call before.
        BaseModel<JalreZoToken> other = call(() -> tokens.getToken("wander13800000009", "dev"), true);
        assertNull(other.getResult());
        assertEquals("ACCOUNT_NOT_OPEN", other.getCode());
    }

    @Test
    public void aTokenRequestTimingOutGivesNoToken() throws Exception {
        gw.openAccount("13800000003");
        TokenService tokens = AppEnv.getInstance().dataServiceFactory.createTokenService();
        assertTrue(call(() -> tokens.getToken("wander13800000003", "dev"), true).getResult() != null);
        // the reply is held back past the 10 s wait
        assertNull(call(() -> tokens.getToken("wander13800000003", "dev"), false).getResult());
    }

    @Test
    public void aLateRefusalIsNotTheNextTokensCode() throws Exception {
        gw.openAccount("13800000003");
        TokenService tokens = AppEnv.getInstance().dataServiceFactory.createTokenService();
        // the refusal is held back past the 10 s wait and arrives while the next call waits
        call(() -> tokens.getToken("wander13800000009", "dev"), false);
        FutureTask<BaseModel<JalreZoToken>> next = new FutureTask<>(() -> tokens.getToken("wander13800000003", "dev"));
        Thread waiting = new Thread(next);
        waiting.start();
        // Spins until the second call is in its timed wait, so the stale refusal is delivered only
        // while this call is waiting.
        while (waiting.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(5);
        }
        TravelGateway.await("reply", next::isDone);
        // The waiting call keeps its own token and takes no code from the refusal that landed
        // during its wait.
        assertTrue(next.get().getResult() != null);
        assertNull(next.get().getCode());
    }

    @Test
    public void anOpenTimingOutIsNotTheCachedAccount() throws Exception {
        gw.openAccount("13800000004");
        TravelAccountService accounts = AppEnv.getInstance().dataServiceFactory.createTravelAccountService();
        // The first call caches an open account; the held renewal must then yield no result
        // instead of that cached info.
        assertTrue(call(accounts::getAccountInfo, true).getResult().isOpen());
        // a renewal with a new redeem code whose reply is held back past the 10 s wait
        assertNull(call(() -> accounts.openAccount("123456", TravelGateway.REDEEM_CODE, "13800000004"), false).getResult());
    }
}

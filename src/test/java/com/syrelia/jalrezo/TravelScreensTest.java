/*
 * Drives the travel-call screens under Robolectric against a local MTOP gateway with its
 * TravelCallApis, and a local MQTT broker with a scripted RtcPeer on the far end. The setup seeds
 * a user with an own number, one slot and one redeem code. It grants audio and storage
 * permissions, starts the launcher activity the manifest names, logs in and stores the real
 * number. Tests open the home screen from its URL and follow the account navigation graph on it.
 * They start services from the intents the app queued, then check screens against what the gateway
 * recorded. Waiting is done by await, which advances the main looper's clock in 20 ms steps for up
 * to 30 seconds.
 */
package com.syrelia.jalrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.belrezo.jalrezo.sdk.base.AppEnv;
import com.belrezo.jalrezo.sdk.managers.AliRtcManager;
import com.belrezo.jalrezo.sdk.service.ConversationService;
import com.belrezo.jalrezo.sdk.service.IncomingMonitorService;
import com.dorsarix.rtc.LocalBroker;
import com.dorsarix.rtc.RtcPeer;
import com.alibaba.fastjson.JSONObject;
import com.syrelia.ixnelor.model.greendao.DbConversationRecordModel;
import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;
import com.syrelia.jalrezo.ui.activities.ConversationActivity;
import com.syrelia.jalrezo.ui.activities.CustomBadReasonActivity;
import com.syrelia.ixnelor.ui.dail.IxnelorDailActivity;
import com.syrelia.jalrezo.ui.fragments.AccountInfoFragment;
import com.syrelia.jalrezo.ui.fragments.ConversationRecordFragment;
import com.syrelia.jalrezo.ui.fragments.FeedbackDialogFragment;
import com.syrelia.jalrezo.ui.fragments.IntroduceFragment;
import com.syrelia.jalrezo.ui.fragments.PhoneNumberFragment;
import com.syrelia.jalrezo.ui.fragments.RedeemFragment;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import app.bridge.binding.StringIds;
import app.data.service.AccountInfoCache;
import app.data.service.ConversationRecordProxy;
import app.bridge.binding.ViewIds;
import app.ixnelor.db.IxnelorPrefs;
import app.jalrezo.ui.databinding.AccountInfoBinding;
import app.preference.TravelPreferences;
import app.service.ServiceLauncher;
import gateway.GatewayState;
import gateway.MtopGateway;
import gateway.TravelCallApis;

/**
 * The travel-call screens as the program starts them: the account pages on the home pager's first
 * page (account navigation graph), the call screen from its URL, the rating after a call; against
 * the local MTOP gateway and the local MQTT broker.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelScreensTest {
    /**
     * The user's own number. It is also the account's phone number and, with the "wander" prefix,
     * the RTC id the peer joins as.
     */
    private static final String OWN = "13800000001";
    /**
     * The number called in the call test and stored in conversation records.
     */
    private static final String CALLEE = "85261234567";
    /**
     * The only ticket the setup adds to the gateway; it has 10 characters, the length the redeem
     * screen accepts.
     */
    private static final String CODE = "TRAVEL2024";
    private MtopGateway gateway;
    /**
     * Travel-call endpoints on the same gateway state: tickets, accounts keyed by user id, and the
     * feedbacks sent.
     */
    private TravelCallApis travel;
    private GatewayState.User user;
    /**
     * Local message broker for the RTC signalling that the call test's peer joins.
     */
    private LocalBroker broker;
    private Application app;

    @Before
    public void start() throws Exception {
        gateway = new MtopGateway();
        System.setProperty("mtop.domain.online", "localhost:" + gateway.start(0));
        travel = TravelCallApis.of(gateway.state());
        user = gateway.state().user("tester");
        user.realNumber = OWN;
        user.assignNumber(1, "17000000001");
        travel.tickets.add(CODE);
        broker = new LocalBroker().start();
        // made on the main thread at the app's start, as the incoming-call monitor service does
        AliRtcManager.instance = null;
        AliRtcManager.getInstance();
        app = RuntimeEnvironment.getApplication();
        // Microphone and storage permissions are granted before any screen or service is created.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // consent given and the app started (Initializer), then logged in
        IxnelorPrefs.agreeIxnelorProtocol();
        // The launcher activity is found through the manifest's MAIN/LAUNCHER filter instead of a
        // fixed class, and is set up with that same intent.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo splash = app.getPackageManager().resolveActivity(main, 0);
        Robolectric.buildActivity(Class.forName(splash.activityInfo.name).asSubclass(Activity.class), main).setup();
        Login.loginByPassword("tester", "tester");
        IxnelorPrefs.putIxnelorRealNumber(OWN);
    }

    @After
    public void stop() {
        // The null check covers a setup that failed before the manager was made.
        if (AliRtcManager.instance != null) {
            AliRtcManager.instance.phoneNumber = null;
        }
        // Broker and gateway are stopped and the domain property cleared, so each test starts its
        // own.
        broker.stop();
        gateway.stop();
        System.clearProperty("mtop.domain.online");
    }

    /**
     * Registers an open travel account for the user on the gateway. It carries the own number, the
     * RTC id "wander" plus that number, surplus time 600, and a validity of one day from now (now
     * plus 86400000 ms).
     */
    private TravelCallApis.Account openAccount() {
        TravelCallApis.Account account = new TravelCallApis.Account();
        account.open = true;
        account.phoneNumber = OWN;
        account.rtcId = "wander" + OWN;
        account.surplusTime = 600;
        account.validTime = System.currentTimeMillis() + 86400000L;
        travel.accounts.put(user.userId, account);
        return account;
    }

    /**
     * Polls for up to 30 seconds of wall time. Each round advances the main looper's clock by 20
     * ms so delayed posts run, checks the condition, then sleeps 20 ms for background threads. On
     * time-out it fails with the description of what was awaited.
     */
    private static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // frames (layout passes) are due a little later
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // assertTrue with false is an unconditional failure that carries the message.
        assertTrue("timed out waiting for " + what, false);
    }

    /** An activity from the URL the program opens it with, resolved through the manifest. */
    private <T extends Activity> T open(Intent intent, Class<T> expected) {
        // The intent must resolve, and to the expected class; the screen is then set up with that
        // same intent as its launch intent.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no screen takes " + intent, info);
        assertEquals(expected.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private IxnelorHomeActivity openHome() throws Exception {
        IxnelorHomeActivity home = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/ixnelor/home.htm"))
                .setPackage(app.getPackageName()), IxnelorHomeActivity.class);
        // Returns only once slotCards is filled and non-empty, so callers can look at the home
        // pages.
        await("home pages", () -> home.slotCards != null && !home.slotCards.isEmpty());
        return home;
    }

    /** The screen the account graph shows on the home's travel-call page. */
    private static Fragment accountScreen(IxnelorHomeActivity home) {
        // The nav host's primary navigation fragment is the destination being shown; it may be
        // null before the graph has navigated, and the instanceof checks in callers allow for
        // that.
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(ViewIds.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Starts the incoming-call monitor that the app's start asked for; it reads the account. */
    private void startMonitor() {
        // Drains the started-service queue up to the monitor's intent, dropping the other services
        // the app's start queued; the loop ends at null when the queue runs out.
        Intent monitor = Shadows.shadowOf(app).getNextStartedService();
        while (monitor != null && !IncomingMonitorService.class.getName().equals(monitor.getComponent().getClassName())) {
            monitor = Shadows.shadowOf(app).getNextStartedService();
        }
        assertNotNull("the app's start starts the monitor", monitor);
        // Only create() is run on the monitor; the tests then wait for the account read that
        // follows it.
        Robolectric.buildService(IncomingMonitorService.class, monitor).create();
    }

    /** From the travel page's introduction to the redeem page. */
    private static RedeemFragment redeemPage(IxnelorHomeActivity home) throws Exception {
        // Waits for the introduction, presses its button, then waits until the graph has moved on
        // to the redeem page.
        await("introduce page", () -> accountScreen(home) instanceof IntroduceFragment);
        ((IntroduceFragment) accountScreen(home)).binding.mIntroduceButton.performClick();
        await("redeem page", () -> accountScreen(home) instanceof RedeemFragment);
        return (RedeemFragment) accountScreen(home);
    }

    /** After a call, the account page asks for a rating; returns the rating dialog. */
    private FeedbackDialogFragment ratingAfterACall() throws Exception {
        // Needs an open account and the travel-call flag set to true. The conversation record left
        // in AppEnv, holding the callee, is what the account page treats as a finished call.
        openAccount();
        TravelPreferences.getInstance().preferences.putAppPref(TravelPreferences.USER_TRAVEL_CALL_KEY, Boolean.TRUE);
        // what a finished call leaves for the account page (TravelCallTest)
        DbConversationRecordModel record = new DbConversationRecordModel();
        record.setPhoneNumber(CALLEE);
        AppEnv.getInstance().conversation = record;

        IxnelorHomeActivity home = openHome();
        await("account page", () -> accountScreen(home) instanceof AccountInfoFragment);
        Fragment account = accountScreen(home);
        // The rating dialog is looked up by its tag in the account fragment's parent fragment
        // manager.
        await("rating asked", () -> account.getParentFragmentManager().findFragmentByTag(FeedbackDialogFragment.TAG) != null);
        return (FeedbackDialogFragment) account.getParentFragmentManager().findFragmentByTag(FeedbackDialogFragment.TAG);
    }

    @Test
    public void travelPageOnHomeOnceTheAccountIsOpen() throws Exception {
        openAccount();
        startMonitor();
        // The monitor's read of the open account sets the travel-call preference to true; the home
        // screen opens only after that.
        await("account read", () -> TravelPreferences.getInstance().preferences
                .getAppPref(TravelPreferences.USER_TRAVEL_CALL_KEY, Boolean.FALSE));

        IxnelorHomeActivity home = openHome();
        assertEquals(View.VISIBLE, home.binding.indicator0Layout.getVisibility());
        assertNotNull(home.tipHolder);
        await("account page", () -> accountScreen(home) instanceof AccountInfoFragment && accountScreen(home).getView() != null);
        // The fragment's binding is taken from the data-binding tag on its root view.
        AccountInfoBinding info = (AccountInfoBinding) accountScreen(home).getView().getTag(androidx.databinding.library.R.id.dataBinding);
        await("account shown", () -> info.mAccountInfo != null && info.mRoot.getVisibility() == View.VISIBLE);
        assertEquals(OWN, info.mAccountInfo.getPhoneNumber());
        // Spaces are stripped because the screen shows the number in groups.
        assertEquals(OWN, info.mPhoneNumberText.getText().toString().replace(" ", ""));
    }

    @Test
    public void redeemScreenRefusesACodeThatIsNot10Characters() throws Exception {
        // the page stays once an account was seen; this user's account is not open (any more)
        TravelPreferences.getInstance().preferences.putAppPref(TravelPreferences.USER_TRAVEL_CALL_KEY, Boolean.TRUE);
        IxnelorHomeActivity home = openHome();
        RedeemFragment redeem = redeemPage(home);

        // Nine characters: refused on the spot with the invalid-code toast, and the graph stays on
        // the redeem page.
        redeem.binding.redeemNumberEdit.setText("TRAVEL202");
        redeem.binding.submitButton.performClick();
        // A single idle is enough, since no server answer is involved.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(StringIds.error_redeem_is_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(accountScreen(home) == redeem);

        // The 10-character code moves on to the phone-number page, which keeps the code as
        // redeemCode.
        redeem.binding.redeemNumberEdit.setText(CODE);
        redeem.binding.submitButton.performClick();
        await("phone number page", () -> accountScreen(home) instanceof PhoneNumberFragment);
        assertEquals(CODE, ((PhoneNumberFragment) accountScreen(home)).redeemCode);
    }

    @Test
    public void newUserReachesRedeemAndAWrongCodeIsSaidToBeInvalid() throws Exception {
        // no account opened: the monitor's account read at the app's start answers for the user all the same
        startMonitor();
        // initialized turns true after the monitor's account read, even though no account exists
        // on the gateway.
        await("account read", () -> AccountInfoCache.getInstance().initialized);

        IxnelorHomeActivity home = openHome();
        assertEquals(View.VISIBLE, home.binding.indicator0Layout.getVisibility());
        RedeemFragment redeem = redeemPage(home);
        // TRAVEL2025 has the right length but is not among the gateway's tickets, so the toast is
        // the server's refusal and the page stays.
        redeem.binding.redeemNumberEdit.setText("TRAVEL2025");
        redeem.binding.submitButton.performClick();
        await("answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        assertTrue(accountScreen(home) == redeem);
    }

    @Test
    public void callScreenFromItsUrlShowsThePeersAnswerAndHangUp() throws Exception {
        openAccount();
        // The peer joins the broker as the account's RTC id, so it receives the signals the app
        // sends and can answer them.
        RtcPeer peer = new RtcPeer(broker.port, "wander" + OWN);
        try {
            // as a record row or the dial page starts a call: the call service, then the call screen's URL
            Bundle call = new Bundle();
            call.putString("PhoneNumber", CALLEE);
            call.putInt("Action", 1);
            ServiceLauncher.startForegroundJalreZoService(app, call);
            // Skips the other started services until the ConversationService intent.
            Intent started = Shadows.shadowOf(app).getNextStartedService();
            while (!ConversationService.class.getName().equals(started.getComponent().getClassName())) {
                started = Shadows.shadowOf(app).getNextStartedService();
            }
            ServiceController<ConversationService> service = Robolectric.buildService(ConversationService.class, started);
            // startCommand(0, 1) runs the start command with no flags and start id 1; the test
            // then waits until callPstn reaches the peer.
            service.create().startCommand(0, 1);
            await("PSTN call", () -> peer.mediaSignal("callPstn") != null);
            // The service's own binder is registered for bindService, so the call screen binds to
            // this very service instance.
            Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, ConversationService.class), service.get().onBind(started));

            ConversationActivity screen = open(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://app.example/jalrezo/conversation.html?calleePhoneNumber=" + Uri.encode(CALLEE)))
                    .setPackage(app.getPackageName()), ConversationActivity.class);
            await("calling", () -> "正在呼叫...".equals(screen.binding.statusText.getText().toString()));
            assertEquals(View.VISIBLE, screen.binding.hangUpButton.getVisibility());

            // The peer answers with answered and then userJoined, reusing the channel id and
            // callee uuid from the app's callPstn signal.
            JSONObject callPstn = peer.mediaSignal("callPstn");
            String channelId = callPstn.getString("channelId");
            JSONObject answered = new JSONObject();
            answered.put("event", "answered");
            answered.put("channelId", channelId);
            answered.put("callId", callPstn.getString("calleeUuid"));
            answered.put("role", 1);
            peer.sendMedia("answered", answered);
            JSONObject joined = new JSONObject();
            joined.put("event", "userJoined");
            joined.put("channelId", channelId);
            joined.put("uuid", callPstn.getString("calleeUuid"));
            peer.sendMedia("userJoined", joined);
            // While talking, the status shows the duration as digits around a colon; "0:05" and
            // "00:05" both match.
            await("talking: the duration shows", () -> screen.binding.statusText.getText().toString().matches("\\d+:\\d+"));

            JSONObject left = new JSONObject();
            left.put("event", "userLeft");
            left.put("channelId", channelId);
            left.put("uuid", callPstn.getString("calleeUuid"));
            // userLeft from the callee ends the call: the screen finishes and shows the call-ended
            // toast.
            peer.sendMedia("userLeft", left);
            await("hang-up closes the screen", screen::isFinishing);
            assertEquals("通话已结束", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stops the RTC business in finally so that a failed assertion still ends the call
            // before the next test.
            AliRtcManager.instance.dorsarixRtc.business.stop(0, "test end");
            peer.close();
        }
    }

    @Test
    public void recordsOnTheTravelDialPage() throws Exception {
        openAccount();
        TravelPreferences.getInstance().preferences.putAppPref(TravelPreferences.USER_TRAVEL_CALL_KEY, Boolean.TRUE);
        DbConversationRecordModel record = new DbConversationRecordModel();
        record.setPhoneNumber(CALLEE);
        record.setCallTime(System.currentTimeMillis());
        // One record is inserted, so the loaded list must show exactly one item.
        new ConversationRecordProxy().insert(record, 50);

        IxnelorHomeActivity home = openHome();
        await("account page", () -> accountScreen(home) instanceof AccountInfoFragment && accountScreen(home).getView() != null);
        AccountInfoBinding info = (AccountInfoBinding) accountScreen(home).getView().getTag(androidx.databinding.library.R.id.dataBinding);
        info.mDialButton.performClick();
        Intent dial = Shadows.shadowOf(app).getNextStartedActivity();
        // The travel account's dial button opens the dial page with slotId=-1.
        assertEquals("https://app.example/ixnelor/dail.htm?slotId=-1", dial.getDataString());
        IxnelorDailActivity page = open(dial, IxnelorDailActivity.class);
        // the travel dial page's records row hosts the records graph
        await("records", () -> {
            // The records host may not exist yet, hence the null check. The list counts as loaded
            // once its adapter holds the single inserted record.
            NavHostFragment host = (NavHostFragment) page.getSupportFragmentManager().findFragmentById(ViewIds.fragment_conversation_record);
            Fragment shown = host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
            return shown instanceof ConversationRecordFragment && ((ConversationRecordFragment) shown).adapter.getItemCount() == 1;
        });
    }

    @Test
    public void ratingOnTheAccountPageAfterACall() throws Exception {
        FeedbackDialogFragment rating = ratingAfterACall();
        IxnelorHomeActivity home = (IxnelorHomeActivity) rating.requireActivity();

        // a bad score opens the reasons; "other reason" goes to the custom-reason screen
        rating.binding.mRadioOne.performClick();
        assertEquals(View.VISIBLE, rating.binding.mGroup.getVisibility());
        // The hint text starts the custom-reason screen for a result; that intent is copied and
        // resolved through the manifest.
        rating.binding.mHintText.performClick();
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(home).getNextStartedActivityForResult();
        CustomBadReasonActivity reason = open(new Intent(asked.intent), CustomBadReasonActivity.class);
        // Submitting with no reason typed is refused with a toast.
        reason.binding.submitButton.performClick();
        assertEquals("反馈原因不能为空", ShadowToast.getTextOfLatestToast());
        reason.binding.reasonEdit.setText("听不清");
        reason.binding.submitButton.performClick();
        // Sending finishes the reason screen. Content is the bad-tip label, and extra is the typed
        // reason followed by "|".
        await("rating sent", () -> !travel.feedbacks.isEmpty() && reason.isFinishing());
        Map<String, Object> sent = travel.feedbacks.get(0);
        assertEquals(app.getString(StringIds.text_tip_bad), sent.get("content"));
        assertEquals("听不清|", sent.get("extra"));

        ShadowActivity shadowReason = Shadows.shadowOf(reason);
        assertEquals(Activity.RESULT_OK, shadowReason.getResultCode());
        // The reason screen's result is handed to the home screen by hand; after the looper runs,
        // the rating dialog must be gone.
        Shadows.shadowOf(home).receiveResult(asked.intent, shadowReason.getResultCode(), shadowReason.getResultIntent());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the rating closes", rating.isAdded());
    }

    @Test
    public void ratingSendsTheButtonLabels() throws Exception {
        FeedbackDialogFragment rating = ratingAfterACall();

        // a reason ticked under "bad" stays ticked when "good" is picked after it
        rating.binding.mRadioOne.performClick();
        // Check one ticks the first bad reason, then radio two picks good, and the submit button
        // then reads the commit label.
        rating.binding.mCheckOne.performClick();
        rating.binding.mRadioTwo.performClick();
        assertEquals(app.getString(StringIds.btn_text_commit), rating.binding.mSubmitButton.getText().toString());
        rating.binding.mSubmitButton.performClick();
        await("rating sent", () -> !travel.feedbacks.isEmpty());
        Map<String, Object> sent = travel.feedbacks.get(0);
        // Content is the good label, while extra still carries the first bad reason's label
        // followed by "|".
        assertEquals(app.getString(StringIds.text_tip_good), sent.get("content"));
        assertEquals(app.getString(StringIds.text_tip_comment_bad_reason1) + "|", sent.get("extra"));
    }
}

/*
 * Runs the travel-call flow end to end under Robolectric against local servers. TravelGateway
 * supplies an opened account, LocalBroker carries the MQTT signalling, RtcPeer answers as the
 * signalling server, and a loopback HTTP server records log uploads. @Before builds these and
 * clears the AliRtcManager and RecordStorage singletons, and @After tears them down. Tests push
 * peer events with sendMedia and then poll with TravelGateway.await, which idles the main looper
 * until a condition holds, so each check passes only after the app has reacted on the main thread.
 * The tests cover an outgoing call through answer, key tone and hang-up, an incoming call that is
 * picked up or cancelled, trimming the records to 50, and a refused log upload.
 */
package com.belrezo.jalrezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.service.notification.StatusBarNotification;


import com.alibaba.fastjson.JSONObject;
import com.belrezo.jalrezo.sdk.abstracts.data.model.ConversationRecord;
import com.belrezo.jalrezo.sdk.base.AppEnv;
import com.belrezo.jalrezo.sdk.managers.AliRtcManager;
import com.belrezo.jalrezo.sdk.presenters.ConversationPresenter;
import com.belrezo.jalrezo.sdk.presenters.ConversationRecordPresenter;
import com.belrezo.jalrezo.sdk.service.ConversationService;
import com.belrezo.jalrezo.sdk.service.IncomingMonitorService;
import com.dorsarix.rtc.LocalBroker;
import com.dorsarix.rtc.RtcPeer;
import com.dorsarix.tools.RequestTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import com.sun.net.httpserver.HttpServer;

import android.os.Looper;

import java.net.InetAddress;
import java.time.Duration;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.data.service.ConversationRecordProxy;
import app.util.device.RecordStorage;
import com.syrelia.ixnelor.model.greendao.DbConversationRecordModel;
import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;

/**
 * A travel call placed as the dial screens place it (the call service started with Action 1 and
 * the number), signalled over the local MQTT broker; the peer's ringing, answer and hang-up come
 * back through the broker to the call screen's presenter; the call ends up in the records.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelCallTest {
    /**
     * Number of the test's own account. openAccount gives it the RTC id "wander" + OWN, and the
     * peer is built from that same id, so the app and the peer share one conference topic. The
     * outgoing call must also show this number as showNumber.
     */
    private static final String OWN = "13800000001";
    /**
     * Number dialled in the outgoing test. The PSTN signal, the call screen, AppEnv's conversation
     * and the saved record are each checked against it.
     */
    private static final String CALLEE = "85261234567";
    private TravelGateway gw;
    private LocalBroker broker;
    private RtcPeer peer;
    /**
     * One view is shared by the call-screen presenter and the records presenter within a test.
     * Tests wait for its records field to become non-null before they read it.
     */
    private final RecordingView view = new RecordingView();
    /**
     * Loopback HTTP server that acts as the log service. Each request it receives is stored in
     * logPosts as the path plus the Authorization header.
     */
    private HttpServer logService;
    /**
     * The HttpServer handler thread appends to this list while the test thread polls it, hence the
     * copy-on-write list.
     */
    private final List<String> logPosts = new CopyOnWriteArrayList<String>();
    /**
     * Set inside the await lambda of the cancelled-call test. It is a field because a lambda
     * cannot assign a local variable.
     */
    private Notification missed;

    /**
     * Order matters here. The account must exist before the app asks for it, and the broker must
     * be up before RtcPeer connects to its port.
     */
    @Before
    public void start() throws Exception {
        gw = new TravelGateway();
        gw.openAccount(OWN);
        broker = new LocalBroker().start();
        peer = new RtcPeer(broker.port, "wander" + OWN);
        // Port 0 lets the OS choose a free loopback port, and a backlog of 0 takes the system
        // default.
        logService = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        logService.createContext("/", exchange -> {
            logPosts.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        logService.start();
        // Points the cs_get_sls_sts reply at this server, so the app's log uploads arrive here
        // rather than at the peer's default endpoint.
        peer.logEndpoint = "http://localhost:" + logService.getAddress().getPort();
        // Resetting these singletons makes each test build its own manager and record store
        // instead of inheriting the previous test's.
        AliRtcManager.instance = null;
        RecordStorage.instance = null;
    }

    /**
     * The manager is touched only if a test created one; tests that never reach the call service
     * leave the instance null.
     */
    @After
    public void stop() throws Exception {
        if (AliRtcManager.instance != null) {
            AliRtcManager.instance.phoneNumber = null;
            AliRtcManager.instance.dorsarixRtc.business.stop(0, "test end");
        }
        peer.close();
        logService.stop(0);
        broker.stop();
        gw.stop();
    }

    @Test
    public void outgoingCallIsAnsweredAndHungUpByThePeer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // Action 1 plus PhoneNumber is the start command the dial screens use for an outgoing
        // call.
        Intent intent = new Intent(activity, ConversationService.class)
                .putExtra("Action", 1).putExtra("PhoneNumber", CALLEE);
        ServiceController<ConversationService> service = Robolectric.buildService(ConversationService.class, intent);
        // Passes flags 0 and start id 1.
        service.create().startCommand(0, 1);

        // registration with the signalling server, then the call: channel joined, PSTN callee called
        TravelGateway.await("registration", () -> peer.received("cs_register"));
        // mediaSignal decodes the latest artc_media callPstn request from Base64. Waiting on it
        // also waits for the app to publish that request.
        TravelGateway.await("PSTN call", () -> peer.mediaSignal("callPstn") != null);
        JSONObject call = peer.mediaSignal("callPstn");
        assertEquals(CALLEE, call.getString("phoneNumber"));
        assertEquals(OWN, call.getString("showNumber"));
        assertTrue(peer.received("joinChannel"));
        // Checked before any peer event is sent, so CALLING is the state of a call that has been
        // placed but not yet answered.
        assertEquals(AliRtcManager.State.CALLING, AliRtcManager.instance.state);

        // the call screen comes up and binds the service
        Shadows.shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, ConversationService.class), service.get().onBind(intent));
        // The binding above makes bindService return the running service's binder. The presenter
        // therefore drives the same service that placed the call.
        view.activity = activity;
        view.phoneNumber = CALLEE;
        ConversationPresenter presenter = new ConversationPresenter();
        presenter.attachView(view);
        presenter.onStart();
        TravelGateway.await("call screen", () -> view.showed("calling"));

        // The peer's events reuse the channelId and calleeUuid that the app chose in callPstn, so
        // the app can match them to its call.
        String channelId = call.getString("channelId");
        JSONObject ringing = new JSONObject();
        ringing.put("event", "ringing");
        ringing.put("channelId", channelId);
        // Ringing, answered and userJoined are sent in that order. The test expects the call
        // screen to show talking only after them.
        peer.sendMedia("ringing", ringing);
        JSONObject answered = new JSONObject();
        answered.put("event", "answered");
        answered.put("channelId", channelId);
        answered.put("callId", call.getString("calleeUuid"));
        answered.put("role", 1);
        peer.sendMedia("answered", answered);
        JSONObject joined = new JSONObject();
        joined.put("event", "userJoined");
        joined.put("channelId", channelId);
        joined.put("uuid", call.getString("calleeUuid"));
        peer.sendMedia("userJoined", joined);
        TravelGateway.await("talking", () -> view.showed("talking"));
        assertEquals(AliRtcManager.State.CONVERSATION, AliRtcManager.instance.state);

        // a key tone from the call screen's keyboard
        assertTrue(presenter.jalreZoBinder.sendDtmf("5"));
        TravelGateway.await("key tone", () -> peer.received("cs_send_dtmf"));

        JSONObject left = new JSONObject();
        left.put("event", "userLeft");
        left.put("channelId", channelId);
        left.put("uuid", call.getString("calleeUuid"));
        // The callee leaving the channel is what ends the call here. The app is expected to finish
        // the screen, show the end toast and leave the channel itself.
        peer.sendMedia("userLeft", left);
        TravelGateway.await("hang-up", () -> view.showed("finish"));
        assertTrue(view.showed("toast:通话已结束"));
        TravelGateway.await("channel left", () -> peer.received("leaveChannel"));
        assertEquals("rating asked on the account page", CALLEE, AppEnv.getInstance().conversation.getPhoneNumber());

        // the call is in the records, and the account page will ask for a rating
        TravelGateway.await("record saved", () -> !new ConversationRecordProxy().listByPhoneNumber(CALLEE, 50).isEmpty());
        ConversationRecordPresenter records = new ConversationRecordPresenter();
        records.attachView(view);
        view.phoneNumber = CALLEE;
        records.onStart();
        TravelGateway.await("records", () -> view.records != null);
        // Exactly one record is expected: the call placed above.
        assertEquals(1, view.records.size());
        assertEquals(CALLEE, view.records.get(0).getPhoneNumber());
        assertTrue(view.records.get(0).getStatus());

        // the call's monitor records go to the log service named by the server's credentials, at
        // the queue's next 12 s scan
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        TravelGateway.await("log upload", () -> !logPosts.isEmpty());
        // Both the path and the header come from the peer's cs_get_sls_sts reply: statsLogStore
        // "stats" in the path and accessKeyId "ak" in the header.
        assertTrue(logPosts.get(0), logPosts.get(0).startsWith("/logstores/stats/shards/lb LOG ak:"));
    }

    /** The monitor service listening as the app's start brings it up, and a PSTN call ringing from 85260000000. */
    private ServiceController<ConversationService> ringing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // the app's start brings the listener up through the monitor service; hosting starts the call service
        Robolectric.buildService(IncomingMonitorService.class).create();
        // Readiness is polled because the monitor service's create gives the test no completion
        // signal.
        TravelGateway.await("listening", () -> AliRtcManager.instance.isServiceReady());
        // Created without a start command, unlike the outgoing test. It exists before the called
        // event arrives.
        ServiceController<ConversationService> service = Robolectric.buildService(ConversationService.class);
        service.create();

        JSONObject caller = new JSONObject();
        caller.put("uuid", "caller-uuid");
        caller.put("isPstn", true);
        caller.put("phoneNumber", "85260000000");
        JSONObject body = new JSONObject();
        body.put("callerInfo", caller);
        // callerInfo and the pstn2voip type go in the request body, next to the encoded
        // mediaSignal rather than inside it.
        body.put("dorsarixRtcType", "pstn2voip");
        JSONObject called = new JSONObject();
        called.put("event", "called");
        called.put("channelId", "channel-1");
        called.put("callId", "call-1");
        // peerUuid matches callerInfo.uuid. The app's answer must carry it back as callerUuid.
        called.put("peerUuid", "caller-uuid");
        peer.sendMedia("called", called, body);
        TravelGateway.await("ringing", () -> AliRtcManager.instance.state == AliRtcManager.State.RING);
        return service;
    }

    @Test
    public void incomingCallIsPickedUp() throws Exception {
        ServiceController<ConversationService> service = ringing();
        // The test holds the service, so onBind(null) hands over the binder directly without a
        // bindService round trip.
        ConversationService.JalreZoBinder binder = (ConversationService.JalreZoBinder) service.get().onBind(null);
        // The show number comes from callerInfo.phoneNumber in the called request's body.
        assertEquals("85260000000", binder.getConversationInfo().getShowNumber());
        assertTrue(binder.pickUp());
        TravelGateway.await("answer", () -> peer.mediaSignal("answer") != null);
        assertEquals("1", peer.mediaSignal("answer").getString("result"));
        assertEquals("caller-uuid", peer.mediaSignal("answer").getString("callerUuid"));

        JSONObject joined = new JSONObject();
        joined.put("event", "userJoined");
        joined.put("channelId", "channel-1");
        joined.put("uuid", "caller-uuid");
        // The caller joining the channel moves the manager from RING to CONVERSATION.
        peer.sendMedia("userJoined", joined);
        TravelGateway.await("talking", () -> AliRtcManager.instance.state == AliRtcManager.State.CONVERSATION);
    }

    @Test
    public void aCallCancelledWhileRingingIsNotifiedAndItsTapOpensHome() throws Exception {
        // The returned controller is unused; this test only needs the service to exist.
        ringing();
        JSONObject canceled = new JSONObject();
        canceled.put("event", "canceled");
        canceled.put("channelId", "channel-1");
        canceled.put("callId", "call-1");
        // Cancelled while the manager is still in RING, so the app is expected to treat it as a
        // missed call.
        peer.sendMedia("canceled", canceled);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        TravelGateway.await("missed-call notification", () -> {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            for (StatusBarNotification posted : manager.getActiveNotifications()) {
                // The notification is matched by its text, which ends with the caller's number,
                // rather than by its id.
                if ("未接来电 85260000000".equals(posted.getNotification().extras.getString(Notification.EXTRA_TEXT))) {
                    missed = posted.getNotification();
                }
            }
            return missed != null;
        });
        // getSavedIntent reads the Intent wrapped in the PendingIntent. Resolving it through the
        // package manager checks which activity the manifest routes the tap to.
        Intent tap = Shadows.shadowOf(missed.contentIntent).getSavedIntent();
        ResolveInfo opened = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tap, 0);
        assertEquals(IxnelorHomeActivity.class.getName(), opened.activityInfo.name);
    }

    @Test
    public void recordsKeepTheLast50() throws Exception {
        // Inserts 52 records with limit 50: numbers 85260001000 to 85260001051 and call times 1000
        // to 1051. The test then expects 50 to be listed, newest included.
        ConversationRecordProxy store = new ConversationRecordProxy();
        for (int i = 0; i < 52; i++) {
            DbConversationRecordModel record = new DbConversationRecordModel();
            record.setPhoneNumber("8526000" + (1000 + i));
            record.setCallTime(1000L + i);
            store.insert(record, 50);
        }
        ConversationRecordPresenter presenter = new ConversationRecordPresenter();
        presenter.attachView(view);
        presenter.onStart();
        TravelGateway.await("records", () -> view.records != null);
        List<ConversationRecord> list = view.records;
        assertEquals(50, list.size());
        // Marks whether the last inserted number, 85260001051, is listed. It also checks that call
        // time never rises from one entry to the next, which means newest first.
        boolean newest = false;
        for (int i = 0; i < list.size(); i++) {
            newest |= "85260001051".equals(list.get(i).getPhoneNumber());
            // The i > 0 guard skips the first entry, which has nothing before it.
            assertFalse("newest first", i > 0 && list.get(i).getCallTime() > list.get(i - 1).getCallTime());
        }
        assertTrue(newest);
    }

    @Test
    public void logServiceRefusingWithoutBodyIsReportedAsFailure() throws Exception {
        // This longer path takes precedence over the "/" context for /refused. It answers 403 with
        // no body.
        logService.createContext("/refused", exchange -> {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        final List<Exception> failures = new CopyOnWriteArrayList<Exception>();
        RequestTask.RequestConfig config = new RequestTask.RequestConfig("lb", "stats", null);
        config.request = new RequestTask.HttpRequest();
        config.request.url = "http://localhost:" + logService.getAddress().getPort() + "/refused";
        config.timeoutMillis = 5000;
        // Only failures are collected; success is a no-op, so the count alone shows which path
        // ran.
        config.callback = new RequestTask.RequestCallback() {
            @Override
            public void onSuccess(RequestTask.RequestConfig request) {
            }

            @Override
            public void onFailure(RequestTask.RequestConfig request, Exception e) {
                failures.add(e);
            }
        };
        // run() is called on this thread, and the assertion right after it expects exactly one
        // onFailure call by then.
        new RequestTask(config).run();
        assertEquals(1, failures.size());
    }
}

/*
 * Runs two first-run flows of the secret-number home under Robolectric, against an MtopGateway
 * server started in the same process. The first binds the real number with an SMS code; the second
 * checks that data written through the older DAOs moves into the ixnelor stores when the home
 * opens. Every test starts from the same setup: it resets the manager singleton, agrees the
 * protocol, runs the splash screen and logs in as the gateway user "tester", whose slot 1 holds
 * 17000000001. Screens are reached by resolving intents against the manifest, and background
 * results are awaited by polling the main looper. The gateway's user record is then read back to
 * show the server saw each change.
 */
package com.syrelia.ixnelor.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.dao.Conversations;
import com.dorsarix.smartdail.dao.DaoMaster;
import com.dorsarix.smartdail.dao.DaoSession;
import com.dorsarix.smartdail.dao.Sms;
import com.dorsarix.smartdail.dao.VirtualGroupDao;
import com.dorsarix.smartdail.model.VirtualGroupInfo;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.greendao.Conversation;
import com.syrelia.ixnelor.model.greendao.Message;
import com.syrelia.ixnelor.model.greendao.SecretContact;
import com.syrelia.ixnelor.ui.setting.IxnelorRealNumberSetActivity;
import com.syrelia.mytel.SplashActivity;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import app.ixnelor.db.IxnelorPrefs;
import app.ixnelor.db.MessageDbUtils;
import app.resource.drawable.ViewIds;
import contacts.ContactsProviderStandIn;
import gateway.GatewayState;
import gateway.MtopGateway;

/**
 * First run after consent and login, from the secret-number home as the program starts it: the
 * real number bound by an SMS code through the gateway, and the previous version's data carried
 * into the ixnelor database.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunJobsTest {

    private MtopGateway gateway;
    private GatewayState.User user;
    private Context app;

    @Before
    public void start() throws Exception {
        // The static manager is dropped so this test's application gets a manager of its own
        // rather than one left by an earlier test.
        SecretNumberManager.instance = null;
        gateway = new MtopGateway();
        // start(0) yields the port the server got, and the online domain property is pointed at it
        // so the app's gateway requests reach this server; stop() clears the property again.
        System.setProperty("mtop.domain.online", "localhost:" + gateway.start(0));
        user = gateway.state().user("tester");
        // Slot 1's number is the secret address the old SMS is written against in the migration
        // test.
        user.assignNumber(1, "17000000001");
        app = RuntimeEnvironment.getApplication();
        // The steps follow a first start: consent, then the splash screen, then login; no real
        // number is bound at this point.
        IxnelorPrefs.agreeIxnelorProtocol();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Login.loginByPassword("tester", "tester");
    }

    @After
    public void stop() {
        gateway.stop();
        System.clearProperty("mtop.domain.online");
    }

    /**
     * Polls up to 1500 times, each round running the main looper's queued tasks and sleeping 20
     * ms, so the wait is bounded at about 30 seconds plus the work done; the final call re-checks,
     * so a condition that turned true on the last round still passes.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** Starts the screen the manifest gives the intent's URL to, as Navigator does. */
    private <T extends Activity> T open(Intent intent, Class<T> expected) {
        // Limiting the intent to this package makes the manifest lookup consider only this app's
        // screens, and the two assertions prove the URL routes to the expected class before it is
        // built.
        intent.setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no screen takes " + intent.getDataString(), info);
        assertEquals(expected.getName(), info.activityInfo.name);
        // The screen is built from a copy with the component cleared, so the caller's intent is
        // left as it was.
        return Robolectric.buildActivity(expected, new Intent(intent).setComponent(null)).setup().get();
    }

    @Test
    public void realNumberBoundBySmsCodeThenHome() throws Exception {
        // With no real number bound, the home finishes at once and starts the binding screen,
        // which is then taken from its recorded start.
        IxnelorHomeActivity home = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/ixnelor/home.htm")), IxnelorHomeActivity.class);
        assertTrue(home.isFinishing());
        IxnelorRealNumberSetActivity set = open(shadowOf(home).getNextStartedActivity(), IxnelorRealNumberSetActivity.class);
        // A one-element array lets the anonymous receiver set a flag that the test reads after the
        // flow.
        final boolean[] refreshed = {false};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed[0] = true;
            }
        }, new IntentFilter("com.syrelia.mytel.home.refresh"));

        set.binding.phoneInput.setText("13800000002");
        set.findViewById(ViewIds.ixnelor_realnumber_send).performClick();
        // Sending first asks which SIM card to use; only the dialog's positive button goes on to
        // request the code.
        assertTrue(set.doubleCardDialog.isShowing());
        set.doubleCardDialog.findViewById(ViewIds.ixnelor_doublecard_positive).performClick();
        // The stored send time turns positive once the code request has gone through, which is the
        // sign that the gateway now holds a code for the number.
        waitFor(() -> IxnelorPrefs.getIxnelorCodeSendTime() > 0);
        String code = gateway.state().lastCode("13800000002");

        // a wrong code is refused and nothing is stored
        set.binding.verifyCodeInput.setText(code.equals("000000") ? "111111" : "000000");
        set.findViewById(ViewIds.ixnelor_realnumber_confirm).performClick();
        waitFor(() -> "验证失败".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code leaves the stored real number at its empty default.
        assertEquals("", IxnelorPrefs.getIxnelorRealNumber());

        set.binding.verifyCodeInput.setText(code);
        set.findViewById(ViewIds.ixnelor_realnumber_confirm).performClick();
        // A correct code finishes the screen, stores the number both locally and on the gateway
        // user, sends the local refresh broadcast and starts the home again, which this time stays
        // open.
        waitFor(set::isFinishing);
        assertEquals("13800000002", IxnelorPrefs.getIxnelorRealNumber());
        assertEquals("13800000002", user.realNumber);
        assertTrue(refreshed[0]);
        IxnelorHomeActivity again = open(shadowOf(set).getNextStartedActivity(), IxnelorHomeActivity.class);
        assertFalse(again.isFinishing());
    }

    @Test
    public void previousVersionsMessagesAndContactsAreMigratedFromTheHome() throws Exception {
        // The real number is bound on both sides, so the home goes on with its own startup instead
        // of sending the user to the binding screen as in the other test.
        IxnelorPrefs.putIxnelorRealNumber("13800000001");
        user.realNumber = "13800000001";
        String userId = Login.getUserId();
        // a device contact the old app had put on slot 1 (slotID bit mask 0b10)
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        long contactId = ContentUris.parseId(app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));

        // the previous version's databases, written through its own DAOs
        DaoMaster.DevOpenHelper old = new DaoMaster.DevOpenHelper(app, "daily-db", null);
        DaoSession session = new DaoMaster(old.getWritableDatabase()).newSession();
        Conversations thread = new Conversations();
        thread.setAddress("13900139000");
        thread.setUserId(userId);
        thread.setDate(1000L);
        thread.setMsg_count(1);
        thread.setSnippet("明天见");
        thread.setStatus(0);
        thread.setSlotID(1);
        // The row id the insert returns becomes the SMS's thread id, tying the old message to this
        // conversation.
        long threadId = session.getConversationsDao().insert(thread);
        Sms sms = new Sms();
        sms.setAddress("13900139000");
        sms.setSecret_address("17000000001");
        sms.setBody("明天见");
        sms.setDate(1000L);
        sms.setThread_id(threadId);
        sms.setType(1);
        sms.setStatus(0);
        sms.setSlotID(1);
        session.getSmsDao().insert(sms);
        old.close();
        // The old app's static context and user ID are filled in before its group DAO is made and
        // used.
        DailApplication.mContext = app;
        PreferenceHelper.setUserID(userId);
        VirtualGroupDao groups = new VirtualGroupDao(app);
        // The last argument, 2, is the 0b10 mask named above, placing the contact on slot 1.
        groups.saveVirtualGroupInfo(new VirtualGroupInfo(0, String.valueOf(contactId), 2));
        groups.destroy();

        // Storage permission is in place before the home is built, so its startup runs with it
        // already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IxnelorHomeActivity home = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/ixnelor/home.htm")), IxnelorHomeActivity.class);
        // The update dialog is already the latest dialog when setup returns, so the migration
        // starts during the home's own start.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DataUpdateDialog);
        // the migration ends with the dialog gone and the home's refresh loading the slots
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && home.slotCards != null && !home.slotCards.isEmpty());

        // Slot 1 now has exactly one conversation with the old peer, and its message body carried
        // over unchanged.
        List<Conversation> conversations = MessageDbUtils.loadConversation(1);
        assertEquals(1, conversations.size());
        assertEquals("13900139000", conversations.get(0).getAddress());
        List<Message> messages = MessageDbUtils.loadMessages(conversations.get(0).getId());
        assertEquals("明天见", messages.get(0).getBody());
        // The moved message counts as unread for slot 1 on the home's presenter.
        assertTrue(home.presenter.hasUnreadMessage(1));
        List<SecretContact> contacts = SecretNumberManager.getInstance().daoSession.getSecretContactDao().loadAll();
        assertEquals(1, contacts.size());
        assertEquals(1, contacts.get(0).getSlotId());
        // The lookup key is the device contact id with an "0r" prefix; a contact id of 5 would
        // give "0r5".
        assertEquals("0r" + contactId, contacts.get(0).getLookupKey());
    }
}

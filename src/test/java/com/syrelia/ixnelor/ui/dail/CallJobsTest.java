/*
 * Exercises the dial screen end to end under Robolectric against a local gateway. Each test seeds
 * a user with a real number and one aliased slot, installs PhoneContacts as the contacts provider,
 * clears the manager singleton and grants the permissions calls need. openDialFromHome goes
 * through consent, the launcher activity, login and the home URL. It then clicks the first slot's
 * dial button and rebuilds the dial activity from the last started intent whose path ends in
 * /dail.htm. Keys are pressed through the keyboard adapter's holders and rows are read from the
 * list adapter. waitFor runs the main looper's due tasks between polls.
 */
package com.syrelia.ixnelor.ui.dail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.common.AppHelper;
import app.ixnelor.contact.ContactSection;
import app.ixnelor.db.IxnelorPrefs;
import app.ixnelor.dial.DialCallLogItem;
import app.ixnelor.main.R;
import app.res.strings2.StringResources;
import gateway.GatewayState;
import gateway.MtopGateway;

/**
 * Calls through the secret number from the dial screen opened from home: T9 search of the phone's
 * contacts, a call placed through the gateway's push call, the slot's call log with deletion, and
 * a restricted callee refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    /** The phone's contacts for the test: lookup key, name, number rows of the phone table. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * The first number has a space and a hyphen. The T9 test expects 13912345678 in the row,
         * so the app strips formatting before display.
         */
        static final String[][] ROWS = {{"lk1", "张三", "139 1234-5678"}, {"lk2", "李四", "13600000002"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Matching is by exact URI equality, so the phone table with any path or query added
            // gets no rows.
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                for (String[] row : ROWS) {
                    Map<String, String> values = new HashMap<String, String>();
                    values.put(ContactsContract.Contacts.LOOKUP_KEY, row[0]);
                    values.put(ContactsContract.Contacts.DISPLAY_NAME, row[1]);
                    values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, row[2]);
                    Object[] out = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        out[i] = values.get(projection[i]);
                    }
                    cursor.addRow(out);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Local server for the app's requests, started on port 0. Its return value becomes the port in
     * the domain property.
     */
    private MtopGateway gateway;
    /**
     * Gateway-side account whose records and slot switch the tests seed and then inspect.
     */
    private GatewayState.User user;

    @Before
    public void setUp() throws Exception {
        gateway = new MtopGateway();
        System.setProperty("mtop.domain.online", "localhost:" + gateway.start(0));
        user = gateway.state().user("tester");
        user.realNumber = "13800000001";
        user.assignNumber(1, "17000000001").alias = "工作";
        Login.logout();
        // The manager is a process-wide singleton; each test runs on a fresh application.
        SecretNumberManager.instance = null;
        // Registered before any screen is built, so the dial screen's contact queries reach
        // PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
        // Lets any check for the overlay permission pass during calls.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("mtop.domain.online");
    }

    /**
     * Unlike a clock-advancing wait, idle() runs only tasks already due on the main looper. The
     * condition is checked after each idle, and after 20 seconds of wall time an AssertionError
     * names what was awaited.
     */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out: " + what);
    }

    /** Logs in, opens home from its URL and taps the first slot's dial button. */
    private IxnelorDailActivity openDialFromHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IxnelorPrefs.agreeIxnelorProtocol();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo splash = app.getPackageManager().resolveActivity(main, 0);
        // Targets the resolved launcher class explicitly, so the activity is built from the same
        // intent Android would send.
        main.setClassName(app, splash.activityInfo.name);
        Robolectric.buildActivity(Class.forName(splash.activityInfo.name).asSubclass(Activity.class), main).setup();
        Login.loginByPassword("tester", "tester");
        IxnelorPrefs.putIxnelorRealNumber("13800000001");

        // The home URL intent is limited to this package, so it resolves to the app's own home
        // activity.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/ixnelor/home.htm"))
                .setPackage(app.getPackageName());
        final IxnelorHomeActivity home = Robolectric.buildActivity(IxnelorHomeActivity.class, open).setup().get();
        // Slot cards appear only after the gateway answers, and the dial button belongs to a card.
        waitFor("home shows the slots", () -> home.slotCards != null && !home.slotCards.isEmpty());
        home.slotCards.get(0).itemBinding.dailButton.performClick();

        Intent dial = null;
        // Drains all starts and keeps the last one whose URI path ends in /dail.htm. The splash
        // and home starts are skipped.
        for (Intent next; (next = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getData() != null && next.getData().getPath().endsWith("/dail.htm")) {
                dial = next;
            }
        }
        assertNotNull("home opened no dial screen", dial);
        // The dial screen is opened by URL, so the manifest must map that intent to
        // IxnelorDailActivity.
        ResolveInfo info = app.getPackageManager().resolveActivity(dial, 0);
        assertEquals(IxnelorDailActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(IxnelorDailActivity.class, dial).setup().get();
    }

    /** Presses the dial pad's keys. */
    private static void type(IxnelorDailActivity activity, String digits) {
        for (char c : digits.toCharArray()) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Each key's adapter position is its label's index in keyNumbers. The looper is idled
            // before each press so the keyboard is bound and the previous key's effects have run.
            int position = java.util.Arrays.asList(IxnelorKeyboardAdapter.keyNumbers).indexOf(String.valueOf(c));
            IxnelorKeyboardAdapter.KeyboardKeyViewHolder key = (IxnelorKeyboardAdapter.KeyboardKeyViewHolder)
                    activity.binding.contactRecycler.findViewHolderForAdapterPosition(position);
            key.binding.keyboardLayout.performClick();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Object> rows(IxnelorDailActivity activity) {
        // Copies the adapter's raw list, so later changes to the adapter do not affect the caller.
        // A null list becomes an empty one.
        List items = activity.listAdapter.items;
        return items == null ? new ArrayList<Object>() : new ArrayList<Object>(items);
    }

    @Test
    public void t9KeysFindTheContactByItsPinyin() throws Exception {
        final IxnelorDailActivity activity = openDialFromHome();
        // Z-H-A of "zhang san" on the dial pad.
        type(activity, "942");
        // The typed digits are kept as the number being dialled.
        assertEquals("942", activity.getNumber());
        // The match must be 张三 with the number shown in digits only. 李四's pinyin starts with L,
        // which is not on key 9, so the loop below expects it never listed.
        waitFor("the contact is listed", () -> {
            for (Object row : rows(activity)) {
                if (row instanceof ContactSection && "张三".equals(((ContactSection) row).title.toString())) {
                    return "13912345678".equals(((ContactSection) row).subtitle.toString());
                }
            }
            return false;
        });
        for (Object row : rows(activity)) {
            assertFalse("李四".equals(((ContactSection) row).title.toString()));
        }
    }

    @Test
    public void aCallGoesOutThroughTheSecretNumberAfterThePushCall() throws Exception {
        IxnelorDailActivity activity = openDialFromHome();
        type(activity, "13912345678");
        // With a full number typed, the button shows the call text.
        assertEquals(activity.getString(R.string.btn_text_call), activity.binding.dialButton.getText().toString());
        activity.binding.dialButton.performClick();

        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] call = new Intent[1];
        // Takes started activities until one has ACTION_CALL. Starts of any other action are
        // dropped.
        waitFor("the call is started", () -> {
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_CALL.equals(next.getAction())) {
                call[0] = next;
            }
            return call[0] != null;
        });
        // The dialled URI is slot 1's secret number, not the callee. The callee reaches the
        // gateway through the push instead.
        assertEquals("tel:17000000001", call[0].getData().toString());
        // The gateway saw the push for this callee on slot 1.
        assertEquals(1, user.records.size());
        assertEquals("13912345678", user.records.get(0).get("peerNo"));
        assertEquals(1L, user.records.get(0).get("slotId"));
    }

    @Test
    public void aRefusedPushCallDialsTheSecretNumberWithTheCalleeAndItsPound() throws Exception {
        IxnelorDailActivity activity = openDialFromHome();
        // Closing slot 1's switch on the gateway makes it refuse the push call.
        user.slotOf("17000000001").switchOpen = false;
        type(activity, "13912345678");
        activity.binding.dialButton.performClick();

        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] call = new Intent[1];
        waitFor("the call is started", () -> {
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_CALL.equals(next.getAction())) {
                call[0] = next;
            }
            return call[0] != null;
        });
        // The secret number, a comma, the callee and a pound sign all go into one dialled string.
        assertEquals("17000000001,13912345678#", call[0].getData().getSchemeSpecificPart());
    }

    @Test
    public void theCallLogShowsTheSlotsRecordsAndDeletingOneRemovesIt() throws Exception {
        // Three gateway records, two of them on slot 1. The asserts below show callType MASTER
        // listed as outgoing and SLAVE as incoming.
        user.records.add(record("11", 1, "13600000002", "2026-12-01 10:00", "MASTER"));
        user.records.add(record("12", 1, "13700000003", "2026-12-02 11:00", "SLAVE"));
        user.records.add(record("13", 2, "13500000004", "2026-12-03 12:00", "MASTER"));
        final IxnelorDailActivity activity = openDialFromHome();
        waitFor("the slot's two records are listed", () -> rows(activity).size() == 2);
        // Newest first; slot 2's record is not on slot 1's screen.
        DialCallLogItem newest = (DialCallLogItem) rows(activity).get(0);
        assertEquals("13700000003", newest.name);
        assertFalse(newest.outgoing);
        DialCallLogItem older = (DialCallLogItem) rows(activity).get(1);
        assertEquals("13600000002", older.name);
        assertTrue(older.outgoing);

        // Long-press the newest record and delete it from the selection's menu.
        IxnelorDailListAdapter.CallRecordViewHolder holder = (IxnelorDailListAdapter.CallRecordViewHolder)
                activity.binding.contactList.findViewHolderForAdapterPosition(0);
        // A long press starts the selection's action mode and selects this row.
        holder.binding.rootLayout.performLongClick();
        assertNotNull(activity.actionMode);
        // The delete item reaches the action-mode callback directly through a RoboMenuItem
        // carrying the menu id.
        activity.actionModeCallback.onActionItemClicked(activity.actionMode, new RoboMenuItem(R.id.ixnelor_conversation_delete));

        waitFor("the record is gone from the list", () -> rows(activity).size() == 1);
        assertEquals("13600000002", ((DialCallLogItem) rows(activity).get(0)).name);
        waitFor("the gateway deleted the record", () -> {
            // Holds the state's monitor while iterating the records, which the delete request
            // changes from the gateway's side.
            synchronized (gateway.state()) {
                for (Map<String, Object> r : user.records) {
                    if ("12".equals(r.get("id"))) {
                        return false;
                    }
                }
                return true;
            }
        });
        // The action mode is closed once the deletion is done.
        assertNull(activity.actionMode);

        // A ringing phone syncs the records again: the server's newer record shows up.
        user.records.add(record("14", 1, "13900000005", "2026-12-04 13:00", "SLAVE"));
        Application app = RuntimeEnvironment.getApplication();
        // With READ_PHONE_STATE granted and the call state set to ringing, the broadcast is
        // expected to trigger a new sync. Record 14 must then come first.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        waitFor("the new record is listed", () -> rows(activity).size() == 2
                && "13900000005".equals(((DialCallLogItem) rows(activity).get(0)).name));
    }

    /** Starts a resumed call-log sync; told[0] is set on success, told[1] on failure. */
    private static boolean[] syncCallLogs() {
        // told[0] is set on success and told[1] on failure. The array lets the anonymous callback
        // write flags that the test polls.
        final boolean[] told = new boolean[2];
        SecretNumberManager.getInstance().callManager.syncCallLogs(true, new SecretNumberCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                told[0] = true;
            }

            @Override
            public void onFailure(String errorCode) {
                told[1] = true;
            }
        });
        return told;
    }

    @Test
    public void aCallLogSyncTellsItsCallerOfSuccess() throws Exception {
        openDialFromHome();
        final boolean[] told = syncCallLogs();
        waitFor("the caller is told the sync succeeded", () -> told[0]);
    }

    @Test
    public void aResumedSyncWithNoNewRecordsKeepsTheSavedCallLogId() throws Exception {
        user.records.add(record("11", 1, "13600000002", "2026-12-01 10:00", "MASTER"));
        openDialFromHome();
        // The dial screen's own sync saves the id of the last fetched record, 11. A second sync
        // that finds nothing newer must leave it at 11.
        waitFor("the record's id is saved", () -> "11".equals(IxnelorPrefs.getIxnelorCalllogId()));
        final boolean[] told = syncCallLogs();
        waitFor("the sync is done", () -> told[0]);
        assertEquals("11", IxnelorPrefs.getIxnelorCalllogId());
    }

    @Test
    public void aFailedCallLogSyncTellsItsCallerOfFailure() throws Exception {
        openDialFromHome();
        // The stored real number no longer matches the gateway user's number, and the sync is
        // expected to report failure.
        IxnelorPrefs.putIxnelorRealNumber("13000000000");
        final boolean[] told = syncCallLogs();
        waitFor("the caller is told the sync failed", () -> told[1]);
    }

    @Test
    public void aCarrierServiceNumberIsRefusedWithoutAPushCall() throws Exception {
        IxnelorDailActivity activity = openDialFromHome();
        // The test expects the app to refuse this number before any request goes out.
        type(activity, "10086");
        activity.binding.dialButton.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The refusal is shown as a toast with the restriction string.
        assertEquals(AppHelper.getString(StringResources.number_sp_call_restrict), ShadowToast.getTextOfLatestToast());
        // Gives any stray push call time to arrive. The gateway must hold no record and no
        // ACTION_CALL start may be queued.
        Thread.sleep(300);
        assertTrue(user.records.isEmpty());
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_CALL.equals(next.getAction()));
        }
    }

    /**
     * Record in the field names the gateway serves. slotId is a long, as the push-call test reads
     * back 1L.
     */
    private static Map<String, Object> record(String id, long slotId, String peerNo, String time, String type) {
        Map<String, Object> record = new HashMap<String, Object>();
        record.put("id", id);
        record.put("slotId", slotId);
        record.put("peerNo", peerNo);
        record.put("callTime", time);
        record.put("callType", type);
        return record;
    }
}

/*
 * Robolectric tests of messaging through the secret number 17000000001, run against an in-process
 * MtopGateway whose user has a bound real number and that number on slot 1. Outgoing texts go
 * through the platform SmsManager to the secret number. SMS the server holds for that number are
 * fetched into the ixnelor database after the home loads its slots, and again on a push. The tests
 * check both the stored rows and the conversation screens. Every screen is built through start,
 * which records its controller in a static list so teardown can pause, stop and destroy it; the
 * manager singleton is cleared by reflection before each test, and home() repeats the whole app
 * start, so it can run twice in one test.
 */
package com.syrelia.ixnelor.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorsarix.smartdail.R;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.greendao.Conversation;
import com.syrelia.ixnelor.model.greendao.Message;
import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;
import com.syrelia.mytel.TaobaoIntentService;
import com.taobao.agoo.TaobaoBaseIntentService;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.common.DisplayUtils;
import app.ixnelor.db.IxnelorPrefs;
import app.ixnelor.db.MessageDbUtils;
import app.resource.drawable.ViewIds;
import app.shared.core.widget.LoadingDialog;
import gateway.GatewayState;
import gateway.MtopGateway;

/**
 * Messages through the secret number, from the home screen as the program opens them: compose and
 * send, the conversation list and thread, 106 SMS from the gateway stand-in, the push opt-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Slot 1's secret number: the destination of every sent SMS and the called number of every
     * server SMS.
     */
    private static final String SECRET = "17000000001";
    private MtopGateway gateway;
    /**
     * Static so the static helpers can add to it; it is cleared before each test and walked in
     * teardown.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();
    private GatewayState.User user;

    @Before
    public void startGateway() throws Exception {
        gateway = new MtopGateway();
        // start(0) yields the bound port; the domain property points the app's gateway requests at
        // it and is cleared in teardown.
        System.setProperty("mtop.domain.online", "localhost:" + gateway.start(0));
        user = gateway.state().user("tester");
        user.realNumber = "13800000001";
        user.assignNumber(1, SECRET).alias = "工作";
        // Logging out first means home() always performs a fresh login.
        Login.logout();
        screens.clear();
        // Each test is a fresh start of the app: the manager (its database session, its
        // receivers) is made again for this test's application.
        Field instance = SecretNumberManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopGateway() {
        // screens of this test stop listening, as on leaving them
        for (ActivityController<?> screen : screens) {
            // The lifecycle calls run in the order Android uses when a screen is left.
            screen.pause().stop().destroy();
        }
        gateway.stop();
        System.clearProperty("mtop.domain.online");
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Fails with the label after 20 seconds; each round runs the main looper's queued tasks and
     * sleeps 20 ms.
     */
    private static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The controller is recorded so teardown can end the screen's lifecycle.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The next screen of this kind the program opened, started as Android would from its intent. */
    private static <T extends Activity> T opened(Class<T> screen) throws InterruptedException {
        // Up to 250 rounds: each runs the main looper and takes one recorded start; a start for
        // another screen is dropped and the search goes on, and the loop sleeps 20 ms only when no
        // start is queued.
        Intent intent = null;
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                ResolveInfo info = app().getPackageManager().resolveActivity(next, 0);
                if (info != null && screen.getName().equals(info.activityInfo.name)) {
                    intent = next;
                    break;
                }
            } else {
                Thread.sleep(20);
            }
        }
        assertTrue("not opened: " + screen.getSimpleName(), intent != null);
        // The matching intent is used as it is to build the screen, which is then tracked for
        // teardown.
        return start(screen, intent);
    }

    /** The 106 SMS the server holds for the secret number. */
    private void serverSms(String id, String from, String text) {
        // The map holds the server SMS's id, the secret number it was sent to, the sender, the
        // text and the user's real number.
        Map<String, Object> sms = new HashMap<String, Object>();
        sms.put("id", id);
        sms.put("calledNo", SECRET);
        sms.put("callingNo", from);
        sms.put("smsContent", text);
        sms.put("phoneNo", user.realNumber);
        // The list is changed under its own lock, as the gateway's request handling also works on
        // it while the test runs.
        synchronized (user.messages) {
            user.messages.add(sms);
        }
    }

    /** Logged in with the real number bound, the home screen from its URL, slots fetched. */
    private IxnelorHomeActivity home() throws Exception {
        IxnelorPrefs.agreeIxnelorProtocol();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo splash = app().getPackageManager().resolveActivity(main, 0);
        // The launcher intent is made explicit with the class the manifest resolved before the
        // splash screen is started with it.
        main.setClassName(app(), splash.activityInfo.name);
        start(Class.forName(splash.activityInfo.name).asSubclass(Activity.class), main);
        Login.loginByPassword("tester", "tester");
        IxnelorPrefs.putIxnelorRealNumber(user.realNumber);
        // SEND_SMS is granted so the composer can hand its text to SmsManager.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SEND_SMS);
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/ixnelor/home.htm"))
                .setPackage(app().getPackageName());
        final IxnelorHomeActivity home = start(IxnelorHomeActivity.class, open);
        // The home counts as ready once at least one slot card exists.
        waitUntil("slots", () -> home.slotCards != null && !home.slotCards.isEmpty());
        return home;
    }

    private static IxnelorConversationActivity conversations(IxnelorHomeActivity home) throws Exception {
        // The first card's conversation button opens the conversation list for slot 1.
        home.slotCards.get(0).itemBinding.conversationButton.performClick();
        return opened(IxnelorConversationActivity.class);
    }

    private static List<Message> storedMessages() {
        return SecretNumberManager.getInstance().daoSession.getMessageDao().loadAll();
    }

    private static Conversation storedConversation() {
        // Fails unless exactly one conversation is stored, which every caller expects.
        List<Conversation> all = SecretNumberManager.getInstance().daoSession.getConversationDao().loadAll();
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void composedMessageGoesAsSmsToTheSecretNumberAndIsMarkedSent() throws Exception {
        IxnelorConversationActivity list = conversations(home());
        // The menu's add item opens the composer.
        shadowOf(list).clickMenuItem(ViewIds.ixnelor_message_add);
        IxnelorEditMessageActivity compose = opened(IxnelorEditMessageActivity.class);
        // With no contact picked yet, the contact button shows its default label.
        assertEquals(compose.getString(R.string.chose_contact), compose.binding.contactButton.getText().toString());
        compose.binding.receiverNumber.setText("13900000002");
        compose.binding.messageEdit.setText("明天见");
        compose.binding.sendButton.performClick();

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(SECRET, sms.getDestinationAddress());
        // The SMS goes to the secret number, not to the peer; its text is the body, one space and
        // the peer's number, so "明天见" for 13900000002 becomes "明天见 13900000002".
        assertEquals("明天见 13900000002", sms.getText());
        Message stored = storedMessages().get(0);
        assertEquals("13900000002", stored.getAddress());
        assertEquals(SECRET, stored.getSecret_address());
        // Type 4, status 32 and conversation status -3 are the values held before any sent report;
        // afterwards they are checked as 0 and 1.
        assertEquals(4, stored.getType());
        assertEquals(32, stored.getStatus());
        assertEquals(-3, storedConversation().getStatus().intValue());

        // the radio reports the SMS sent
        sms.getSentIntent().send(app(), Activity.RESULT_OK, null);
        // The report moves the message status to 0 and the conversation status to 1.
        waitUntil("sent state", () -> storedMessages().get(0).getStatus() == 0);
        assertEquals(1, storedConversation().getStatus().intValue());

        // the composer hands over to the thread with the peer, which shows the message
        final IxnelorMessageActivity thread = opened(IxnelorMessageActivity.class);
        waitUntil("thread", () -> thread.adapter.getItemCount() == 1);
        assertEquals("明天见", thread.presenter.messages.get(0).body);
        assertTrue(thread.presenter.messages.get(0).isOutgoing);
    }

    @Test
    public void conversationListShowsNameTimeAndTextAndOpensTheThread() throws Exception {
        serverSms("7", "10690001", "验证码 1234");
        final IxnelorConversationActivity list = conversations(home());
        // One server SMS gives one row once the list has loaded it.
        waitUntil("conversation row", () -> list.binding.recyclerView.getChildCount() == 1);

        View row = list.binding.recyclerView.getChildAt(0);
        Conversation conversation = storedConversation();
        // With no saved contact, the name column shows the sender's number.
        assertEquals("10690001", ((TextView) row.findViewById(ViewIds.ixnelor_item_conversation_name)).getText().toString());
        // The expected time is formatted from the stored conversation's date with the same helper.
        assertEquals(DisplayUtils.formatDateTime(conversation.getDate()),
                ((TextView) row.findViewById(ViewIds.ixnelor_item_conversation_time)).getText().toString());
        assertEquals("验证码 1234", ((TextView) row.findViewById(ViewIds.ixnelor_item_conversation_body)).getText().toString());

        row.performClick();
        final IxnelorMessageActivity thread = opened(IxnelorMessageActivity.class);
        waitUntil("thread", () -> thread.adapter.getItemCount() == 1);
        // The thread is keyed by the sender's number and shows the message as incoming.
        assertEquals("10690001", thread.peerNo);
        assertEquals("验证码 1234", thread.presenter.messages.get(0).body);
        assertFalse(thread.presenter.messages.get(0).isOutgoing);
        assertEquals(View.VISIBLE, thread.binding.conversationTip.getVisibility());
    }

    @Test
    public void serverSmsAreFetchedAfterTheFirstSlotFetchAndOnTheNewSmsPush() throws Exception {
        serverSms("11", "10690001", "您的快递已到");
        serverSms("12", "10690002", "账单已出");
        home();
        // Both server SMS reach the database, and the gateway's list empties once the app reports
        // them read.
        waitUntil("106 SMS stored", () -> storedMessages().size() == 2);
        waitUntil("marked read on the server", () -> user.messages.isEmpty());
        // The first stored row is the SMS with id 11; type 1 and status 0 are the stored values
        // for a fetched incoming message.
        Message first = storedMessages().get(0);
        assertEquals("10690001", first.getAddress());
        assertEquals("您的快递已到", first.getBody());
        assertEquals(1, first.getType());
        assertEquals(0, first.getStatus());
        assertEquals(0, SecretNumberManager.getInstance().daoSession.getConversationDao().loadAll().get(0).getStatus().intValue());

        // a push for a new SMS on the secret number fetches it
        serverSms("13", "10690001", "取件码 5678");
        // The push carries a JSON body whose url names the secret number; building the intent
        // service and calling handleIntent runs it directly on the test thread.
        Intent push = new Intent(TaobaoBaseIntentService.ACTION_MESSAGE)
                .putExtra("id", "p1").putExtra("body", "{\"title\":\"新短信\",\"text\":\"取件码\",\"url\":\"xh://sms/" + SECRET + "\"}");
        Robolectric.buildIntentService(TaobaoIntentService.class, push).create().handleIntent();
        // The third row is the SMS with id 13, added just before the push.
        waitUntil("pushed SMS stored", () -> storedMessages().size() == 3);
        assertEquals("取件码 5678", storedMessages().get(2).getBody());
    }

    @Test
    public void serverSmsWithParenthesesKeepsItsText() throws Exception {
        // The text holds parentheses, which are expected to survive storage unchanged.
        serverSms("41", "10690001", "会议改到三点(302室)");
        home();
        waitUntil("106 SMS stored", () -> storedMessages().size() == 1);
        assertEquals("10690001", storedMessages().get(0).getAddress());
        assertEquals("会议改到三点(302室)", storedMessages().get(0).getBody());
    }

    @Test
    public void aRepeatedDeleteOfAMessageCountsOnce() throws Exception {
        serverSms("31", "10690001", "一");
        serverSms("32", "10690001", "二");
        home();
        waitUntil("106 SMS stored", () -> storedMessages().size() == 2);
        // The conversation's count is read before the same message is deleted twice by its id.
        int count = storedConversation().getMsg_count();
        long first = storedMessages().get(0).getId();
        MessageDbUtils.deleteMessageById(first);
        MessageDbUtils.deleteMessageById(first);
        // Only the first delete lowers the count, so the second finds nothing to remove.
        assertEquals(count - 1, storedConversation().getMsg_count());
    }

    /** The "106 via app push" opt-in dialog, if one was shown. */
    private static AlertDialog optInDialog() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A shown AlertDialog counts as the opt-in when its content holds the protocol title
            // view; null means none was shown since the last ShadowDialog reset.
            if (dialog instanceof AlertDialog && dialog.findViewById(ViewIds.ixnelor_dialog_message_protocol_title) != null) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void pushOptInIsOfferedOnceAndTurnsTheChannelOn() throws Exception {
        home();
        waitUntil("opt-in dialog", () -> optInDialog() != null);
        AlertDialog dialog = optInDialog();
        // Accepting turns the switch on both in the manager and on the gateway user, and closes
        // the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("push switch on", () -> SecretNumberManager.getInstance().smsAppPushSwitch);
        assertTrue(user.smsAppPush);
        assertFalse(dialog.isShowing());

        // a later home start refreshes the slots without asking again; the list tells the channel is on
        ShadowDialog.reset();
        // The second home() call runs the launcher, login and home again inside the same test, so
        // a second home screen is tracked.
        IxnelorHomeActivity again = home();
        // the refresh's loading dialog has come and gone (a permission tip may stand beside it)
        waitUntil("slots refreshed", () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof LoadingDialog && !d.isShowing()));
        // No opt-in dialog appears on the second start.
        assertNull(optInDialog());
        final IxnelorConversationActivity list = conversations(again);
        waitUntil("list loaded", () -> list.presenter.conversations != null);
        // With the channel on, the tip line on the list is visible.
        assertEquals(View.VISIBLE, list.binding.tipText.getVisibility());
    }

    @Test
    public void textOverSeventyTwoCharactersIsNotSent() throws Exception {
        serverSms("21", "10690001", "欢迎");
        final IxnelorConversationActivity list = conversations(home());
        waitUntil("conversation row", () -> list.binding.recyclerView.getChildCount() == 1);
        list.binding.recyclerView.getChildAt(0).performClick();
        IxnelorMessageActivity thread = opened(IxnelorMessageActivity.class);
        // Builds a string of 73 copies of one character, one more than the 72 allowed.
        String tooLong = new String(new char[73]).replace('\0', '字');
        thread.binding.messageEdit.setText(tooLong);
        thread.binding.messageSend.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The toast names the limit, no SMS goes out, the text stays in the input, and only the
        // one received message is stored.
        assertEquals("内容过长，无法发送超过72字符的短信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertEquals(tooLong, thread.binding.messageEdit.getText().toString());
        assertEquals(1, storedMessages().size());
    }
}

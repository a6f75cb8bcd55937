/*
 * Drives the contact and blacklist screens end to end under Robolectric against a local gateway.
 * Each test seeds a gateway user with a real number and two aliased slots, registers
 * ContactsProviderStandIn under the contacts authority and writes two system contacts into it.
 * openHome goes through consent, the manifest's launcher activity, login and the home URL.
 * openContacts and openBlacklist build on openHome: they click through and rebuild the next screen
 * from the intent it started. The until helper advances the main looper while it polls a
 * condition. Assertions read the screens' adapters, the gateway user's state, the contacts
 * provider and the local database.
 */
package com.syrelia.ixnelor.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsarix.smartdail.R;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.Blacklist;
import com.syrelia.ixnelor.model.greendao.BlacklistNameDao;
import com.syrelia.ixnelor.model.greendao.MessageDao;
import com.syrelia.ixnelor.model.greendao.SecretContactDao;
import com.syrelia.ixnelor.ui.home.IxnelorHomeActivity;
import com.syrelia.ixnelor.ui.setting.IxnelorBlackActivity;
import com.syrelia.ixnelor.ui.setting.IxnelorBlacklistAdapter;
import com.syrelia.ixnelor.ui.setting.IxnelorBlacklistAddActivity;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.Navigator;
import app.ixnelor.contact.ContactEntry;
import app.ixnelor.contact.ContactSection;
import app.ixnelor.contact.detail.ContactDetailTitleTag;
import app.ixnelor.db.IxnelorPrefs;
import app.ixnelor.db.UrlHelper;
import app.resource.drawable.ViewIds;
import contacts.ContactsProviderStandIn;
import gateway.GatewayState;
import gateway.MtopGateway;

/**
 * Contacts and blacklist as the program reaches them: the contact list from a slot card of the
 * home screen (system contacts through the contacts provider), the contact card with its slot
 * tags, and a slot's blacklist screen with its add screen, against the local gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

    /**
     * Local server for every network call the app makes. setUp starts it with port 0 and uses its
     * return value as the port in the domain property, and tearDown stops it.
     */
    private MtopGateway gateway;
    /**
     * Gateway-side account that the tests both seed and inspect. Tests change its slots,
     * blacklist, messages and assignments directly to model changes on the server.
     */
    private GatewayState.User user;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        gateway = new MtopGateway();
        // The app reads this system property as its online domain, so its requests reach the local
        // gateway. tearDown clears the property so the next test starts without it.
        System.setProperty("mtop.domain.online", "localhost:" + gateway.start(0));
        user = gateway.state().user("tester");
        user.realNumber = "13800000001";
        // Slot 1's alias is what later shows as the contact card's tag subtitle and what gets
        // written back as a system contact carrying slot 1's number.
        user.assignNumber(1, "17000000001").alias = "工作";
        user.assignNumber(2, "17000000002").alias = "生活";
        // Clears any login left behind, so the only login the screens see is the one made in
        // openHome.
        Login.logout();
        // The provider is registered before any contact is written, so addSystemContact and the
        // app's own queries use the same store.
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // This number carries a space and a hyphen, and the list test expects it back as
        // 13800138000. This checks that formatting is stripped.
        addSystemContact("张三", "138 0013-8000");
        addSystemContact("李四", "13900139000");
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("mtop.domain.online");
    }

    /** A contact saved on the device, as the contacts app writes it. */
    private void addSystemContact(String name, String number) throws Exception {
        // Three inserts applied as one batch. The first creates a raw contact with a null account
        // name. The name row and phone row each take that raw contact's id through a back
        // reference to operation index 0, so both attach to the contact created in the same batch.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.DISPLAY_NAME, name).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, number).build());
        resolver.applyBatch(ContactsContract.AUTHORITY, ops);
    }

    /**
     * Polls for at most 20 seconds of wall time. Each round moves the paused main looper 20 ms
     * forward, so delayed posts run, then sleeps 20 ms so background threads can deliver. The
     * final assert re-checks the condition, so a timeout fails with the given message.
     */
    private static void until(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The last start of the given screen (the splash's own starts go to the same queue). */
    private static Intent started(Class<?> screen) {
        Intent found = null;
        // Drains the whole queue and keeps the last match. Earlier or unrelated starts, such as
        // the splash's, are consumed, so a later call sees only starts made after this one.
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        // Fails with the screen's simple name when no start in the queue targets it.
        assertNotNull(screen.getSimpleName() + " not started", found);
        return found;
    }

    /** Consent, login and the home screen from its URL, with the user's slots shown. */
    private IxnelorHomeActivity openHome() throws Exception {
        // Consent is stored before any screen is built, so the launcher activity set up next finds
        // it already given.
        IxnelorPrefs.agreeIxnelorProtocol();
        // The app starts as Android starts it: the launcher activity of the manifest.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Finds the launcher activity through the package manager, so the test follows the
        // manifest instead of naming a splash class. If no launcher were declared, resolveActivity
        // would give null and this line would throw.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
        Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main.setClassName(RuntimeEnvironment.getApplication(), launcher)).setup();
        Login.loginByPassword("tester", "tester");
        // Stores the real number locally, the same one the gateway user has, before home loads the
        // slots.
        IxnelorPrefs.putIxnelorRealNumber(user.realNumber);
        // Home is opened by a view intent on its web URL, as a link would open it.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/ixnelor/home.htm"));
        IxnelorHomeActivity home = Robolectric.buildActivity(IxnelorHomeActivity.class, open).setup().get();
        // The slot cards fill in only after the gateway answers. Clicking a card before this wait
        // would find none.
        until("slots shown", () -> home.slotCards != null && !home.slotCards.isEmpty());
        return home;
    }

    /** The contact list of the first slot, opened by the slot card's contact button. */
    private IxnelorContactActivity openContacts() throws Exception {
        // Clicks slot 1's contact button on a fresh home screen. The intent it started is then
        // used to build the list activity.
        openHome().slotCards.get(0).itemBinding.contactButton.performClick();
        IxnelorContactActivity list = Robolectric.buildActivity(IxnelorContactActivity.class, started(IxnelorContactActivity.class)).setup().get();
        // Both seeded contacts must be in the adapter before any test works on the list.
        until("contacts listed", () -> entry(list.adapter.items, "张三") >= 0 && entry(list.adapter.items, "李四") >= 0);
        return list;
    }

    /**
     * Reads back every number the provider holds under this display name. An empty list means no
     * such contact. The cursor closes through try-with-resources.
     */
    private List<String> systemNumbers(String name) {
        List<String> numbers = new ArrayList<>();
        try (Cursor c = resolver.query(Phone.CONTENT_URI, new String[]{Phone.NUMBER},
                Phone.DISPLAY_NAME + " = ?", new String[]{name}, null)) {
            while (c.moveToNext()) {
                numbers.add(c.getString(0));
            }
        }
        return numbers;
    }

    /**
     * Returns the index of the first ContactEntry whose name matches, or ContactSection whose
     * title text matches. Returns -1 when there is none or when the list is null. Items of other
     * types, such as the section-letter strings, never match.
     */
    private static int entry(List<Object> items, String name) {
        for (int i = 0; items != null && i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof ContactEntry && name.equals(((ContactEntry) item).name)
                    || item instanceof ContactSection && name.equals(String.valueOf(((ContactSection) item).title))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Depth-first search that checks the view itself before its children in order. Returns null
     * when nothing in the tree has the type.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }


    /**
     * Covers listing from the provider, stripped numbers, the alias contact written back, and
     * search by pinyin, by number and cleared.
     */
    @Test
    public void contactsAreListedFromTheSystemProviderAndSearched() throws Exception {
        IxnelorContactActivity list = openContacts();
        // Section letters before the entries, numbers as stored without spaces and hyphens.
        assertTrue(list.adapter.items.contains("Z"));
        // The cast holds because entry returned a ContactEntry or a ContactSection index for this
        // name, and only an entry has phoneNumbers.
        ContactEntry zhang = (ContactEntry) list.adapter.items.get(entry(list.adapter.items, "张三"));
        assertEquals("13800138000", zhang.phoneNumbers.get(0));
        // The slot's alias is written as a system contact with the slot's number.
        until("alias contact written", () -> systemNumbers("工作").contains("17000000001"));

        // The search box is the action view of the toolbar's search item. setQuery with submit
        // false filters as typing would.
        SearchView search = (SearchView) MenuItemCompat.getActionView(list.binding.toolbar.getMenu().findItem(ViewIds.ixnelor_contact_search));
        // 'zhang' is the pinyin of the first character of 张三. Only that contact is left, at index
        // 0, so there is no section row ahead of it.
        search.setQuery("zhang", false);
        until("found by pinyin", () -> list.adapter.items.size() == 1 && entry(list.adapter.items, "张三") == 0);
        // 1390 is in 李四's 13900139000 but not in 张三's 13800138000, so exactly one row remains.
        search.setQuery("1390", false);
        until("found by number", () -> list.adapter.items.size() == 1 && entry(list.adapter.items, "李四") == 0);
        search.setQuery("", false);
        until("full list again", () -> entry(list.adapter.items, "张三") >= 0 && entry(list.adapter.items, "李四") >= 0);
    }

    /**
     * Follows the same path as openContacts, but first appends choose=true to the started intent's
     * URI. A row click then returns the contact instead of opening its card.
     */
    @Test
    public void aContactChosenFromTheSearchIsReturnedWithItsName() throws Exception {
        openHome().slotCards.get(0).itemBinding.contactButton.performClick();
        Intent open = started(IxnelorContactActivity.class);
        open.setData(open.getData().buildUpon().appendQueryParameter("choose", "true").build());
        IxnelorContactActivity list = Robolectric.buildActivity(IxnelorContactActivity.class, open).setup().get();
        until("contacts listed", () -> entry(list.adapter.items, "张三") >= 0);
        SearchView search = (SearchView) MenuItemCompat.getActionView(list.binding.toolbar.getMenu().findItem(ViewIds.ixnelor_contact_search));
        search.setQuery("zhang", false);
        // Waits for a laid-out holder as well, since findViewHolderForAdapterPosition gives null
        // until the row is bound.
        until("found by pinyin", () -> list.adapter.items.size() == 1 && entry(list.adapter.items, "张三") == 0
                && list.binding.contactList.findViewHolderForAdapterPosition(0) != null);
        ((IxnelorContactListAdapter.ContactViewHolder) list.binding.contactList.findViewHolderForAdapterPosition(0)).binding.layout.performClick();
        // Choosing finishes the list and puts the contact's name in the result intent under the
        // key name.
        assertTrue(list.isFinishing());
        assertEquals("张三", Shadows.shadowOf(list).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void aContactIsTaggedToASlotOnItsCard() throws Exception {
        IxnelorContactActivity list = openContacts();
        int row = entry(list.adapter.items, "张三");
        // Scrolls first, because rows that are not laid out have no holder to click.
        list.binding.contactList.scrollToPosition(row);
        until("row laid out", () -> list.binding.contactList.findViewHolderForAdapterPosition(row) != null);
        ((IxnelorContactListAdapter.ContactViewHolder) list.binding.contactList.findViewHolderForAdapterPosition(row)).binding.layout.performClick();
        // The card is built from the intent the row click started.
        IxnelorContactDetailActivity card = Robolectric.buildActivity(IxnelorContactDetailActivity.class, started(IxnelorContactDetailActivity.class)).setup().get();
        // The first presenter item is the header. It carries the contact's name, slot 1's alias as
        // subtitle, and checked false because the contact is not tagged yet. The bottom button
        // reads the add string.
        ContactDetailTitleTag header = (ContactDetailTitleTag) card.presenter.items.get(0);
        assertEquals("张三", header.title);
        assertEquals("工作", header.subtitle);
        assertFalse(header.checked);
        assertEquals(card.getString(R.string.add), card.binding.newButton.getText().toString());

        // Lets the card's recycler lay out, so position 0 has a holder to click.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        IxnelorContactDetailAdapter.TitleViewHolder holder = (IxnelorContactDetailAdapter.TitleViewHolder) card.binding.contactRecycler.findViewHolderForAdapterPosition(0);
        // Clicking the subtitle tags the contact to the slot.
        holder.binding.subtitle.performClick();

        // The tag is stored in the local database: exactly one row for slot 1 and the header's
        // lookup key. The header then shows checked.
        SecretContactDao dao = SecretNumberManager.getInstance().daoSession.getSecretContactDao();
        assertEquals(1, dao.queryBuilder().where(SecretContactDao.Properties.SlotId.eq(1L),
                SecretContactDao.Properties.LookupKey.eq(header.key)).count());
        assertTrue(((ContactDetailTitleTag) card.presenter.items.get(0)).checked);
        // The list filtered to the first slot's contacts now holds the tagged contact only.
        until("list refreshed", () -> {
            // Each poll sets filterType to -1 and filters by the first slot again, so a reload
            // that lands later still gets filtered. Two items are expected, with the tagged
            // contact at index 1 after one item ahead of it.
            list.presenter.filterType = -1;
            list.presenter.filterBySlot(0);
            return list.adapter.items.size() == 2 && entry(list.adapter.items, "张三") == 1;
        });
    }

    @Test
    public void aRowWithoutNumbersShowsNoTagsOfTheRowBoundBefore() throws Exception {
        IxnelorContactActivity list = openContacts();
        ContactEntry tagged = new ContactEntry();
        tagged.name = "张三";
        tagged.contactIds.add(1L);
        // The tagged entry has a contact id and slot 1's number in its list. With these the first
        // tag shows.
        tagged.numberList.add("17000000001");
        ContactEntry plain = new ContactEntry();
        plain.name = "李四";
        plain.numberList = null;
        list.adapter.items = new ArrayList<Object>(List.of(tagged, plain));
        // View type 1 gives a contact row holder, as the cast requires.
        IxnelorContactListAdapter.ContactViewHolder holder = (IxnelorContactListAdapter.ContactViewHolder) list.adapter.onCreateViewHolder(list.binding.contactList, 1);
        list.adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.binding.tag1Text.getVisibility());
        list.adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.binding.tag1Text.getVisibility());
    }

    @Test
    public void theAliasContactTakesTheSlotsNewNumber() throws Exception {
        openContacts();
        until("alias contact written", () -> systemNumbers("工作").contains("17000000001"));
        // The gateway moves slot 1 to a new number. The first update fetches it into the manager.
        // The second update runs only once getSlot(1) holds the new number, and after it the alias
        // contact must carry that number.
        user.assignNumber(1, "17000000009");
        SecretNumberManager.getInstance().updateUserSlot(true, null);
        until("new number fetched", () -> "17000000009".equals(SecretNumberManager.getInstance().getSlot(1L).getSecretNo()));
        SecretNumberManager.getInstance().updateUserSlot(true, null);
        until("new number in the alias contact", () -> systemNumbers("工作").contains("17000000009"));
    }

    /** The slot's blacklist screen, opened by the home grid's anti-harassment link. */
    private IxnelorBlackActivity openBlacklist() throws Exception {
        openHome();
        // Navigates the way the home grid's link does, with the URL transferHelper builds from the
        // real number and slot 1. started then confirms the blacklist activity was the target.
        Navigator.from(RuntimeEnvironment.getApplication()).navigateTo(UrlHelper.transferH5Url(
                "https://telecom.store.example/ixnelor/blacklist.htm", user.realNumber, 1, "1", "", ""));
        IxnelorBlackActivity black = Robolectric.buildActivity(IxnelorBlackActivity.class, started(IxnelorBlackActivity.class)).setup().get();
        // blacklist stays null until the first load from the gateway returns.
        until("blacklist loaded", () -> black.blacklist != null);
        return black;
    }

    @Test
    public void aNumberIsBlacklistedAndRemovedAgain() throws Exception {
        IxnelorBlackActivity black = openBlacklist();
        black.binding.addText.performClick();
        Intent add = started(IxnelorBlacklistAddActivity.class);
        IxnelorBlacklistAddActivity addScreen = Robolectric.buildActivity(IxnelorBlacklistAddActivity.class, add).setup().get();
        // The add screen's clear button carries the clear string.
        assertEquals(addScreen.getString(R.string.clear), addScreen.binding.clearButton.getText().toString());
        addScreen.binding.numberInput.setText("02087654321");
        addScreen.binding.remarkText.setText("推销");
        addScreen.binding.confirmButton.performClick();
        // The add screen finishes only after the add goes through. RESULT_OK and the gateway's
        // slot 1 list confirm the number arrived.
        until("added", addScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(addScreen).getResultCode());
        assertEquals(List.of("02087654321"), user.slot(1).blacklist);

        // Hands the add screen's result back to the blacklist screen, which reloads its list from
        // the gateway.
        Shadows.shadowOf(black).receiveResult(add, Activity.RESULT_OK, null);
        until("listed", () -> black.blacklist.size() == 1);
        Blacklist listed = black.adapter.blacklist.get(0);
        assertEquals("02087654321", listed.number);
        // The remark typed on the add screen comes back as the listed entry's name, with the
        // location beside it.
        assertEquals("推销", listed.name);
        assertEquals("广东广州  固话", listed.location);

        // The switch adds the "106" entry, which blocks all 106 SMS and is not listed.
        black.binding.blockSwitch.setPressed(true);
        black.binding.blockSwitch.performClick();
        // Both the gateway list and the screen's blocked106 flag must show the block.
        until("106 blocked", () -> user.slot(1).blacklist.contains("106") && black.blocked106);
        // Two incoming SMS to slot 1's number. After the fetch only the one from 13700000000 is
        // stored locally, and the 106 sender's message is not.
        user.messages.add(sms("1", "10690000123", "广告"));
        user.messages.add(sms("2", "13700000000", "你好"));
        SecretNumberManager.getInstance().updateUserSlot(true, null);
        until("SMS fetched", () -> stored("13700000000") == 1);
        assertEquals(0, stored("10690000123"));

        // Long press on the row, then the popup's item.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // This window gets no layout passes under Robolectric (its visibility stays GONE): lay the list out.
        RecyclerView rows = black.binding.blacklistList;
        // Measures exactly at the current width and at most 400 px high, then lays out at that
        // height, so the first row gets a holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getTop() + rows.getMeasuredHeight());
        ((IxnelorBlacklistAdapter.BlacklistViewHolder) black.binding.blacklistList.findViewHolderForAdapterPosition(0)).binding.rootLayout.performLongClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The popup is its own window and not in the activity's view tree. Its views are read
        // through WindowManagerGlobal's getWindowViews by reflection.
        List<View> windows = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callStaticMethod(
                Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "getWindowViews");
        // The popup is the newest window with a list (a loading dialog may come after it).
        ListView popup = null;
        // Walks from the newest window back and stops at the first one that contains a ListView.
        for (int i = windows.size() - 1; popup == null && i >= 0; i--) {
            popup = find(windows.get(i), ListView.class);
        }
        // Clicks the popup's first item, which removes the row.
        popup.performItemClick(popup.getChildAt(0), 0, 0);
        // Removal needs both the list empty and the gateway no longer holding the number.
        // blocked106 stays true because the hidden 106 entry is untouched.
        until("removed", () -> black.blacklist != null && black.blacklist.isEmpty() && !user.slot(1).blacklist.contains("02087654321"));
        assertTrue(black.blocked106);
        // The remark stored locally under the number is deleted along with it.
        assertEquals(0, SecretNumberManager.getInstance().daoSession.getBlacklistNameDao().queryBuilder()
                .where(BlacklistNameDao.Properties.Number.eq("02087654321")).count());
    }

    /**
     * Message in the field names the gateway serves. calledNo is slot 1's number, so the fetch
     * counts it for that slot.
     */
    private static java.util.Map<String, Object> sms(String id, String from, String text) {
        java.util.Map<String, Object> sms = new java.util.HashMap<>();
        sms.put("id", id);
        sms.put("callingNo", from);
        sms.put("calledNo", "17000000001");
        sms.put("smsContent", text);
        return sms;
    }

    /**
     * Number of messages in the local database whose address is the given peer.
     */
    private static long stored(String peer) {
        return SecretNumberManager.getInstance().daoSession.getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Address.eq(peer)).count();
    }

    @Test
    public void theAddScreenRefuses106() throws Exception {
        IxnelorBlackActivity black = openBlacklist();
        black.binding.addText.performClick();
        Intent add = started(IxnelorBlacklistAddActivity.class);
        IxnelorBlacklistAddActivity addScreen = Robolectric.buildActivity(IxnelorBlacklistAddActivity.class, add).setup().get();
        addScreen.binding.numberInput.setText("106");
        addScreen.binding.confirmButton.performClick();
        // Runs the posted work so the refusal toast is shown before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无法将106添加至黑名单", ShadowToast.getTextOfLatestToast());
        // The screen stays open and nothing reaches the gateway's blacklist.
        assertFalse(addScreen.isFinishing());
        assertTrue(user.slot(1).blacklist.isEmpty());
    }
}

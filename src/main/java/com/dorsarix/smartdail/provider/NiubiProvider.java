/*
 * Serves read-only queries on two paths, sms and contact, and answers only when the selection
 * argument equals one fixed string; any other selection gets null. The sms path joins every stored
 * Sms row with its Conversations row by thread id into a MatrixCursor. The contact path first
 * calls the virtual member query, then looks up each cached member's contact lookup key and emits
 * one row per matching slot. Nothing is kept between calls: each query rebuilds its cursor from
 * the DAO session, the preferences and the application's static caches, and insert, delete and
 * update change nothing.
 */
package com.dorsarix.smartdail.provider;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.dao.Conversations;
import com.dorsarix.smartdail.dao.ConversationsDao;
import com.dorsarix.smartdail.dao.Sms;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.model.VirtualGroupInfo;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;
import com.taobao.login4android.Login;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class NiubiProvider extends ContentProvider {
    /**
     * Both paths share one authority; a URI that matches neither path yields NO_MATCH and leads to
     * a null cursor.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int SMS_CODE = 1;
    private static final int CONTACT_CODE = 2;
    static {
        sUriMatcher.addURI("com.dorsarix.smartdail.provider", "sms", SMS_CODE);
        sUriMatcher.addURI("com.dorsarix.smartdail.provider", "contact", CONTACT_CODE);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // The selection is compared as a whole string, and selectionArgs, projection and sortOrder
        // are never used, so every answer has all of its columns in insertion order.
        if ("asdfghjkl".equals(selection)) {
            switch (sUriMatcher.match(uri)){
                case SMS_CODE:
                    // Column order here must match the order of values in each addRow call below.
                    MatrixCursor smsCursor = new MatrixCursor(new String[]{"address","secret_address","date","status","type","userId","slotId","body","conversationStatus"});
                    // Loads the whole Sms table, unfiltered, in the order the query builder
                    // returns it.
                    List<Sms> smss = DailApplication.getDaoSession().getSmsDao().queryBuilder().list();
                    if(smss != null){
                        for(Sms sms : smss){
                            if(sms != null){
                                // One conversation lookup runs per message, keyed by the message's
                                // thread id.
                                Conversations conversations = DailApplication.getDaoSession().getConversationsDao().queryBuilder().where(ConversationsDao.Properties.Id.eq(sms.getThread_id())).unique();
                                // Messages whose thread has no conversation are dropped, so the
                                // cursor can hold fewer rows than the Sms table.
                                if(conversations != null){
                                    smsCursor.addRow(new Object[]{sms.getAddress(),sms.getSecret_address(),sms.getDate(),sms.getStatus(),sms.getType(),conversations.getUserId(),sms.getSlotID(),sms.getBody(),conversations.getStatus()});
                                }
                            }
                        }
                    }

                    cursor = smsCursor;
                    break;
                case CONTACT_CODE:
                    // If any condition below fails, this empty cursor with its columns is still
                    // returned, not null.
                    MatrixCursor contactCursor = new MatrixCursor(new String[]{"userId","lookupKey" ,"slotId"});

                    // Called before virtualContactCacheMap is read below, so whatever it loads can
                    // be seen by the loop; its return value is not used.
                    VirtualGroupUtils.getInstance().queryAllVirtualMembersSync();

                    List<SlotDTO> mlist = PreferenceHelper.getSlotInfo();
                    Collection<VirtualGroupInfo> c = DailApplication.virtualContactCacheMap.values();
                    Iterator<VirtualGroupInfo> it = c.iterator();
                    // Rows are produced only when slot info exists, READ_CONTACTS is granted and a
                    // non-empty logged-in user id is present.
                    if (mlist != null && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS)
                            == PackageManager.PERMISSION_GRANTED && !TextUtils.isEmpty(Login.getUserId())) {
                        for (Iterator iterator = it; iterator.hasNext();) {
                            VirtualGroupInfo temp = (VirtualGroupInfo) iterator.next();
                            if (temp != null) {
                                // Members with a slot value of zero or below are skipped.
                                if( temp.getSlotID() > 0) {
                                    // The member's phone number field is parsed as a numeric
                                    // contact id and appended to the Contacts URI; a non-numeric
                                    // value throws NumberFormatException out of query.
                                    Cursor contactCur = getContext().getContentResolver().query(
                                            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,Long.parseLong(temp.getPhoneNumber())),
                                            new String[] { ContactsContract.Contacts.LOOKUP_KEY }, null, null, null);
                                    // Only the first row of the lookup is used.
                                    if (contactCur != null && contactCur.moveToFirst()) {
                                        String lookupKey = contactCur.getString(contactCur.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                                        // One member can give several rows, one for each
                                        // configured slot for which judgeSlotGroup returns true.
                                        for (int slotId = 0; slotId < mlist.size(); slotId++) {
                                            // The slot id is unboxed and narrowed to int before
                                            // the test and before it is stored in the row.
                                            int sloID = (int) mlist.get(slotId).getSlotId().longValue();
                                            if (VirtualGroupUtils.judgeSlotGroup(temp.getSlotID(), sloID)) {
                                                // The userId column is the logged-in user, the same
                                                // on every row.
                                                contactCursor.addRow( new Object[]{Login.getUserId(),lookupKey,sloID});
                                            }
                                        }
                                        // The lookup cursor is closed on both branches, whether or
                                        // not it had a row.
                                        contactCur.close();
                                    }else{
                                        if(contactCur != null){
                                            contactCur.close();
                                            contactCur = null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    cursor = contactCursor;
                    break;
                case UriMatcher.NO_MATCH:
                default:
                    break;
            }
        }
        // Null for a wrong selection or an unmatched URI; otherwise a MatrixCursor that may be
        // empty.
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Any URI that is not the sms path, including one that matches nothing, gets the contact
        // MIME type.
        int type = sUriMatcher.match(uri);
        if(type == SMS_CODE){
            return "vnd.android.cursor.dir/vnd.com.dorsarix.smartdail.sms";
        }
        return "vnd.android.cursor.dir/vnd.com.dorsarix.smartdail.contact";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are not supported: insert returns null, and delete and update report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

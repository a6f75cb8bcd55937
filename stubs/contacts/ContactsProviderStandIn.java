// Stands for the device's system contacts provider (authority com.android.contacts), a host part that
// Robolectric lacks. In-memory: raw contacts and their data rows (name and phone rows), with the
// phone view (lookup key, display name, number), a contact's lookup key, inserts and updates of data
// rows. Each contact has one raw contact with the same id. Registered by the tests and the start
// command (Robolectric.setupContentProvider(ContactsProviderStandIn.class, "com.android.contacts")),
// not by the app's manifest.
package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactsProviderStandIn extends ContentProvider {

    private static final String AUTHORITY = ContactsContract.AUTHORITY;
    private static final int RAW_CONTACTS = 1, DATA = 2, DATA_ID = 3, PHONES = 4, CONTACT_ID = 5;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(AUTHORITY, "data", DATA);
        MATCHER.addURI(AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(AUTHORITY, "data/#", DATA_ID);
        MATCHER.addURI(AUTHORITY, "contacts/#", CONTACT_ID);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                + " mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT)");
        // One row per phone number, with its contact's lookup key and display name (its name row).
        db.execSQL("CREATE VIEW phones AS SELECT d._id AS _id, d.raw_contact_id AS raw_contact_id,"
                + " d.raw_contact_id AS contact_id, d.mimetype AS mimetype, d.data1 AS data1, d.data2 AS data2,"
                + " d.data3 AS data3, ('0r' || d.raw_contact_id) AS lookup,"
                + " (SELECT n.data1 FROM data n WHERE n.raw_contact_id = d.raw_contact_id AND n.mimetype = '"
                + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "' ORDER BY n._id LIMIT 1) AS display_name"
                + " FROM data d WHERE d.mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'");
        db.execSQL("CREATE VIEW contacts AS SELECT _id, ('0r' || _id) AS lookup FROM raw_contacts");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS:
                builder.setTables("raw_contacts");
                break;
            case DATA:
                builder.setTables("data");
                break;
            case DATA_ID:
                builder.setTables("data");
                return builder.query(db, projection, and(selection), withId(selectionArgs, uri), null, null, sortOrder);
            case PHONES:
                builder.setTables("phones");
                break;
            case CONTACT_ID:
                builder.setTables("contacts");
                return builder.query(db, projection, and(selection), withId(selectionArgs, uri), null, null, sortOrder);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table;
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS:
                table = "raw_contacts";
                break;
            case DATA:
                table = "data";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long id = db.insertOrThrow(table, "account_name", values == null ? new ContentValues() : values);
        notifyChange();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rows;
        switch (MATCHER.match(uri)) {
            case DATA:
                rows = db.update("data", values, selection, selectionArgs);
                break;
            case DATA_ID:
                rows = db.update("data", values, and(selection), withId(selectionArgs, uri));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        notifyChange();
        return rows;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rows;
        switch (MATCHER.match(uri)) {
            case DATA:
                rows = db.delete("data", selection, selectionArgs);
                break;
            case DATA_ID:
                rows = db.delete("data", and(selection), withId(selectionArgs, uri));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        notifyChange();
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
    }

    private static String and(String selection) {
        return selection == null || selection.isEmpty() ? "_id = ?" : "(" + selection + ") AND _id = ?";
    }

    private static String[] withId(String[] args, Uri uri) {
        int n = args == null ? 0 : args.length;
        String[] all = new String[n + 1];
        if (n > 0) {
            System.arraycopy(args, 0, all, 0, n);
        }
        all[n] = String.valueOf(ContentUris.parseId(uri));
        return all;
    }
}

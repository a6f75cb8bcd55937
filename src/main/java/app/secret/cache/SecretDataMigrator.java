/*
 * Moves data from the old app's databases into the current SecretNumber storage on a background
 * thread and reports progress and failure through a SecretNumberCallback on the main looper. The
 * two static checks decide whether migration applies. One needs the ixnelor build, a new enough
 * version of another installed package and a preference flag; the other needs the old "daily-db"
 * file plus its own flag. MigrationThread first reports a paced run of progress values, then
 * copies SMS rows from "daily-db", then turns the per-user virtual_group rows into SecretContact
 * records, clears the old-data flag and reports completion. Any exception along the way posts an
 * ErrorNotifier instead.
 */
package app.secret.cache;

import android.content.ContentUris;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.dorsarix.smartdail.utils.AppConfig;
import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.greendao.SecretContact;
import com.syrelia.ixnelor.model.greendao.SecretContactDao;
import com.taobao.login4android.Login;

import java.io.File;
import java.util.List;

import app.common.AppHelper;
import app.ixnelor.db.MessageDbUtils;
import app.ixnelor.db.IxnelorPrefs;

/****************************************************************************
 * SecretDataMigrator.java
 *
 * Description:
 * 小号 ====> SecretNumber SDK 数据迁移
 ***************************************************************************/

public class SecretDataMigrator {

    /**
     * 判断当前是否可以从 阿里通信获取数据
     *
     * 兼容性考虑 如果 com.syrelia.mytel 版本不高于 1.4.1 则不取阿里通信数据
     */
    public static boolean canGetDataFromAlitelecomApp() {
        // Only the ixnelor build reads the other app's data; every other build returns false. Any
        // exception, such as the package not being installed or a null versionName, also ends in
        // false.
        if (AppHelper.isIxnelorApp()) {
            try {
                PackageInfo packageInfo = AppHelper.getApplication().getPackageManager().getPackageInfo("com.syrelia.mytel", PackageManager.GET_PROVIDERS);
                String currentVersion = packageInfo.versionName;
                // The strict > 0 means a version that compares equal to "1.4.1" still gives false.
                String minimalVersion= "1.4.1";
                // Requires the installed versionName to compare greater than "1.4.1" numerically,
                // component by component, and the preference flag to still be set.
                return AppConfig.compareVersion(currentVersion, minimalVersion) > 0 && IxnelorPrefs.shouldUpdateDataFromAlitelecom();
            } catch (Exception e) {
                // Ignore
            }
        }
        return false;
    }

    /**
     * True only on the ixnelor build when "daily-db" exists in the app's database directory and
     * the preference flag is still set; a successful MigrationThread run clears that flag.
     */
    public static boolean shouldUpdateDataFromOldIxnelor() {
        if (AppHelper.isIxnelorApp()) {
            File oldDatabaseFile = AppHelper.getApplication().getDatabasePath("daily-db");
            return oldDatabaseFile.exists() && IxnelorPrefs.shouldUpdateDataFromOldIxnelor();

        }
        return false;
    }

    public static void updateDataFromIxnelorApp(SecretNumberCallback<Integer> callback) {
        // Each call starts a new thread, and the callback receives every progress and failure
        // report on the main looper.
        new MigrationThread(callback).start();
    }

    public static class MigrationThread extends Thread {

        public Handler handler = new Handler(Looper.getMainLooper());
        public SecretNumberCallback<Integer> callback;

        public MigrationThread(SecretNumberCallback<Integer> callback) {
            this.callback = callback;
        }

        /**
         * Posts to the main looper, so onSuccess runs on the UI thread in the order of the calls;
         * the callback field is read when the post runs, and a null callback drops the update.
         */
        public final void reportProgress(final int i) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(i);
                    }
                }
            });
        }

        @Override
        public void run() {
            // Locking on the class object lets only one migration in the process run at a time, so
            // overlapping starts wait and then run one after another.
            synchronized (MigrationThread.class) {
                SQLiteDatabase db = null, db2 = null;
                Cursor cursor = null, threadCursor = null;
                try {
                    // 模拟 迁移 短信、小号的过程
                    for (int i = 0; i < 98; i++) {
                        // Progress goes from 0 to 97 here, with 10 to just under 110 ms between
                        // steps, then 99, 100 and 101 below; 98 is never sent.
                        Thread.sleep((long) (10d + 100d * Math.random()));
                        reportProgress(i);
                    }
                    // 只读取旧库，不建表也不升级
                    SQLiteOpenHelper helper = new SQLiteOpenHelper(AppHelper.getApplication(), "daily-db", null, 2000) {
                        @Override
                        public void onCreate(SQLiteDatabase database) {
                        }

                        @Override
                        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                        }
                    };
                    // The empty onCreate and onUpgrade mean opening neither creates nor alters
                    // tables, so if "daily-db" has no SMS table the query below throws and the
                    // migration ends in failure.
                    db = helper.getReadableDatabase();
                    cursor = db.query("SMS", null, null, null, null, null, null, null);
                    if (cursor != null) {
                        int indexAddress = cursor.getColumnIndex("ADDRESS");
                        int indexSecretAddress = cursor.getColumnIndex("SECRET_ADDRESS");
                        int indexSlotId = cursor.getColumnIndex("SLOTID");
                        int indexBody = cursor.getColumnIndex("BODY");
                        int indexType = cursor.getColumnIndex("TYPE");
                        int indexStatus = cursor.getColumnIndex("STATUS");
                        int indexDate = cursor.getColumnIndex("DATE");
                        int indexThreadId = cursor.getColumnIndex("THREAD_ID");
                        while (cursor.moveToNext()) {
                            String address = cursor.getString(indexAddress);
                            String body = cursor.getString(indexBody);
                            long time = cursor.getLong(indexDate);

                            // Rows for which filterSameMessage returns 1 are not imported; the
                            // rest look up their conversation by matching THREAD_ID against
                            // CONVERSATIONS._id.
                            if (MessageDbUtils.filterSameMessage(address, body, time) != 1) {
                                threadCursor = db.query("CONVERSATIONS", new String[]{"USERID", "STATUS"}, "_id = ?", new String[]{"" + cursor.getLong(indexThreadId)}, null, null, null, null);
                                if (threadCursor != null) {
                                    // With no matching conversation row, the message is dropped
                                    // without an error.
                                    if (threadCursor.moveToNext()) {
                                        String userId = threadCursor.getString(threadCursor.getColumnIndex("USERID"));
                                        String secretNumber = cursor.getString(indexSecretAddress);
                                        int slotId = cursor.getInt(indexSlotId);
                                        int conversationStatus = threadCursor.getInt(threadCursor.getColumnIndex("STATUS"));
                                        int type = cursor.getInt(indexType);
                                        int status = cursor.getInt(indexStatus);
                                        long conversationTime = cursor.getLong(indexDate);
                                        // The message is inserted with the conversation's USERID
                                        // and STATUS plus the SMS row's own fields;
                                        // conversationTime is the same DATE value that was read
                                        // into time above.
                                        MessageDbUtils.handleMessageInsert(
                                                userId,
                                                address, secretNumber, slotId, body, conversationStatus,
                                                type,
                                                status,
                                                conversationTime
                                        );
                                    }
                                }
                                threadCursor.close();
                            }
                        }
                        cursor.close();
                    }
                    reportProgress(99);

                    // The contacts database is per user: its file name is the current login user
                    // id followed by "vg.db", and the empty callbacks again leave its schema
                    // untouched.
                    SQLiteOpenHelper helper2 = new SQLiteOpenHelper(AppHelper.getApplication(), Login.getUserId() + "vg.db", null, 2) {
                        @Override
                        public void onCreate(SQLiteDatabase database) {
                        }

                        @Override
                        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                        }
                    };
                    db2 = helper2.getReadableDatabase();
                    Cursor registeredContactsCursor = db2.query("virtual_group", null, null, null, null, null, null, null);
                    if (registeredContactsCursor != null) {
                        SecretContactDao secretContactDao = SecretNumberManager.getInstance().daoSession.getSecretContactDao();

                        int indexPhoneNumber = registeredContactsCursor.getColumnIndex("phoneNumber");
                        int indexSlotId = registeredContactsCursor.getColumnIndex("slotID");
                        while (registeredContactsCursor.moveToNext()) {
                            // phoneNumber 是 ContactsContract.Contacts._ID 的值
                            int slotIds = registeredContactsCursor.getInt(indexSlotId);
                            long level = 0;
                            // slotID is a bit mask: each pass shifts right first and then tests
                            // the low bit, so bit 0 is never tested and bit n maps to level n. For
                            // slotIds 6 (binary 110) the passes find level 1 set, level 2 set and
                            // level 3 clear, and then 0 ends the loop, so slots 1 and 2 are added.
                            // Values at or below 0, or at or above 10000, skip the loop.
                            while (slotIds > 0 && slotIds < 10000) {
                                slotIds >>= 1;
                                level ++;
                                if ((slotIds & 0x1) == 0x1 && level > 0) {
                                    // phoneNumber is parsed as a long contact id, so a non-numeric
                                    // value throws and fails the whole migration; the lookup key
                                    // is fetched again for every set bit.
                                    Cursor slotIdCursor = AppHelper.getApplication().getContentResolver().query(
                                            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(registeredContactsCursor.getString(indexPhoneNumber))),
                                            new String[] { ContactsContract.Contacts.LOOKUP_KEY },
                                            null, null, null);
                                    if (slotIdCursor != null && slotIdCursor.moveToFirst()) {
                                        String lookuoKey = slotIdCursor.getString(slotIdCursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                                        // Inserting only when no record matches the user id,
                                        // lookup key and slot keeps a rerun from adding
                                        // duplicates.
                                        List<SecretContact> secretContacts = secretContactDao.queryBuilder().where(
                                                SecretContactDao.Properties.UserId.eq(Login.getUserId()),
                                                SecretContactDao.Properties.LookupKey.eq(lookuoKey),
                                                SecretContactDao.Properties.SlotId.eq(level)).list();
                                        if ((secretContacts == null || secretContacts.isEmpty())) {
                                            SecretContact secretContact = new SecretContact();
                                            secretContact.setUserId(Login.getUserId());
                                            secretContact.setLookupKey(lookuoKey);
                                            secretContact.setSlotId(level);
                                            secretContactDao.insert(secretContact);
                                        }
                                    }
                                    if (slotIdCursor != null) {
                                        slotIdCursor.close();
                                    }
                                }
                            }
                        }
                        registeredContactsCursor.close();
                    }
                    // Reached only when every step above has succeeded, so a failed run leaves the
                    // flag set and shouldUpdateDataFromOldIxnelor can still return true.
                    IxnelorPrefs.setshouldUpdateDataFromOldIxnelor(false);


                    reportProgress(100);

                    // 101 follows 100 after a fixed 300 ms pause.
                    Thread.sleep(300);
                    reportProgress(101);
                } catch (Exception e) {
                    // Any exception, including an interrupted sleep or a failed query, posts a
                    // fixed failure message to the main looper, and progress stops at the last
                    // value sent.
                    handler.post(new ErrorNotifier(this, "失败了"));
                } finally {
                    // This block closes the SMS cursors and both databases whether or not the
                    // migration finished.
                    if (cursor != null && !cursor.isClosed()) cursor.close();
                    if (threadCursor != null && !threadCursor.isClosed()) threadCursor.close();
                    if (db != null) db.close();
                    if (db2 != null) db2.close();
                }
            }
        }
    }

}

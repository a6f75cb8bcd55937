/*
 * Owns the SQLite file record.db with one records table and keeps it within a byte limit: the
 * constructor opens a writable connection at once, trim repeatedly calls deleteOldest, which
 * removes up to 500 rows with the smallest bornTime, and count reports how many rows remain.
 * RecordStorage calls these from its handler thread.
 */
package app.util.device;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 日志持久化数据库访问对象
 */
public class RecordDao {

    public SQLiteDatabase database;
    public RecordDbHelper dbHelper;

    public RecordDao(Application application) {
        this.dbHelper = new RecordDbHelper(application, "record.db", null, 1);
        // Opening runs onCreate on first use to build the table and index, so construction does
        // disk work on the calling thread.
        this.database = this.dbHelper.getWritableDatabase();
    }

    /**
     * 如果当前占用的空间超过上限，
     * 会一次性删除500条，循环到小于上限为止
     *
     * @param limit 最大字节数
     */
    public void trim(long limit) {
        // 存储容量至少1M
        if (limit < 1 * 1024 * 1024) {
            // Example: a limit of 512 KB is raised to 1,048,576 bytes.
            limit = 1 * 1024 * 1024;
        }

        // setMaximumSize applies the limit and returns the resulting maximum; the count check ends
        // the loop once the table is empty.
        while (this.database.setMaximumSize(limit) - this.database.getPageSize() > limit && this.count() > 0) {
            deleteOldest();
        }
    }

    /**
     * 当前数据库记录总条数
     *
     * @return 剩余条数
     */
    public int count() {
        return (int) DatabaseUtils.longForQuery(this.database, "SELECT COUNT(_id) FROM records", null);
    }

    /**
     * 一次性最多删除500条
     */
    public final void deleteOldest() {
        long s = System.currentTimeMillis();
        Cursor cursor = this.database.query("records", new String[]{"_id"}, null, null, null, null, "bornTime ASC", "500");
        List<Long> ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(cursor.getColumnIndex("_id")));
        }
        cursor.close();
        String selection = "";
        for (int i = 0; i < ids.size(); ++i) {
            // Example: ids 7 and 9 give the selection _id = 7 or _id = 9.
            selection += (i == 0 ? "_id = " : " or _id = ") + ids.get(i);
        }
        int count = database.delete("records", selection, null);
        DeviceLogUtil.logVerbose("DORSARIX_RecordDao", "delete500: count=" + count
                + ", escape=" + (System.currentTimeMillis() - s));
    }

    public class RecordDbHelper extends SQLiteOpenHelper {

        public RecordDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE records (_id INTEGER PRIMARY KEY,recordType INTEGER,strategy INTEGER,uploadkey TEXT,bornTime INTEGER,contents TEXT)");
            db.execSQL("CREATE INDEX record_index on records (recordType, strategy)");
            db.execSQL("PRAGMA auto_vacuum = FULL");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops all stored records before recreating the schema.
            db.execSQL("DROP TABLE IF EXISTS records");
            this.onCreate(db);
        }
    }
}

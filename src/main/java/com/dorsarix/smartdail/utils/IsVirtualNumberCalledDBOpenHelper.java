/*
 * SQLite helper for a per-user database whose name is the user id followed by "vgc.db" (user "42"
 * gives "42vgc.db"), at schema version 2. It holds the is_virtual_number_called table of call-log
 * ids and slot ids.
 */
package com.dorsarix.smartdail.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IsVirtualNumberCalledDBOpenHelper extends SQLiteOpenHelper {

    public IsVirtualNumberCalledDBOpenHelper(Context context) {
        super(context, PreferenceHelper.getUserID()+"vgc.db", null, 2);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE is_virtual_number_called(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " callLogId VARCHAR(20), " +
                "slotID INTEGER(1)" +
                ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade adds slotID with default -1 for existing rows; new databases already get the
        // column from onCreate.
        db.execSQL("ALTER TABLE is_virtual_number_called ADD slotID INTEGER DEFAULT -1");
    }
}

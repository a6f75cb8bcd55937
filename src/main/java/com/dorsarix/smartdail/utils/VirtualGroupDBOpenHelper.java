/*
 * SQLite helper for the virtual_group table, at schema version 2.
 */
package com.dorsarix.smartdail.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VirtualGroupDBOpenHelper extends SQLiteOpenHelper {
    public VirtualGroupDBOpenHelper(Context context) {
        // The file name is the user ID followed by vg.db, so a user ID of 42 gives 42vg.db.
        super(context, PreferenceHelper.getUserID() +"vg.db", null, 2);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String vgTableSql = "CREATE TABLE virtual_group(id INTEGER PRIMARY KEY AUTOINCREMENT,phoneNumber VARCHAR(20), isVirtualGroup INTEGER(1), slotID LONG(64))";
        db.execSQL(vgTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version older than 2 gets the slotID column, defaulting to 0. A fresh database
        // already has it from onCreate.
        String vgTableSql = "ALTER TABLE virtual_group ADD slotID LONG DEFAULT 0";
        db.execSQL(vgTableSql);
    }
}

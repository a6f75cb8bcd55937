/*
 * Finds a place name for a phone number by looking up a number prefix in table mts of an open
 * SQLite database, closing each cursor it opens.
 */
package com.syrelia.ixnelor.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public class LocationDAO {
    private SQLiteDatabase db;

    public LocationDAO(SQLiteDatabase db) {
        this.db = db;
    }

    public String queryLocationByNumber(String n) {
        if (TextUtils.isEmpty(n)) {
            return "";
        }

        String location = "";
        // the lookup key is the number's first seven digits
        if (n.length() > 7) {
            // For example 13812345678 becomes 1381234; shorter inputs are queried unchanged.
            n = n.substring(0, 7);
        }
        String sql = "SELECT v FROM mts WHERE k=?";
        // The query runs before the try block, so an exception here reaches the caller rather than
        // being printed.
        Cursor c = db.rawQuery(sql, new String[]{n});
        try {
            // Only the first matching row is read; with no row the method returns an empty string.
            if (c.moveToNext()) {
                location = c.getString(c.getColumnIndex("v"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return location;
    }
}

/*
 * Looks up a location string for a phone number in the mts table of a given database, matching
 * column k and reading column v. The result is an empty string when no row matches or reading the
 * row throws.
 */
package com.dorsarix.smartdail.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LocationDAO {
	private SQLiteDatabase db;

	public LocationDAO(SQLiteDatabase db){
		this.db = db;
	}

	public String queryLocationByNumber(String mobileNumber){
		String location = "";

		// Exact match on the number as given, and only the first matching row is read.
		Cursor c=db.rawQuery("SELECT v FROM mts WHERE k=?",new String[]{mobileNumber});
		try {
			if (c.moveToNext()) {
				location = c.getString(c.getColumnIndex("v"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			if(c != null){
				c.close();
			}
		}
		return location;
	}
}

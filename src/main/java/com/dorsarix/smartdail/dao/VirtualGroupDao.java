/*
 * Stores phone-number-to-slot records in the virtual_group SQLite table through
 * VirtualGroupDBOpenHelper and mirrors them into the shared
 * DailApplication.virtualContactCacheMap. The single-row lookups return null when no row matches
 * or reading fails. queryAll rebuilds the cache from the table, while updateAllContactSlotID
 * rewrites every row's slotID and refreshes the cache entries. Both bulk methods end by
 * broadcasting the same finish action. Read errors are printed and swallowed, and destroy closes
 * the helper, so it belongs after the last use of the DAO.
 */
package com.dorsarix.smartdail.dao;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.VirtualGroupInfo;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.VirtualGroupDBOpenHelper;
import com.dorsarix.smartdail.utils.VirtualGroupUtils;

import java.util.concurrent.ConcurrentHashMap;

public class VirtualGroupDao {
	/**
	 * Created once per DAO and closed only by destroy; every method opens its database through it.
	 */
	private VirtualGroupDBOpenHelper helper;

	public VirtualGroupDao(Context context) {
		helper = new VirtualGroupDBOpenHelper(context);
	}

	public void destroy() {
		helper.close();
	}

	public void saveVirtualGroupInfo(VirtualGroupInfo vgi) {

		SQLiteDatabase db = helper.getWritableDatabase();
		// The slotID is written as its JSON text, and vgi's id is not written at all.
		db.execSQL("INSERT INTO virtual_group(phoneNumber, slotID) VALUES(?,?)", new Object[] {vgi.getPhoneNumber(), JSON.toJSONString(vgi.getSlotID())});
	}

	public void deleteVirtualGroupInfo(long id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("DELETE FROM virtual_group WHERE id=?", new Object[] {id});
	}

	public void updateVirtualGroupInfo(VirtualGroupInfo vgi) {

		SQLiteDatabase db = helper.getWritableDatabase();
		// If no row has vgi.getId(), the statement changes nothing and raises no error.
		db.execSQL("UPDATE virtual_group SET phoneNumber=?, slotID=? WHERE id=?", new Object[]{vgi.getPhoneNumber(), vgi.getSlotID(),vgi.getId()});
	}

	public VirtualGroupInfo queryVirtualGroupInfoById(long id) {

		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM virtual_group WHERE id=?", new String[] { String.valueOf(id) });

		VirtualGroupInfo vgi = null;
		try {
			// Only the first matching row is read; with no match vgi stays null and null is
			// returned.
			if (cursor.moveToNext()) {
				String phoneNumber = cursor.getString(cursor.getColumnIndex("phoneNumber"));
				long slotID = cursor.getLong(cursor.getColumnIndex("slotID"));

				vgi = new VirtualGroupInfo(id, phoneNumber, slotID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return vgi;
	}

	public VirtualGroupInfo queryVirtualGroupInfoByNumber(String phoneNumber) {

		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM virtual_group WHERE phoneNumber=?", new String[] { phoneNumber });

		VirtualGroupInfo vgi = null;
		try {
			// When several rows share a phone number, only the first one the query returns is
			// used.
			if (cursor.moveToNext()) {
				long id = cursor.getInt(cursor.getColumnIndex("id"));
				String phone = cursor.getString(cursor.getColumnIndex("phoneNumber"));
				long slotID = cursor.getLong(cursor.getColumnIndex("slotID"));
				vgi = new VirtualGroupInfo(id, phone, slotID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return vgi;
	}

	/**
	 * Synchronized on this DAO instance, so two calls on the same object cannot interleave
	 * clearing and filling the shared map; other instances are not excluded.
	 */
	public synchronized void queryAll() {

		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM virtual_group", null);

		try {
			// The cache is cleared before reading, so an empty table leaves it empty, or null if
			// it was never created.
			if (DailApplication.virtualContactCacheMap != null) {
				DailApplication.virtualContactCacheMap.clear();
			}
			if (cursor != null && cursor.getCount() > 0) {
				if(DailApplication.virtualContactCacheMap == null) {
					DailApplication.virtualContactCacheMap = new ConcurrentHashMap<String,VirtualGroupInfo>();
				}
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					String phoneNumber = cursor.getString(cursor.getColumnIndex("phoneNumber"));
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					long slotID = cursor.getLong(cursor.getColumnIndex("slotID"));

					// Rows with slotID 0 stay in the table but are left out of the cache.
					if(slotID == 0) {
						continue;
					}
					VirtualGroupInfo vrtualInfo = new VirtualGroupInfo(id,phoneNumber,slotID);
					// Keyed by phone number, so a later row with the same number replaces the
					// earlier entry.
					DailApplication.virtualContactCacheMap.put(phoneNumber,vrtualInfo);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// Sent after the cursor is closed, even when reading failed, so listeners always learn the
		// load ended; setPackage limits delivery to com.dorsarix.smartdail.
		Intent intent = new Intent();
		intent.setAction("com.dorsarix.smartdail.query_virtual_info_finish");
		intent.setPackage("com.dorsarix.smartdail");
		DailApplication.mContext.sendBroadcast(intent);
	}

	public void updateAllContactSlotID(int index) {

		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM virtual_group", null);

		try {
			if (cursor != null && cursor.getCount() > 0) {

				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					String phoneNumber = cursor.getString(cursor.getColumnIndex("phoneNumber"));
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					long slotID = cursor.getLong(cursor.getColumnIndex("slotID"));

					// Each stored slotID is combined with index by VirtualGroupUtils.setSlotIndex,
					// and the result is written back to the same row.
					slotID = VirtualGroupUtils.setSlotIndex(slotID,index);

					db.execSQL("UPDATE virtual_group SET phoneNumber=?,slotID=? WHERE id=?", new Object[] {phoneNumber,slotID,id});

					VirtualGroupInfo vrtualInfo = new VirtualGroupInfo(id,phoneNumber,slotID);
					// Unlike queryAll, rows whose slotID is 0 are not skipped here.
					DailApplication.virtualContactCacheMap.put(phoneNumber,vrtualInfo);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Inside finally, so the upgrade flag is set even when the loop stops partway through
			// the rows.
			PreferenceHelper.setUpgradeContactDB(true);
		}

		// This is the same finish action that queryAll broadcasts.
		Intent intent = new Intent();
		intent.setAction("com.dorsarix.smartdail.query_virtual_info_finish");
		intent.setPackage("com.dorsarix.smartdail");
		DailApplication.mContext.sendBroadcast(intent);
	}

	/**
	 * The count includes rows with slotID 0, which queryAll leaves out of the cache.
	 */
	public int queryCount() {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM virtual_group", null);

		int count = 0;
		try {
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToNext();
				// COUNT(*) yields exactly one row; count stays 0 only if the read fails.
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return count;
	}
}

/*
 * Stores which SIM slot each call-log entry belongs to in a separate SQLite table and mirrors it
 * into a process-wide map in DailApplication keyed by call-log ID. queryAllBySlotID rebuilds that
 * map and then announces completion with a package-restricted broadcast and a local broadcast.
 * updateAllCallLogSlotID rewrites every row to one slot, rebuilds the map to match, records the
 * upgrade in preferences and asks QueryCallLogs to run again. destroy closes the helper that the
 * other methods open databases through.
 */
package com.dorsarix.smartdail.dao;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.LocalBroadcastManager;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.utils.IsVirtualNumberCalledDBOpenHelper;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.QueryCallLogs;

import java.util.concurrent.ConcurrentHashMap;

public class IsVirtualNumberCalledDao {
	private IsVirtualNumberCalledDBOpenHelper helper;
	
	public void destroy() {
		helper.close();
	}
	public IsVirtualNumberCalledDao(Context context) {
		helper = new IsVirtualNumberCalledDBOpenHelper(context);
	}
	
	/*
	 * 保存双卡信息
	 */
	public void saveVirtualGroupInfo(String callLogId, int slotID){
		SQLiteDatabase database = helper.getWritableDatabase();
		// No check for an existing callLogId, so saving one twice adds a second row; when the map
		// is rebuilt, the row read later wins.
		database.execSQL("INSERT INTO is_virtual_number_called(callLogId, slotID) VALUES(?,?)", new Object[]{callLogId, slotID});
	}
	
	/*
	 * 根据id删除通话记录数据
	 */
	public void deleteVirtualCallLog(long id){
		SQLiteDatabase database = helper.getWritableDatabase();
		// Deletes by row id, not callLogId, and the cached map keeps the entry until the next
		// rebuild.
		database.execSQL("DELETE FROM is_virtual_number_called WHERE id=?", new Object[]{id});
	}
	
	/*
	 * 查询全部通话记录的双卡信息并写入缓存，完成后发送广播
	 */
	public void queryAllBySlotID(){
		SQLiteDatabase database = helper.getReadableDatabase();
		Cursor  mCursor = database.rawQuery("SELECT * FROM is_virtual_number_called", null);
		
		try {
			// A non-empty map is cleared in place so code already holding it sees the change; a
			// null or empty map is replaced with a new one.
			if(null != DailApplication.getVirtualCallLogCacheMap() && DailApplication.getVirtualCallLogCacheMap().size()>0){
				DailApplication.getVirtualCallLogCacheMap().clear();
			}else {
				DailApplication.setVirtualCallLogCacheMap(new ConcurrentHashMap<String, Integer>());
			}
			if(null != mCursor && mCursor.getCount()>0){
				for(int i = 0;i<mCursor.getCount();i++){
					mCursor.moveToPosition(i);
					String callLogId = mCursor.getString(mCursor.getColumnIndex("callLogId"));
					int slotID = mCursor.getInt(mCursor.getColumnIndex("slotID"));
					// Rows with slot -1 are left out, so looking up that call in the map returns
					// null.
					if(slotID != -1){
						DailApplication.getVirtualCallLogCacheMap().put(callLogId, slotID);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(null != mCursor){
				mCursor.close();
			}
		}
		// Sent outside the try, so listeners are notified even if reading failed and the map is
		// partly filled.
		Intent mIntent = new Intent();
		mIntent.setAction("com.dorsarix.smartdail.query_virtual_calllog_finish");
		mIntent.setPackage("com.dorsarix.smartdail");
		DailApplication.mContext.sendBroadcast(mIntent);
		Intent mIntent2 = new Intent();
		mIntent2.setAction("QUERY_CALL_LOG_FINISH");
		mIntent2.setPackage("com.dorsarix.smartdail");
		LocalBroadcastManager.getInstance(DailApplication.mContext).sendBroadcast(mIntent2);
	}

	public void updateAllCallLogSlotID(int slotID){
		SQLiteDatabase database = helper.getReadableDatabase();
		Cursor  mCursor = database.rawQuery("SELECT * FROM is_virtual_number_called", null);
		
		try {
			// Both branches end with a fresh empty map; clearing the old one first also empties it
			// for anyone still holding it.
			if(null == mCursor || mCursor.getCount() == 0){
				if(null != DailApplication.getVirtualCallLogCacheMap() && DailApplication.getVirtualCallLogCacheMap().size()>0){
					DailApplication.getVirtualCallLogCacheMap().clear();
				}
				DailApplication.setVirtualCallLogCacheMap(new ConcurrentHashMap<String, Integer>());
			}
			if(null != mCursor && mCursor.getCount()>0){
				if(null != DailApplication.getVirtualCallLogCacheMap() && DailApplication.getVirtualCallLogCacheMap().size()>0){
					DailApplication.getVirtualCallLogCacheMap().clear();
				}
				DailApplication.setVirtualCallLogCacheMap(new ConcurrentHashMap<String, Integer>());
				for(int i = 0;i<mCursor.getCount();i++){
					mCursor.moveToPosition(i);
					String callLogId = mCursor.getString(mCursor.getColumnIndex("callLogId"));
					// Every row gets the same slot, and the map gets the same value: with slotID
					// 1, all cached entries map to 1.
					database.execSQL("UPDATE is_virtual_number_called SET slotID=? WHERE callLogId=?", new Object[]{slotID, callLogId});
					DailApplication.getVirtualCallLogCacheMap().put(callLogId, slotID);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(null != mCursor){
				mCursor.close();
			}
			// Set in the finally block, so the upgrade is recorded even if the rewrite threw
			// partway.
			PreferenceHelper.setUpgradeCallLogDB(true);
		}
		// Runs after the rewrite so call logs are queried again with the new slot values.
		QueryCallLogs.queryCallLog(DailApplication.mContext);
	}
	
	/**
	 * Returns 0 when the cursor is null or empty or reading fails.
	 */
	public int queryCount() {
		SQLiteDatabase database = helper.getReadableDatabase();
		Cursor cursor = database.rawQuery(
				"SELECT COUNT(*) FROM is_virtual_number_called", null);
		int count = 0;
		try {
			if (cursor != null && cursor.getCount() > 0) {
				// COUNT(*) yields exactly one row, so the first row holds the total.
				cursor.moveToNext();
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

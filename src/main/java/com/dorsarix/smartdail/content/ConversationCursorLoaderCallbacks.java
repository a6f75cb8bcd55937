/*
 * Loads the current user's conversations for one SIM slot into a CursorAdapter, either through a
 * LoaderManager loader or directly through changeCursor. Both paths go through getCursorBySlotID,
 * which reads the conversation table filtered by user ID, slot and status, newest first, capped by
 * the shared limit. The shared AtomicBoolean is set true when a load starts and false once the
 * adapter has been given a cursor or reset, so other code can tell a load is in progress. The most
 * recent cursor built by either path is kept in mCursor.
 */
package com.dorsarix.smartdail.content;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.dao.ConversationsDao;
import com.dorsarix.smartdail.network.login.UserSessionInfo;
import com.dorsarix.smartdail.utils.SessionManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ConversationCursorLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

	private Context mContext;
	private AtomicBoolean mLoading;
	private AtomicInteger mLimit;

	private CursorAdapter mAdapter;
	
	private int mSlotID;
	
	private Cursor mCursor;
	
	public ConversationCursorLoaderCallbacks(Context context,
			CursorAdapter adapter, AtomicBoolean loading, AtomicInteger limit, int slotID) {
		this.mContext = context;
		this.mAdapter = adapter;
		this.mLimit = limit;
		this.mLoading = loading;
		this.mSlotID = slotID;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		if (mLoading != null) {
			mLoading.set(true);
		}
		// The loader also stores the cursor it builds in mCursor.
		return new DialCursorLoader(mContext) {
			
			
			@Override
			public Cursor getCursor() {
				// Always queries the slot given at construction; changeCursor does not store its
				// slot, so a later loader reload goes back to this one.
				ConversationCursorLoaderCallbacks.this.mCursor = getCursorBySlotID(mSlotID);
				return ConversationCursorLoaderCallbacks.this.mCursor;
			}
		};
	}

	private Cursor getCursorBySlotID(int slotID) {
		// With no session or an empty user ID the method returns null, and changeCursor then
		// leaves the adapter's current cursor in place.
		final UserSessionInfo mAuthInfo = SessionManager.getUserSessionInfo(DailApplication.mContext);
		if (mAuthInfo != null && !TextUtils.isEmpty(mAuthInfo.getUserID())) {
			int limit;
			if (mLimit == null) {
				// A null shared limit becomes 0, and SQLite's LIMIT 0 yields no rows.
				limit = 0;
			} else {
				limit = mLimit.get();
			}

			// Selects rows for this user and slot whose status is not -2, ordered by date with
			// localized collation, newest first; with limit 20 only the 20 newest conversations
			// come back.
			try {
				mCursor = DailApplication.getDataBase().query(DailApplication.getDaoSession().getConversationsDao().getTablename(),
						DailApplication.getDaoSession().getConversationsDao().getAllColumns(), 
						ConversationsDao.Properties.UserId.columnName + " = ? and " + ConversationsDao.Properties.SlotID.columnName + " = ? and " + ConversationsDao.Properties.Status.columnName + " != ?",
						new String[] { mAuthInfo.getUserID(), String.valueOf(slotID), String.valueOf(-2) },
						null, null, ConversationsDao.Properties.Date.columnName + " COLLATE LOCALIZED DESC", "" + limit);

				return mCursor;

			} catch (Exception e) {
				// If the first query threw, it is tried once more when a database exists; a second
				// failure propagates, and a null database falls through to return null.
				if (DailApplication.getDataBase() != null) {
					mCursor = DailApplication.getDataBase().query(DailApplication.getDaoSession().getConversationsDao().getTablename(),
							DailApplication.getDaoSession().getConversationsDao().getAllColumns(), 
							ConversationsDao.Properties.UserId.columnName + " = ? and " + ConversationsDao.Properties.SlotID.columnName + " = ? and " + ConversationsDao.Properties.Status.columnName + " != ?",
							new String[] { mAuthInfo.getUserID(), String.valueOf(slotID), String.valueOf(-2) },
							null, null, ConversationsDao.Properties.Date.columnName + " COLLATE LOCALIZED DESC", "" + limit);

					return mCursor;
				}
			}
		}
		return null;
	}
	
	/**
	 * Runs the query on the calling thread instead of through the loader; the slot passed here is
	 * used for this query only.
	 */
	public void changeCursor(int slotID) {
		if (mLoading != null) {
			mLoading.set(true);
		}
		mCursor = getCursorBySlotID(slotID);
		if (mCursor != null) {
			mAdapter.swapCursor(mCursor);
		}
		if (mLoading != null) {
			mLoading.set(false);
		}
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// swapCursor hands back the previous cursor without closing it; closing stays with the
		// loader.
		mAdapter.swapCursor(data);
		if (mLoading != null) {
			mLoading.set(false);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference because the loader is about to release this data.
		mAdapter.swapCursor(null);
		if (mLoading != null) {
			mLoading.set(false);
		}
	}

}

/*
 * Loads the messages of one conversation thread for a SIM slot into a CursorAdapter and scrolls a
 * ListView once the load finishes. The loader's getCursor first resolves the thread ID from the
 * phone number when none was given and changes that conversation's status from 0 to 1. It then
 * counts the thread's messages and fetches only the newest `limit` of them, oldest first. While
 * querying it works out which row to select and stores it in mPosition, which onLoadFinished
 * applies after swapping the cursor. The shared loading flag is true from loader creation until
 * the cursor is delivered or reset.
 */
package com.dorsarix.smartdail.content;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.widget.ListView;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.dao.Conversations;
import com.dorsarix.smartdail.dao.ConversationsDao;
import com.dorsarix.smartdail.dao.SmsDao;
import com.dorsarix.smartdail.network.login.UserSessionInfo;
import com.dorsarix.smartdail.utils.SessionManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SmsCursorLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

	private Context mContext;
	private AtomicBoolean mLoading;
	private AtomicInteger mLimit;
	/**
	 * Written in getCursor and read in onLoadFinished, so the selection computed with the query is
	 * applied after the swap.
	 */
	private AtomicInteger mPosition = new AtomicInteger();
	private AtomicBoolean mFirst = new AtomicBoolean(true);

	private CursorAdapter mAdapter;

	/**
	 * Filled in from the number lookup when it starts at zero or below, so later loads skip that
	 * lookup.
	 */
	private long mThreadId;
	private String mNum;
	private int mSlotID;
	private ListView mListView;

	public SmsCursorLoaderCallbacks(Context context, CursorAdapter adapter,
			AtomicBoolean loading, AtomicInteger limit, long threadId, String num, ListView listView, int slotID) {
		this.mContext = context;
		this.mAdapter = adapter;
		this.mLimit = limit;
		this.mLoading = loading;
		this.mThreadId = threadId;
		this.mListView = listView;
		this.mNum = num;
		this.mSlotID = slotID;
	}

	@Override
	public Loader<Cursor> onCreateLoader(final int id, Bundle args) {
		if (mLoading != null) {
			mLoading.set(true);
		}
		return new DialCursorLoader(mContext) {

			@Override
			public Cursor getCursor() {
				Cursor mCursor = null;
				UserSessionInfo mAuthInfo = SessionManager.getUserSessionInfo(DailApplication.mContext);
				if (mAuthInfo != null && !TextUtils.isEmpty(mAuthInfo.getUserID())) {
					// With no thread ID, finds the conversation by address, user and slot;
					// unique() expects at most one match and yields null when none exists.
					if (mThreadId <= 0 && !TextUtils.isEmpty(mNum)) {
						ConversationsDao mConversationDao = DailApplication.getDaoSession().getConversationsDao();
						Conversations mConversation = mConversationDao.queryBuilder()
								.where(ConversationsDao.Properties.Address.eq(mNum), 
										ConversationsDao.Properties.UserId.eq(mAuthInfo.getUserID()),
										ConversationsDao.Properties.SlotID.eq(mSlotID))
								.unique();
						if (mConversation != null) {
							mThreadId = mConversation.getId();
						}
					}
					if (mThreadId > 0) {
						ConversationsDao mConversationDao = DailApplication.getDaoSession().getConversationsDao();
						Conversations mConversation = mConversationDao.load(mThreadId);
						// Only a status of 0 is changed to 1 and saved; other values are left as
						// they are.
						if (mConversation != null && mConversation.getStatus() == 0) {
							mConversation.setStatus(1);
							mConversationDao.update(mConversation);
						}
					} else if (!TextUtils.isEmpty(mNum)) {
						ConversationsDao mConversationDao = DailApplication.getDaoSession().getConversationsDao();
						Conversations mConversation = mConversationDao.queryBuilder()
								.where(ConversationsDao.Properties.Address.eq(mNum), 
										ConversationsDao.Properties.UserId.eq(mAuthInfo.getUserID()),
										ConversationsDao.Properties.SlotID.eq(mSlotID))
								.unique();
						if (mConversation != null && mConversation.getStatus() == 0) {
							mConversation.setStatus(1);
							mConversationDao.update(mConversation);
						}
					}
					mFirst.set(false);
					SmsDao mSmsDao = DailApplication.getDaoSession().getSmsDao();
					// Counts the thread's messages in this slot whose status is not -1, the same
					// filter the cursor query uses, so the offset below matches the rows the query
					// sees.
					long mThreadCount = mSmsDao.queryBuilder().where(SmsDao.Properties.Thread_id.eq(mThreadId),
							SmsDao.Properties.SlotID.eq(mSlotID),
							SmsDao.Properties.Status.notEq(-1)).orderAsc(SmsDao.Properties.Date).count();
					// A thread with no messages yields a null cursor, which onLoadFinished passes
					// to the adapter and so empties the list.
					if (mThreadCount <= 0) {
						return null;
					} else {
						int limit;
						if (mLimit == null) {
							limit = 0;
						} else {
							limit = mLimit.get();
						}
						
						// The offset skips older rows so only the newest `limit` remain: 50
						// messages with limit 20 gives offset 30, returning rows 31 to 50; 10
						// messages with limit 20 gives offset 0.
						int offset = (int) (mThreadCount > limit ? mThreadCount - limit : 0);
						
						mCursor = DailApplication.getDataBase().query(DailApplication.getDaoSession().getSmsDao().getTablename(),
								DailApplication.getDaoSession().getSmsDao().getAllColumns(),
								SmsDao.Properties.Thread_id.columnName + " = ? and " + SmsDao.Properties.SlotID.columnName + " = ? and " + SmsDao.Properties.Status.columnName + " != ?",
								new String[] { String.valueOf(mThreadId), String.valueOf(mSlotID), String.valueOf(-1) },
								null, null, SmsDao.Properties.Date.columnName + " COLLATE LOCALIZED ASC", offset + "," + limit);
						if (mCursor != null) {
							// For loader id 0 the selection is the number of rows added beyond
							// what the adapter showed: adapter 20 and new cursor 40 gives 20, the
							// row that was first before; a negative difference is clamped to 0.
							// Other ids select the index just past the old row count.
							if (id == 0) {
								int position = mCursor.getCount() - mAdapter.getCount();
								mPosition.set(position < 0 ? 0 : position);
							} else {
								mPosition.set(mAdapter.getCount());
							}
						}
						return mCursor;
					}
				}
				return null;
			}
		};
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		mAdapter.swapCursor(data);
		if (mLoading != null) {
			mLoading.set(false);
		}
		// Set after the swap so the index refers to the new cursor's rows.
		mListView.setSelection(mPosition.get());
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		mAdapter.swapCursor(null);
		if (mLoading != null) {
			mLoading.set(false);
		}
	}

}

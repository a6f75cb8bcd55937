/*
 * Reads the device call log through AsyncQueryHandler, turns rows into CallLogBean lists held on
 * DailApplication, and announces each finished load with a local broadcast. queryCallLog loads the
 * whole log. Its handler processes rows on the app executor, where it drops some rows, rewrites
 * the first row's number for a pending virtual call, may raise a missed-call notification and
 * publishes the list through setCallLogList. queryCallLogByNumber and queryCallLogByContact load
 * the rows for one number or for all of a contact's numbers, each with and without the
 * qxxh_calllog_tail suffix, and their handler stores the result in singleCallLogMap. Display names
 * are looked up in contactCacheMap.
 */
package com.dorsarix.smartdail.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CallLog;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.TaobaoIntentService;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.CallLogBean;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.PhoneInfos;
import com.dorsarix.smartdail.model.VirtualCallDTO;
import com.dorsarix.smartdail.view.main.MainActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 查询通话记录
 * 
 */
public class QueryCallLogs {

	private final static DorsaRixLog logger = DorsaRixLog.getLogger(QueryCallLogs.class
			.getSimpleName());

	/**
	 * Created on the first queryCallLog call and reused after that, so every full-log query
	 * completes through the same handler instance.
	 */
	private static AsyncQueryHandler mAllCallLogAsyncQuery = null;
	/**
	 * Replaced with a new handler on every single-number or contact query, so each query carries
	 * its own queryName into the callback.
	 */
	private static AsyncQueryHandler mSingleCallLogAsyncQuery = null;

	/**
	 * Builds the notification from TaobaoIntentService helpers and posts it under the call-log row
	 * id cast to int, so a second call for the same row replaces the first notification.
	 */
	public static void showNotification(long id, String name, int slotID) {
		String ns = Context.NOTIFICATION_SERVICE;
		CharSequence tickerText = DailApplication.mContext
				.getString(R.string.app_name);// 通知文字
		String contextTitle = "您有一个小号未接来电";
		String contextText = name;
		Intent notificationIntent = new Intent(DailApplication.mContext,
				MainActivity.class);
		// Android matches PendingIntents by action among other fields, so a time-based action
		// keeps this intent from matching an earlier one; FLAG_UPDATE_CURRENT then refreshes any
		// match that shares the same request code.
		notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
		PendingIntent contentIntent = PendingIntent.getActivity(
				DailApplication.mContext, (int)id, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager mNotificationManager = (NotificationManager) DailApplication.mContext
				.getSystemService(ns);
		Notification notification = TaobaoIntentService.getNotification(
				tickerText.toString());
		notification = TaobaoIntentService.setLatestEventInfo(notification, DailApplication.mContext, contextTitle,
				contextText, contentIntent);
		mNotificationManager.notify((int)id, notification);
	}
	
	public static void queryCallLog(Context context) {
		final Uri uri = CallLog.Calls.CONTENT_URI;
		logger.info("query queryCallLog time = " + SystemClock.elapsedRealtime());
		if(mAllCallLogAsyncQuery == null) {
			mAllCallLogAsyncQuery = new CallLogAsyncQueryHandler(context.getContentResolver());
		}
		// Token 0 and a null cookie, with a null projection so every column comes back, including
		// NEW and the optional messageid column read in the handler.
		mAllCallLogAsyncQuery.startQuery(0, null, uri, null, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
	}
	
	/**
	 * Synchronized on the class, so two callers cannot interleave while replacing
	 * mSingleCallLogAsyncQuery.
	 */
	public synchronized static void queryCallLogByNumber(Context context, String number) {
		if(TextUtils.isEmpty(number)) {
			return;
		}
		final Uri uri = CallLog.Calls.CONTENT_URI;
		// A number that belongs to a cached contact is widened to a query over all of that
		// contact's numbers, and the result is keyed by the contact's display name.
		ContactBean cb = DailApplication.contactCacheMap.get(PhoneNumberSPUtil.filterNumber(number));
		if(cb != null) {
			queryCallLogByContact(context, cb);
			return;
		}
		String[] proj = new String[] {
				CallLog.Calls.DATE, CallLog.Calls.NUMBER, CallLog.Calls.TYPE,
				CallLog.Calls.CACHED_NAME, CallLog.Calls._ID,
				CallLog.Calls.DURATION };
		mSingleCallLogAsyncQuery = new SingleCallLogAsyncQueryHandler(context.getContentResolver());
		// The number itself is the cookie, so the handler still has a map key when no rows match;
		// the second argument matches rows whose stored number carries the tail suffix.
		mSingleCallLogAsyncQuery.startQuery(0, number, uri, proj, "number=? OR number = ?", new String[]{number, number+DailApplication.mContext.getResources().getString(R.string.qxxh_calllog_tail)}, CallLog.Calls.DEFAULT_SORT_ORDER);
	}
	
	public static void queryCallLogByContact(Context context, ContactBean cb) {
		final Uri uri = CallLog.Calls.CONTENT_URI;
		String[] proj = new String[] {
				CallLog.Calls.DATE, CallLog.Calls.NUMBER, CallLog.Calls.TYPE,
				CallLog.Calls.CACHED_NAME, CallLog.Calls._ID,
				CallLog.Calls.DURATION };
		mSingleCallLogAsyncQuery = new SingleCallLogAsyncQueryHandler(context.getContentResolver(), cb.getDisplayName());
		ArrayList<PhoneInfos> phoneInfos = cb.getPhoneInfos();
		String selection = "";
		List<String> numbers = new ArrayList<String>();
		// Each phone adds two placeholders, the filtered number and the filtered number plus the
		// tail. With two phones p1 and p2 this gives "number=? OR number = ? OR number = ? OR
		// number = ?" with arguments [p1, p1+tail, p2, p2+tail]. With no phones the selection
		// stays empty and no arguments are passed.
		for(int i = 0 ; i < phoneInfos.size(); i++) {
			numbers.add(PhoneNumberSPUtil.filterNumber(phoneInfos.get(i).getPhoneNumber()));
			if(i == 0) {
				selection = "number=?";
			} else {
				selection += " OR number = ?";
			}
			selection += " OR number = ?";
			numbers.add(PhoneNumberSPUtil.filterNumber(phoneInfos.get(i).getPhoneNumber()) + DailApplication.mContext.getResources().getString(R.string.qxxh_calllog_tail));
		}
		String[] selectionArgs = (String[]) numbers.toArray(new String[phoneInfos.size()]);
		mSingleCallLogAsyncQuery.startQuery(0, null, uri, proj, selection, selectionArgs, CallLog.Calls.DEFAULT_SORT_ORDER);
	}

	private static class SingleCallLogAsyncQueryHandler extends AsyncQueryHandler {

		/**
		 * Display name of the queried contact. When it is set, it is the singleCallLogMap key
		 * instead of a number.
		 */
		private String queryName;
		
		public SingleCallLogAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}
		
		public SingleCallLogAsyncQueryHandler(ContentResolver cr,String name) {
			super(cr);
			this.queryName = name;
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			try {
				ArrayList<CallLogBean> callLogList = new ArrayList<CallLogBean>();
				// This keeps the number of the last row read and becomes the map key when no
				// contact name was given. With no rows it stays null, and the queried number (the
				// cookie) is the key instead.
				String number = null;
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst(); // 游标移动到第一项
					// The index check stops after i reaches 301, so at most 301 rows (indexes 0 to
					// 300) are turned into beans.
					for (int i = 0; i < cursor.getCount(); i++) {
						if(i > 300) {
							cursor.close();
							break;
						}
						cursor.moveToPosition(i);
						Date dateFull = new Date(cursor.getLong(cursor
								.getColumnIndex(CallLog.Calls.DATE)));
						number = cursor.getString(cursor
								.getColumnIndex(CallLog.Calls.NUMBER));
						int type = cursor.getInt(cursor
								.getColumnIndex(CallLog.Calls.TYPE));
						String name = cursor.getString(cursor
								.getColumnIndex(CallLog.Calls.CACHED_NAME));
						Long id = cursor.getLong(cursor
								.getColumnIndex(CallLog.Calls._ID));
						long duration = cursor.getLong(cursor
								.getColumnIndex(CallLog.Calls.DURATION));
						CallLogBean clb = new CallLogBean();
						clb.setId(id);
						clb.setNumber(number);
						// Name order: the log's cached name first, then the contact cache looked
						// up by filtered number, and otherwise the raw number with the row marked
						// as a stranger.
						if (name != null && !"".equals(name)) {
							clb.setName(name);
						} else {
							if (DailApplication.contactCacheMap != null
									&& DailApplication.contactCacheMap.size() > 0) {
								ContactBean contact = DailApplication.contactCacheMap
										.get(PhoneNumberSPUtil.filterNumber(number));
								if (contact != null) {
									name = contact.getDisplayName();
								}
							}
							if (!TextUtils.isEmpty(name)) {
								clb.setName(name);
							} else {
								clb.setName(number);
								clb.setStranger(true);
							}
						}
						clb.setType(type);
						clb.setDate(CommonUtils.formatDateTime(dateFull));
						clb.setDuration(duration);
						callLogList.add(clb);
					}
				}
				if(!TextUtils.isEmpty(queryName)) {
					DailApplication.singleCallLogMap.put(queryName, callLogList);
				} else {
					// For a number query with rows, this key is the last row's number. With no
					// rows it is the cookie. Both are passed through filerXHTail before use.
					DailApplication.singleCallLogMap.put(PhoneNumberSPUtil.filerXHTail(number != null ? number : (String) cookie), callLogList);
				}
				// Sent only after the map has been written, so receivers can read singleCallLogMap
				// right away; no broadcast is sent when an exception is caught.
				Intent it = new Intent();
				it.setAction("QUERY_SINGLE_CALL_LOG_FINISH");
				LocalBroadcastManager.getInstance(DailApplication.mContext)
						.sendBroadcast(it);
			} catch (Exception e) {
				logger.error("query querySingleCallLog error = " + e.toString());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}

	private static class CallLogAsyncQueryHandler extends AsyncQueryHandler {

		public CallLogAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, final Cursor cursor) {
			// Row processing, including provider deletes and updates, runs on the shared executor
			// rather than the thread that delivered the callback, and the runnable closes the
			// cursor when it ends.
			DailApplication.executorService.submit(new Runnable() {

				@Override
				public void run() {
					try {
						final ArrayList<CallLogBean> callLogList = new ArrayList<CallLogBean>();
						if (cursor != null && cursor.getCount() > 0) {
							cursor.moveToFirst(); // 游标移动到第一项
							for (int i = 0; i < cursor.getCount(); i++) {
								if(i > 300) {
									cursor.close();
									break;
								}
								cursor.moveToPosition(i);
								boolean isRecoderNew = false;
								// getColumnIndexOrThrow throws when the provider has no messageid
								// column. The exception is swallowed, so on such devices no row is
								// skipped here, while rows with a non-empty messageid are left out
								// of the list.
								try {
									int messageid = cursor.getColumnIndexOrThrow("messageid");
									String smsID = cursor.getString(messageid);
									if(!TextUtils.isEmpty(smsID)) {
										isRecoderNew = true;
									}
								} catch(Exception e) {
								}
								if(isRecoderNew) {
									continue;
								}
								Date dateFull = new Date(cursor.getLong(cursor
										.getColumnIndex(CallLog.Calls.DATE)));
								String number = cursor.getString(cursor
										.getColumnIndex(CallLog.Calls.NUMBER));
								number = PhoneNumberSPUtil.filerXHTail(number);
								int type = cursor.getInt(cursor
										.getColumnIndex(CallLog.Calls.TYPE));
								String name = cursor.getString(cursor
										.getColumnIndex(CallLog.Calls.CACHED_NAME));
								long id = cursor.getLong(cursor
										.getColumnIndex(CallLog.Calls._ID));
								long duration = cursor.getLong(cursor
										.getColumnIndex(CallLog.Calls.DURATION));
								String isNew = cursor.getString(cursor
										.getColumnIndex(CallLog.Calls.NEW));
								// Rows whose number is empty or "-1" after tail removal are
								// deleted from the system call log and never reach the list.
								if(TextUtils.isEmpty(number) || "-1".equals(number)) {
									DailApplication.mContext.getContentResolver().delete(CallLog.Calls.CONTENT_URI,
											CallLog.Calls._ID + "=?",
											new String[] { id + "" });
									continue;
								} 
								CallLogBean clb = new CallLogBean();
								
								//虚拟通话记录
								if(i == 0 && DailApplication.mVirtualCallDTOs != null && DailApplication.mVirtualCallDTOs.size() > 0 && DailApplication.mVirtualCallIndex < DailApplication.mVirtualCallDTOs.size()) {
									logger.info("query queryCallLog DailApplication.mVirtualCallDTOs  = " + DailApplication.mVirtualCallDTOs );
									VirtualCallDTO vcd = DailApplication.mVirtualCallDTOs.get(DailApplication.mVirtualCallIndex);
									clb.setXhCallLogSlotIndex(vcd.getSlotID());
									DailApplication.mVirtualCallIndex ++;
									 ContentValues content = new ContentValues();
									//目的是给xxxx号码改一下
									if(type == CallLog.Calls.OUTGOING_TYPE && (number.contains(vcd.getNumber()) || number.equals(PreferenceHelper.getUserSecretPhoneNum()))) {
										number = vcd.getNumber();
										if(type == CallLog.Calls.OUTGOING_TYPE) {
											if(DailApplication.contactCacheMap.get(number) != null) {
												content.put(CallLog.Calls.NUMBER, vcd.getNumber());
											} else {
												content.put(CallLog.Calls.NUMBER, vcd.getNumber() + DailApplication.mContext.getString(R.string.qxxh_calllog_tail));
											}
										}
									} else if(DailApplication.contactCacheMap != null && DailApplication.contactCacheMap.size() > 0 &&  DailApplication.contactCacheMap.get(number) == null || CommunicationUtils.queryContactIDByNumber(number) == null) {
										content.put(CallLog.Calls.NUMBER, number+DailApplication.mContext.getString(R.string.qxxh_calllog_tail));
									} 
									
									// The provider row is updated only when one of the branches
									// above set a new number; otherwise the stored number is left
									// as it is.
									if(content.get(CallLog.Calls.NUMBER) != null) {
										DailApplication.mContext.getContentResolver().update(CallLog.Calls.CONTENT_URI, content, CallLog.Calls._ID+"=?", new String[] {id+""});
									}
									if(type == CallLog.Calls.MISSED_TYPE && "1".equals(isNew)) {
										//推送通知
										showNotification(id, number, clb.getXhCallLogSlotIndex());
									}
									
									// The slot index is recorded both through VirtualCallLogUtils
									// and in the in-memory map, which later queries read back for
									// rows that are not first.
									VirtualCallLogUtils.getInstance().addCallLogToVirtualCallLog(id+"",clb.getXhCallLogSlotIndex());
									if(DailApplication.getVirtualCallLogCacheMap() == null) {
										DailApplication.setVirtualCallLogCacheMap(new ConcurrentHashMap<String, Integer>());
									}
									DailApplication.getVirtualCallLogCacheMap().put(id + "", clb.getXhCallLogSlotIndex());
								} else {
									// A cached slot of -1 is ignored, so the bean keeps its
									// default slot index.
									if(DailApplication.getVirtualCallLogCacheMap() != null && DailApplication.getVirtualCallLogCacheMap().get(id + "") != null && DailApplication.getVirtualCallLogCacheMap().get(id + "")!= -1) {
										clb.setXhCallLogSlotIndex(DailApplication.getVirtualCallLogCacheMap().get(id + ""));
									}
								}
								clb.setId(id);
								clb.setNumber(number);
										
								
								
								// When the contact cache has entries, it overrides the log's
								// cached name; a number not in the cache clears the name, so the
								// row becomes a stranger. An empty cache leaves CACHED_NAME in
								// use.
								if (DailApplication.contactCacheMap != null
										&& DailApplication.contactCacheMap.size() > 0) {
									ContactBean contact = DailApplication.contactCacheMap
											.get(PhoneNumberSPUtil.filterNumber(number));
									if (contact != null) {
										name = contact.getDisplayName();
									} else {
										name = null;
									}
								}
								if (TextUtils.isEmpty(name)) {
									clb.setStranger(true);
									clb.setName(number);
								} else {
									clb.setName(name);
								} 
								
								clb.setType(type);
								clb.setDate(CommonUtils.formatDateTime(dateFull));
								if (!TextUtils.isEmpty(isNew) && "1".equals(isNew)) {
									clb.setNew(true);
								}
								clb.setDuration(duration);
								callLogList.add(clb);
							}
						}
						logger.info("query queryCallLog finsh time = " + SystemClock.elapsedRealtime());
						// Published even when empty, so an empty log replaces any earlier list
						// before QUERY_CALL_LOG_FINISH is sent.
						DailApplication.setCallLogList(callLogList);
						Intent it = new Intent();
						it.setAction("QUERY_CALL_LOG_FINISH");
						LocalBroadcastManager.getInstance(
								DailApplication.mContext).sendBroadcast(it);
					} catch (Exception e) {
						logger.error("query queryCallLog error = " + e.toString());
					} finally {
						if (cursor != null) {
							cursor.close();
						}
						// Runs on success and on failure, so the flag is always cleared once a
						// full query finishes.
						DailApplication.isNoNeedQueryContact = false;
					}
				}
			});
		}

	}
}

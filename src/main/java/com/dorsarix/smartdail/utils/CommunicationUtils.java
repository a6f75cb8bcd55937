/*
 * Static helpers that drive the phone's call log, contacts, dialing and SMS through the platform
 * content providers and telephony APIs, using the application context, caches and flags held in
 * DailApplication. Dialing starts in call, which checks a "secret,peer" or plain number string and
 * the current slot. When the network is up it asks the server through turboCall; otherwise it
 * dials the combined number with a trailing '#'. Every dial path in call ends in realyCall, which
 * picks a SIM on dual-mode phones and sets the outgoing-call flags. Sending goes through
 * sendRealSms, which records the message, optionally writes the system outbox, arms a one-minute
 * SMSSendTimeOutCounter and sends the text to the secret number with the peer number appended.
 */
package com.dorsarix.smartdail.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;
import android.provider.Telephony;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.dao.Sms;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.EnumSlotStatus;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.network.MtopDorsarixSecretCalledGetResponseData;
import com.dorsarix.smartdail.view.main.MainActivity;
import com.dorsarix.smartdail.view.messageFragment.SMSEditorActivity;
import com.dorsarix.smartdail.widget.AliDialog;
import com.dorsarix.smartdail.widget.CreateDialog;
import com.dorsarix.smartdail.widget.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class CommunicationUtils {
	
	private static DorsaRixLog logger = DorsaRixLog.getLogger(CommunicationUtils.class.getSimpleName());
	/**
	 * Holds the most recently created SIM-selection dialog; the click listeners built in realyCall
	 * and callByOrigin read this field to find their buttons and to dismiss the dialog.
	 */
	public static AliDialog mSelectCardDialog;
	public static AliDialog mWaitingDialog;

	/** 删除通话记录 */
	public static int delCallLog(String id) {
		ContentResolver resolver = DailApplication.mContext.getContentResolver();
		// Returns the number of call-log rows removed, so 0 means no entry had that id.
		return resolver.delete(CallLog.Calls.CONTENT_URI, "_id=?", new String[] { id });
	}

	/** 通话记录状态更新为已读(未接) */
	public static void updateMissCallLogToRead(String id) {
		ContentValues values = new ContentValues();
		// Clearing Calls.NEW marks the missed call as seen; the id is bound as a selection
		// argument, never spliced into the SQL.
		values.put(Calls.NEW, "0");
		DailApplication.mContext.getContentResolver().update(Calls.CONTENT_URI, values, "_id=?",
				new String[] { "" + id });
	}
	

	/** 根据电话号码取得联系人ID */
	public static String queryContactIDByNumber(String incomingNumber) {
		ContentResolver resolver = DailApplication.mContext.getContentResolver();
		// PhoneLookup's filter URI matches on the number as the contacts provider normalises it,
		// not on the exact string; only the first match's id is returned, and null is returned
		// when nothing matches or the query throws.
		Cursor cursor = resolver.query(
				Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, incomingNumber), new String[] { PhoneLookup._ID },
				null, null, null);
		String contactID = null;
		try {
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				contactID = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return contactID;
	}

	public static void delAllCallLogByNumber(String fullNumber) {
		ContentResolver resolver = DailApplication.mContext.getContentResolver();
		// Matches both the bare number and the number followed by the qxxh_calllog_tail resource
		// string, so entries logged with that suffix are removed along with the plain ones.
		Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI, new String[] { "_id" }, Calls.NUMBER + "=? OR " + Calls.NUMBER
				+ " = ?", new String[] { fullNumber,
						fullNumber + DailApplication.mContext.getResources().getString(R.string.qxxh_calllog_tail) },
				null);
		String id = "";
		try {
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Each matching row is deleted by its own _id while the cursor stays open; the
				// cursor is closed in the finally block whether or not a delete throws.
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					id = cursor.getString(0);
					resolver.delete(CallLog.Calls.CONTENT_URI, "_id=?", new String[] { id });
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** 删除联系人 */
	public static void delContact(String fullNumber, String name) {
		// Contacts are found by display name, not by number; fullNumber is used only to evict the
		// cache entry below.
		Cursor cursor = DailApplication.mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
				new String[] { ContactsContract.Data.RAW_CONTACT_ID }, Phone.DISPLAY_NAME + "=?", new String[] { name }, null);
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		try {
			if (cursor.moveToFirst()) {
				do {
					long Id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
					ops.add(ContentProviderOperation.newDelete(
							ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, Id)).build());
					// A failing batch is ignored so the loop goes on to the next raw contact; the
					// name lookup itself is the only failure that gets printed.
					try {
						DailApplication.mContext.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
					} catch (Exception e) {
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// The cache is keyed by number; updateContactByAlias passes null here, which skips the
		// eviction.
		if (!TextUtils.isEmpty(fullNumber)) {
			DailApplication.contactCacheMap.remove(fullNumber);
		}

		DailApplication.isEditOrDeleteContact = true;
	}

	/** 新增联系人 */
	public static void addContact(Activity context, String fullNumber) {
		try {
			// ACTION_INSERT_OR_EDIT lets the user either create a contact or add the number to an
			// existing one. The flag is set only after startActivity returns, so when no activity
			// handles the intent the error is logged and the flag stays unchanged.
			Intent it = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			it.setType("vnd.android.cursor.item/person");
			it.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, fullNumber);
			context.startActivity(it);
			DailApplication.isAddContact = true;
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}

	/** 修改联系人号码 */
	public static void updateContact(long rawContactId, String newFullNumber) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// DATA2 holds the phone type and DATA1 the number, so only the raw contact's mobile-type
		// phone row is rewritten. A raw contact without a mobile row is left unchanged.
		ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI)
				.withSelection(
						Data.RAW_CONTACT_ID + "=? AND "
								+ ContactsContract.Contacts.Data.MIMETYPE + " = ? AND " + Data.DATA2 + "=?",
						new String[] { String.valueOf(rawContactId), Phone.CONTENT_ITEM_TYPE, String.valueOf(Phone.TYPE_MOBILE) })
				.withValue(Data.DATA1, newFullNumber).build());
		try {
			DailApplication.mContext.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 修改联系人名称 */
	public static void updateContactName(String oldname, String name) {
		try {
			// Only the first raw contact carrying the old display name is renamed. When none
			// matches, reading the empty cursor throws and the outer catch leaves the contacts
			// untouched.
			Cursor cursor = DailApplication.mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
					new String[] { ContactsContract.Data.RAW_CONTACT_ID }, Phone.DISPLAY_NAME + "=?",
					new String[] { oldname }, null);
			String id;
			try {
				cursor.moveToFirst();

				id = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
			} finally {
				cursor.close();
			}

			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

			// The rename targets the StructuredName row of that raw contact, which is what the
			// provider derives the display name from.
			ops.add(ContentProviderOperation
					.newUpdate(ContactsContract.Data.CONTENT_URI)
					.withSelection(Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + " = ?",
							new String[] { String.valueOf(id), StructuredName.CONTENT_ITEM_TYPE })
					.withValue(StructuredName.DISPLAY_NAME, name).build());

			DailApplication.mContext.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Uri insertNewContact(String name, String fullNumber) {
		Uri newContactUri = null;
		try {
			ContentValues values = new ContentValues();
			// An empty raw contact is inserted first because the name and phone rows need its id;
			// ContentUris.parseId takes it from the last path segment of the returned URI.
			Uri rawContactUri = DailApplication.mContext.getContentResolver().insert(RawContacts.CONTENT_URI, values);
			long rawContactsId = ContentUris.parseId(rawContactUri);
			values.clear();
			values.put(Data.RAW_CONTACT_ID, rawContactsId);
			values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
			values.put(StructuredName.GIVEN_NAME, name);
			DailApplication.mContext.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
			values.clear();
			values.put(Data.RAW_CONTACT_ID, rawContactsId);
			values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			values.put(Phone.NUMBER, fullNumber);
			values.put(Phone.TYPE, Phone.TYPE_MOBILE);
			// The returned URI points at the new phone data row, not at the contact; it stays null
			// if any step throws. Rows inserted before the failure are kept.
			newContactUri = DailApplication.mContext.getContentResolver().insert(
					android.provider.ContactsContract.Data.CONTENT_URI, values);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return newContactUri;
	}

	public static void updateContactByAlias(String alias, String fullNumber) {
		Cursor cursor = null;
		try {
			// Matches contacts named either the qxxh_contact_name resource string or the alias
			// itself. Every match is renamed to the alias and given fullNumber; when nothing
			// matches a new contact is inserted instead.
			cursor = DailApplication.mContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,
					ContactsContract.Contacts.DISPLAY_NAME + "=? OR " + ContactsContract.Contacts.DISPLAY_NAME + "=?",
					new String[] { DailApplication.mContext.getString(R.string.qxxh_contact_name), alias }, null);
			if (cursor != null && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					// NAME_RAW_CONTACT_ID is the raw contact supplying the display name; a value
					// of 0 sends the code down the delete-and-recreate branches below.
					long rawContactId = cursor.getLong(cursor
							.getColumnIndex(ContactsContract.Contacts.NAME_RAW_CONTACT_ID));
					int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
					long contactId = cursor.getLong(idColumn);
					int count = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					// A contact still carrying the resource name gets the alias here, before its
					// number is compared.
					if (!contactName.equals(alias)) {
						updateContactName(contactName, alias);
					}
					if (count > 0) {
						Cursor phones = DailApplication.mContext
								.getContentResolver()
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
										null, null);

						// Only the first phone row is compared. For example, a stored
						// "13800000000" against a new fullNumber "13900000000" triggers
						// updateContact, which rewrites only a mobile-type row.
						if (phones.getCount() > 0) {
							if (phones.moveToFirst()) {
								String phone = phones.getString(phones
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								if (!phone.equals(fullNumber)) {
									if (rawContactId != 0) {
										updateContact(rawContactId, fullNumber);
									} else {
										delContact(null, alias);
										insertNewContact(alias, fullNumber);
									}
								}
							}
						}
						phones.close();
					} else {
						// A contact with no phone gets a new mobile row attached to its existing
						// raw contact instead of being recreated.
						if (rawContactId != 0) {
							ContentValues values = new ContentValues();
							values.put(Data.RAW_CONTACT_ID, rawContactId);
							values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
							values.put(Phone.NUMBER, fullNumber);
							values.put(Phone.TYPE, Phone.TYPE_MOBILE);
							DailApplication.mContext.getContentResolver().insert(Data.CONTENT_URI, values);
						} else {
							delContact(null, alias);
							insertNewContact(alias, fullNumber);
						}
					}
				}
			} else {
				insertNewContact(alias, fullNumber);
			}

		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public static void editContact(Activity context, long contactId) {
		// Opens the system editor for the aggregate contact id and sets the same edit flag as
		// delContact.
		Uri personUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_EDIT);
		intent.setData(personUri);
		context.startActivity(intent);
		DailApplication.isEditOrDeleteContact = true;
	}

	/** 拨打号码是否合法判断 */
	public static boolean jugerPhoneNumberIsIllegal(String phoneNumberPair) {

		boolean result = false;
		String telNumber = null;
		// Returns true when the number is acceptable. For a "secret,peer" pair only the peer part
		// is checked; otherwise the whole string is. One leading '+' is allowed, so
		// "+8613800000000" gives true and "138-0000" gives false.
		String[] numberArray = phoneNumberPair.split(",");
		if (numberArray != null && numberArray.length > 1) {
			telNumber = numberArray[1];
		} else {
			telNumber = phoneNumberPair;
		}
		if (telNumber.indexOf("+") == 0) {
			// Commas are stripped because a single-part input can still end in one: "13800000000,"
			// splits to one element, so the whole string is kept and the comma is removed here.
			String phoneNumber = telNumber.substring(1).replace(",", "");
			if (TextUtils.isDigitsOnly(phoneNumber)) {
				result = true;
			}
		} else {
			String phoneNumber = telNumber.replace(",", "");
			if (TextUtils.isDigitsOnly(phoneNumber)) {
				result = true;
			}
		}
		return result;
	}

	/** 判断是否为普通手机号码(无"+"时须为11位且以1开头的纯数字) */
	public static boolean isNormalMobile(String phoneNumberPair) {

		boolean result = false;

		String telNumber = null;
		// Uses the same pair handling as jugerPhoneNumberIsIllegal. In the '+' branch no length
		// rule applies, so "+10086" passes while "10086" fails the 11-digit check.
		String[] numberArray = phoneNumberPair.split(",");
		if (numberArray != null && numberArray.length > 1) {
			telNumber = numberArray[1];
		} else {
			telNumber = phoneNumberPair;
		}

		if (telNumber.indexOf("+") == 0) {
			String phoneNumber = telNumber.substring(1).replace(",", "");
			if (TextUtils.isDigitsOnly(phoneNumber)) {
				result = true;
			}
		} else {
			String phoneNumber = telNumber.replace(",", "");
			if (TextUtils.isDigitsOnly(phoneNumber)) {
				result = true;
			}
			if (!(telNumber.length() == 11 && telNumber.startsWith("1"))) {
				result = false;
			}
		}
		return result;
	}
	
	
	
	/** 判断拨打号码是否受限，受限时返回提示文案 */
	private static String judgeNumberIsInRestrict(Activity activity, String phoneNumberPair) {
		String alertStr = null;
		// Codes 1 to 4 map to call-specific messages; any other code leaves the result null, which
		// the caller treats as not restricted.
		int type = PhoneNumberSPUtil.numberIsInRestrict(phoneNumberPair);
		switch (type) {
		case 1:
			alertStr = activity.getString(R.string.number_sp_call_restrict);
			break;
		case 2:
			alertStr = activity.getString(R.string.number_bank_call_restrict);
			break;
		case 3:
			alertStr = activity.getString(R.string.number_vsp_call_restrict);
			break;
		case 4:
			alertStr = activity.getString(R.string.number_rs_call_restrict);
			break;
		
		}
		return alertStr;
	}
	
	

	/** 拨打号码 */
	public static void call(final Activity activity, String phoneNumberPair) {

		if (TextUtils.isEmpty(phoneNumberPair)) {
			new MyToast(activity).showinfo(activity.getString(R.string.call_number_illegal));
			return;
		}

		// The saved slot list is indexed by mCurrentPosition; without saved slots the slot is
		// looked up by mCurrentSlotID in the cache. A missing slot or one with status NONE stops
		// before any number checks.
		List<SlotDTO> slotDTOs = PreferenceHelper.getSlotInfo();
		SlotDTO mSlotDTO = null;
		if (slotDTOs != null && slotDTOs.size() > 0) {
			mSlotDTO = slotDTOs.get(DailApplication.mCurrentPosition);
		} else {
			mSlotDTO= DailApplication.slotInfoCacheMap.get(DailApplication.mCurrentSlotID);
		}
		if (mSlotDTO == null || (mSlotDTO != null && mSlotDTO.getStatus() == EnumSlotStatus.NONE)) {
			new MyToast(activity).showinfo(activity.getString(R.string.secret_none));
			return;
		}

		String telNumber = null;
		String[] numberArray = phoneNumberPair.split(",");
		// For "A,B" the peer B is filtered and the pair is rebuilt as telNumber. The restriction
		// check applies to B, and A must pass isMobileNumber.
		if (numberArray != null && numberArray.length > 1) {
			numberArray[1] = PhoneNumberSPUtil.filterNumber(numberArray[1]);
			telNumber = numberArray[0] + "," + numberArray[1];
			String restrict = CommunicationUtils.judgeNumberIsInRestrict(activity,numberArray[1]);
			if(!TextUtils.isEmpty(restrict)){
				new MyToast(activity).showinfo(restrict);
				return;
			}

			if (!PhoneNumberSPUtil.isMobileNumber(numberArray[0])) {
				new MyToast(activity).showinfo(activity.getString(R.string.secret_null_info));
				return;
			}

		} else {
			// A plain number is filtered, checked for restriction and for being a mobile number,
			// and then dialed directly below.
			telNumber = PhoneNumberSPUtil.filterNumber(phoneNumberPair);
			
			String restrict = CommunicationUtils.judgeNumberIsInRestrict(activity,telNumber);
			if(!TextUtils.isEmpty(restrict)){
				new MyToast(activity).showinfo(restrict);
				return;
			}
			
			if (!PhoneNumberSPUtil.isMobileNumber(telNumber)) {
				new MyToast(activity).showinfo(activity.getString(R.string.secret_null_info));
				return;
			}
		}

		String tempNumber;

		if (!jugerPhoneNumberIsIllegal(telNumber)) {
			new MyToast(activity).showinfo(activity.getString(R.string.call_number_illegal));
			return;
		}

		// A plain number without a secret part is dialed directly.
		if (numberArray.length < 2) {
			realyCall(activity, telNumber);
			return;
		}

		// Peers shorter than 5 characters get the dail_alert message before the mobile-number
		// check runs.
		if (numberArray[1].length() < 5) {
			new MyToast(activity).showinfo(activity.getString(R.string.dail_alert));
			return;
		} else if (!PhoneNumberSPUtil.isMobileNumber(numberArray[1])) {
			new MyToast(activity).showinfo(activity.getString(R.string.dail_hint));
			return;
		}

		// With the network available, turboCall handles the pair. Without it the pair is dialed as
		// "A,B#", unless isChinaTelecom reports the user's own number, in which case the
		// can_not_dtmf message is shown and nothing is dialed.
		if (PhoneInfoHelper.checkNetwork()) {
				tempNumber = numberArray[0] + "," + numberArray[1];
				turboCall(activity, numberArray[0], numberArray[1], tempNumber);
				return;
		} else {
			if (PhoneNumberSPUtil.isChinaTelecom(PreferenceHelper.getUserPhoneNum())) {
				new MyToast(activity).showinfo(activity.getString(R.string.can_not_dtmf));
				return;
			}
			tempNumber = telNumber + "#";
		}
		realyCall(activity, tempNumber);
	}

	public static void realyCall(final Activity activity, final String tempNumber) {

		try {
			logger.info("realyCall number = " + tempNumber);
			// A saved SIM index of -1 means none has been chosen yet.
			int simTypeIndex = PreferenceHelper.getUserSelectSim();
			if (TelephonyManagerHelper.getInstance().isDualMode()) {
				if (simTypeIndex == -1) {
					// On a dual-mode phone without a saved SIM the call happens only in the
					// dialog's click handler, so this method returns before anything is dialed.
					mSelectCardDialog = CreateDialog.selectSimDialog(activity, 
							"默认手机卡设置", 
							"请选择" + PreferenceHelper.getUserPhoneNum() + "的默认手机卡呼出\n可到“设置”中修改若拨打不成功，可尝试到“设置”中修改默认手机卡。",
							"确定呼出", new OnClickListener() {

								@Override
								public void onClick(View v) {
									// The saved SIM is read again at click time; while it is still
									// -1 the dialog stays open and a toast asks for a choice.
									int position = PreferenceHelper.getUserSelectSim();
									if (position == -1) {
										new MyToast(activity).showinfo("你还没有选择手机卡");
									} else {
										AliDialog.dismiss(activity, mSelectCardDialog);
										DailApplication.isNoNeedQueryContact = true;
										CommitEventWDMUtils.dualCallInfocommitEventForWDM();
										DailApplication.passOutGoing = true;
										DailApplication.needShowOutGoingCall = true;
										TelephonyManagerHelper.getInstance().call(tempNumber, position);
									}
								}
							});
				} else {
					DailApplication.passOutGoing = true;
					DailApplication.needShowOutGoingCall = true;
					TelephonyManagerHelper.getInstance().call(tempNumber, simTypeIndex);
					DailApplication.isNoNeedQueryContact = true;
					CommitEventWDMUtils.dualCallInfocommitEventForWDM();
				}
			} else {
				// Single-SIM devices use ACTION_CALL, which dials at once and needs the CALL_PHONE
				// permission; a failure lands in the catch below.
				Uri uri = Uri.parse("tel:" + tempNumber);
				Intent it = new Intent(Intent.ACTION_CALL, uri);
				DailApplication.isNoNeedQueryContact = true;
				DailApplication.passOutGoing = true;
				DailApplication.needShowOutGoingCall = true;
				activity.startActivity(it);
			}
		} catch (Exception e) {
			logger.error("call error: " + e.toString());
		}
		// Runs even when the call is still waiting in the SIM dialog. For "A,B#" the peer "B" is
		// logged as a virtual outgoing call; a bare secret number dialed after turboCall has no
		// comma, so turboCall logs that call itself.
		if(!TextUtils.isEmpty(tempNumber)){
 			String[] numbers =tempNumber.split(",");
 			if(numbers.length>1){
 				
 				CommonUtils.addVirtualCallInfo(numbers[1].substring(0, numbers[1].indexOf("#")), Calls.OUTGOING_TYPE, DailApplication.mCurrentSlotID);
 			}
 		}

	}

	/** turbo呼叫 */
	public static void turboCall(final Activity activity, final String secretNo, final String peerNo, final String number) {
		// The server request runs on executorService while the calling thread waits up to 3000 ms
		// for it. Result 0 means the server accepted the call, so only the secret number is
		// dialed. Result 2 refreshes the number list, shows the another_bind message and finishes
		// the activity. Any other result falls back to dialing "secret,peer#".
		FutureTask<Integer> futureTask = new FutureTask<Integer>(new Callable<Integer>() {
			
			@Override
			public Integer call() {
				return RequestManager.invokeTurboCall(secretNo, peerNo);
			}
		});

		DailApplication.executorService.execute(futureTask);
		try {
			Integer result = futureTask.get(3000, TimeUnit.MILLISECONDS);
			if (result == 0) {
				CommonUtils.addVirtualCallInfo(peerNo, Calls.OUTGOING_TYPE, DailApplication.mCurrentSlotID);
				realyCall(activity, secretNo);
			} else if (result == 2) {
				LocalBroadcastManager.getInstance(activity)
						.sendBroadcast(new Intent("SERRET_NUMBER_REFRESH_SLIENCE"));
				if (activity != null) {
					new MyToast(activity).showinfo(activity.getString(R.string.another_bind));
					if(!activity.isFinishing()) {
						activity.finish();
					}
				}
			} else {

				if (PhoneNumberSPUtil.isChinaTelecom(PreferenceHelper.getUserPhoneNum())) {
					new MyToast(activity).showinfo(activity.getString(R.string.can_not_dtmf));
					return;
				}
				realyCall(activity, number + "#");
			}
		} catch (Exception e) {

			logger.info("turboCall Exception = " + e.toString());
			// cancel(true) interrupts the request after a timeout. The same fallback as an unknown
			// result is then taken, and the failure is reported as "timeOut".
			futureTask.cancel(true);

			if (PhoneNumberSPUtil.isChinaTelecom(PreferenceHelper.getUserPhoneNum())) {
				new MyToast(activity).showinfo(activity.getString(R.string.can_not_dtmf));
			} else {
				realyCall(activity, number + "#");
			}
			
			CommitEventWDMUtils.pushCallFailcommitEventForWDM("timeOut");
		}

	}

	/** 真实发短信,这个方法会先把短信写入数据库 */
	public static long sendRealSms(String number, String content ,int type,int slotID) {
		// An identity of -1 marks a new message rather than a resend.
		return sendRealSms(number, content , type,-1, slotID);
	}

	/** 真实发短信,这个方法会先把短信写入数据库 */
	public static long sendRealSms(String number, String content,int type ,long identity,int slotID) {
		logger.info(String.format("someone call sendSms phoneNum:%s, message:%s", number, content));

		SmsManager smsMagager = SmsManager.getDefault();
		
		Intent sentIntent = new Intent("SENT_SMS_ACTION");
		Intent deliveredIntent = new Intent("DELIVERED_SMS_ACTION");

		Map<String, Long> smsMap = null;
		// The secret number comes from the slot; when the slot has none, the user's saved secret
		// number is used.
		String secrcetNo= CommonUtils.getXHNumBySlotID(slotID);
		if(TextUtils.isEmpty(secrcetNo)){
			secrcetNo = PreferenceHelper.getUserSecretPhoneNum();
		}
		// A positive identity is a resend: the stored body replaces content and the existing
		// record is updated. Otherwise a new record is created for the recipient.
		if (identity > 0) {
			final Sms sms = AppUtils.loadSms(identity);
				if (sms != null) {
					content = sms.getBody();
				}
				smsMap = AppUtils.handleSmsResend(1, 4, 32, identity);
		} else {
			smsMap = AppUtils.handleSmsDB(number, secrcetNo, content, 1, 4, 32, -1);
		}

		// These extras let the sent and delivered receivers match the radio's result to the app's
		// record and to the system outbox row.
		if (smsMap != null) {
			sentIntent.putExtra("smsId", smsMap.get("smsId"));
			sentIntent.putExtra("conversationId", smsMap.get("conversationId"));
			deliveredIntent.putExtra("smsId", smsMap.get("smsId"));
			deliveredIntent.putExtra("conversationId", smsMap.get("conversationId"));
		}
		long smsDraftID = 0;
		// Only type 0 writes the system outbox; smsDraftID stays 0 otherwise, and also when
		// writeToOutBoxDataBase declines to write.
		if (type == 0) {
			smsDraftID = writeToOutBoxDataBase(secrcetNo, content,number);
			sentIntent.putExtra("smsDraftId", smsDraftID);
			deliveredIntent.putExtra("smsDraftId", smsDraftID);
		}

		if (smsMap != null) {
			// The timeout counter is armed only when a record exists, since it reports against
			// that record's ids.
			SMSSendTimeOutCounter counter = new SMSSendTimeOutCounter(smsMap.get("smsId"), smsMap.get("conversationId"), smsDraftID);
			counter.start();
		}

		sentIntent.setPackage("com.dorsarix.smartdail");
		deliveredIntent.setPackage("com.dorsarix.smartdail");

		// PendingIntents with the same action differ only by request code, since extras are
		// ignored when matching. Using the smsId, say 42, keeps FLAG_UPDATE_CURRENT from
		// overwriting another in-flight message's extras; without a record the identity is used.
		int requestCode = (smsMap != null && smsMap.get("smsId") != null) ? smsMap.get("smsId").intValue() : (int) identity;
		PendingIntent mSentPI = PendingIntent.getBroadcast(DailApplication.mContext, requestCode, sentIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		PendingIntent deliveredPI = PendingIntent.getBroadcast(DailApplication.mContext, requestCode, deliveredIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// The virtual group stores the contact id when the number belongs to a cached contact, and
		// the raw number otherwise.
		ContactBean cb = DailApplication.contactCacheMap.get(number);
		if (cb != null) {
			VirtualGroupUtils.addNumberToVirtualGroup(String.valueOf(cb.getContactId()));
		} else {
			VirtualGroupUtils.addNumberToVirtualGroup(number);
		}
		
		try {
			boolean isDualMode = TelephonyManagerHelper.getInstance().isDualMode();
			int cardIndex = PreferenceHelper.getUserSelectSim();
			logger.info("sendSms isDualMode = " + isDualMode + " cardIndex = " + cardIndex);

			// The text goes to the secret number with the recipient appended: "hello" for
			// "13800000000" is sent as "hello 13800000000". A dual-mode send with a chosen SIM
			// goes through TelephonyManagerHelper; otherwise, or when it throws, the default
			// SmsManager sends it.
			if (isDualMode && cardIndex != -1) {
				TelephonyManagerHelper.getInstance().sendRealSms(cardIndex, secrcetNo, content + " " + number, mSentPI, deliveredPI);
				CommitEventWDMUtils.dualSMSInfocommitEventForWDM();
			} else {
				smsMagager.sendTextMessage(secrcetNo, null, content + " " + number, mSentPI, deliveredPI);
			}
		} catch (Exception e) {
			logger.error("send DualModeSMS error:",e);
			try {
				smsMagager.sendTextMessage(secrcetNo, null, content + " " + number, mSentPI, deliveredPI);
			} catch (Exception ex) {
				logger.error("sendSMS error:",ex);
			}
		}

		// Returns the system outbox row id, or 0 when nothing was written there.
		return smsDraftID;
	}
	/**
	 * 写到系统短信发件箱
	 * 
	 * @param num
	 * @param body
	 * @param to
	 */
	public static long writeToOutBoxDataBase(String num, String body,String to)
	   {
       long smsId =0; 
	 
     try {
    	 
    	 int type = PreferenceHelper.getSMSSentType();
    	 // An SMS sent type of 1 turns off every write to the system SMS store, here and in
    	 // updateSMSBoxStatus and deleteSMS.
    	 if(type==1){
    		 return 0;
    	 }
    	 
    	 ContentValues values = new ContentValues();
         values.put(Telephony.Sms.Outbox.DATE, System.currentTimeMillis());
         values.put(Telephony.Sms.Outbox.ADDRESS, num);
         // The row is addressed to the secret number, and the body is tagged with the real
         // recipient and the sms_save_hint resource text.
         values.put(Telephony.Sms.Outbox.BODY, body+"-【发给:"+to+DailApplication.mContext.getString(R.string.sms_save_hint));
         values.put(Telephony.Sms.Outbox.TYPE, Telephony.Sms.MESSAGE_TYPE_OUTBOX+"");
         values.put(Telephony.Sms.Outbox.READ, "1");
 		
 		Uri sentUri = DailApplication.mContext.getContentResolver().insert(
 				Telephony.Sms.Outbox.CONTENT_URI, values);
       
     	logger.info("writeToDraftDataBase ret = "+sentUri);
     	// A null insert result leaves the id at 0, which callers treat as having no outbox row.
     	if(sentUri != null){
     		smsId =  ContentUris.parseId(sentUri);
     	}
		}catch (Exception e) {
			logger.error("sendSMS error:"+e.toString());
		}		
     	return smsId;
	   }
	
	/**
	 * 短信工具箱修改状态
	 * 
	 * @param id
	 * @param isSuccess
	 */
	public static void updateSMSBoxStatus(long id,boolean isSuccess){
		
		int type = PreferenceHelper.getSMSSentType();
		if(type==1){
			return;
		}
	   
		String messageType; 
		Uri uri;
		// The outbox row is moved by rewriting its TYPE to sent or failed; the URI changes along
		// with it.
		if (isSuccess) {
			uri = Telephony.Sms.Sent.CONTENT_URI;
			messageType = Telephony.Sms.MESSAGE_TYPE_SENT + "";
		} else {
			uri = Uri.parse("content://sms/failed");
			messageType = Telephony.Sms.MESSAGE_TYPE_FAILED + "";
		}

		ContentValues contentValues = new ContentValues();
		contentValues.put(Telephony.Sms.TYPE, messageType);
		DailApplication.mContext.getContentResolver().update(uri, contentValues, Telephony.Sms._ID + "=?",
				new String[] { "" + id });
		return;
	}
	
	/**
	 *删除短信工具箱
	 * @param id
	 */
	public static void deleteSMS(long id){
		
		int type = PreferenceHelper.getSMSSentType();
		if(type==1){
			return;
		}
	   
		// Deletes by _id across the whole SMS table, not just one box.
		DailApplication.mContext.getContentResolver().delete(Telephony.Sms.CONTENT_URI,Telephony.Sms._ID + "=?", new String[] { "" + id });
	}

	public static void sendSMS(Activity activity, String fullNumber, String contactName) {
		// 受限号码不允许发送短信
		String alertStr = null;
		// Uses the same restriction codes as calls, but with SMS-specific messages; codes outside
		// 1 to 4 leave alertStr null, and the editor opens.
		int type = PhoneNumberSPUtil.numberIsInRestrict(fullNumber);
		switch (type) {
		case 1:
			alertStr = activity.getString(R.string.number_sp_sms_restrict);
			break;
		case 2:
			alertStr = activity.getString(R.string.number_bank_sms_restrict);
			break;
		case 3:
			alertStr = activity.getString(R.string.number_vsp_sms_restrict);
			break;
		case 4:
			alertStr = activity.getString(R.string.number_rs_sms_restrict);
			break;
		}
		if(!TextUtils.isEmpty(alertStr)){
			new MyToast(activity).showinfo(alertStr);
			return;
		}
		Intent it = new Intent(activity, SMSEditorActivity.class);
		it.putExtra("CONTACT_NUMBER", fullNumber);
		it.putExtra("CONTACT_NAME", contactName);
		activity.startActivity(it);
	}

	/** 计时器，1分钟后判断当前发送短信ID是否还在 */
	private static class SMSSendTimeOutCounter extends CountDownTimer {

		/**
		 * A one-shot 60-second timer: the interval equals the duration, and onTick does nothing.
		 * Each instance is bound to one message's record id, conversation id and outbox row.
		 */
		private long mSmsID;
		private long mConversationID;
		private long mSmsDraftId;

		public SMSSendTimeOutCounter(long smsID, long conversationID, long smsDraftId) {
			super(60000, 60000); // 1分钟
			mSmsID = smsID;
			mConversationID = conversationID;
			mSmsDraftId = smsDraftId;
		}

		@Override
		public void onFinish() {
			// When the id is still a key in mSMSSendingID the timer does nothing.
			if (DailApplication.mSMSSendingID != null && DailApplication.mSMSSendingID.size() > 0) {
				if (DailApplication.mSMSSendingID.indexOfKey(mSmsID) >= 0) {
					return;
				}
			}

			// Otherwise the record is updated through handleSmsCallback, the message list is asked
			// to refresh, and an outbox row, if one was written, is moved to failed.
			AppUtils.handleSmsCallback(-1, 64, mConversationID, mSmsID);
			Intent intent = new Intent();
			intent.setAction("SENT_SMS_ACTION_REFLUSH");
			intent.setPackage("com.dorsarix.smartdail");
			DailApplication.mContext.sendBroadcast(intent);
			if (mSmsDraftId > 0) {
				CommunicationUtils.updateSMSBoxStatus(mSmsDraftId, false);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	/** 检查来电是否拨打的虚拟号码，记录通话并发送提醒 */
	public static void judgeIsCallToVirtualNumber(final String incomingNumber) {

		// Runs on executorService because the server is asked which secret number the incoming
		// caller dialed. A secret number with no local slot (-1) ends the task without logging
		// anything.
		DailApplication.executorService.submit(new Runnable() {

			@Override
			public void run() {
			 	MtopDorsarixSecretCalledGetResponseData response = RequestManager.invokeGetSecretRecord(PreferenceHelper.getUserPhoneNum(), incomingNumber);

				if (null != response && !TextUtils.isEmpty(response.getSecretNo())) {
					String subId = response.getSecretNo();
					int slotID = CommonUtils.getSlotIDByXHNum(subId);
					if (slotID == -1) {
						return;
					}
					// The call is logged against the slot that owns the dialed secret number, not
					// the current slot.
					CommonUtils.addVirtualCallInfo(incomingNumber, Calls.INCOMING_TYPE, slotID);

					ContactBean cb = DailApplication.contactCacheMap.get(incomingNumber);
					if (cb != null) {
						VirtualGroupUtils.addNumberToVirtualGroup(String.valueOf(cb.getContactId()));
					} else {
						VirtualGroupUtils.addNumberToVirtualGroup(incomingNumber);
					}

					boolean isOpenUssd = DailApplication.isOpenUssd;
					// The local broadcast is sent only while isOpenUssd is off and notifications
					// are enabled for that slot; its text starts with the slot's alias.
					if (!isOpenUssd && PreferenceHelper.getNotifyNumberByID(slotID)) {
						Intent it = new Intent();
						it.setAction("com.dorsarix.smartdail.virtualNumber.calling");
						String notifyContent = DailApplication.slotInfoCacheMap.get(slotID).getSlotAlias() + "来电";
						it.putExtra("VIRTUAL_NUMBER_IS_CALLING_HINT", notifyContent);
						LocalBroadcastManager.getInstance(DailApplication.mContext).sendBroadcast(it);
					}
				}

			}
		});
	}

	public static void callByOrigin(final Activity activity, final String number) {
		// On dual-mode phones the SIM comes from the dialog's button states: the left button dials
		// on SIM 0 and the right on SIM 1. Unlike realyCall, needShowOutGoingCall is not set here
		// and no virtual call is logged.
		if (TelephonyManagerHelper.getInstance().isDualMode()) {
			 mSelectCardDialog = CreateDialog.selectCallSimDialog(activity,
					"请选择呼出的手机号码", "", "确定呼出", new OnClickListener() {

						@Override
						public void onClick(View v) {
							TextView leftBtn = (TextView) mSelectCardDialog
									.findViewById(R.id.alert_dialog_select_LeftBtn);
							TextView rightBtn = (TextView) mSelectCardDialog
									.findViewById(R.id.alert_dialog_select_RightBtn);

							if (!leftBtn.isSelected() && !rightBtn.isSelected()) {
								new MyToast(activity).showinfo("你还没有选择手机卡");
							} else {
								AliDialog.dismiss(activity, mSelectCardDialog);
								DailApplication.isNoNeedQueryContact = true;
								DailApplication.passOutGoing = true;
								if (leftBtn.isSelected()) {
									TelephonyManagerHelper.getInstance().call(number, 0);
								} else {
									TelephonyManagerHelper.getInstance().call(number, 1);
								}
							}
						}
					});
			  // The activity is finished whenever the dialog is dismissed, including the dismissal
			  // just before dialing.
			  if(mSelectCardDialog!=null){
				  mSelectCardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				    
				    @Override
				    public void onDismiss(DialogInterface dialog) {
				     activity.finish();
				    }
				  });
			  }
		} else {
			// Single-SIM devices dial the number as given with ACTION_CALL.
			Uri uri = Uri.parse("tel:" + number);
			Intent it = new Intent(Intent.ACTION_CALL, uri);
			DailApplication.isNoNeedQueryContact = true;
			DailApplication.passOutGoing = true;
			activity.startActivity(it);
		}
	}
	
	public static void callByXH(Context context, String number) {
		
		// The tel: intent is sent explicitly to this app's MainActivity, not to the system dialer.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setClass(context, MainActivity.class);
		intent.setData(Uri.fromParts("tel", number, null));
		// FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}


}

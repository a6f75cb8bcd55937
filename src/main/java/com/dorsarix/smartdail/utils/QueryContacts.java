/*
 * Loads the device's contacts from the Android contacts provider into the application's shared
 * caches, and updates or fills in single contacts. queryContacts starts an asynchronous query of
 * the Contacts table. ContactsQueryHandler gets the cursor and hands the work to
 * DailApplication.executorService. There it reads each contact's phone numbers, skips alias-named
 * contacts and numbers already claimed, and builds ContactBean records with pinyin data. It then
 * swaps in new number-keyed and id-keyed maps, stores the sorted list, saves or deletes the file
 * cache and broadcasts QUERY_CONTACT_FINISH. DailApplication.isQueryingContact links the two
 * halves: it is set when the query starts and cleared by the worker.
 */
package com.dorsarix.smartdail.utils;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LongSparseArray;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.ContactBean;
import com.dorsarix.smartdail.model.PhoneInfos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public class QueryContacts {
	/**
	 * Records the elapsedRealtime at which the last full query started; the worker subtracts it to
	 * log the duration.
	 */
	private static DorsaRixLog logger = DorsaRixLog.getLogger(QueryContacts.class.getSimpleName());
	private static long time = 0;
	
	/**
	 * Created once on the first queryContacts call and reused, so the needRefushCallLog value
	 * given on that first call is the one every later query carries.
	 */
	private static AsyncQueryHandler mContactsAsyncQuery = null;
	
	/**
	 * Being static synchronized, the flag check and the query start cannot interleave with another
	 * call to this method. isQueryDB false loads the file cache first; the provider query runs in
	 * both cases.
	 */
	public synchronized static void queryContacts(Context mContext, boolean isQueryDB, boolean needRefushCallLog){
		// The flag is cleared on the worker thread after the results are published, or when the
		// query fails. Calls made while a query runs are ignored rather than queued.
		if (!DailApplication.isQueryingContact){
			// The worker reads these columns by index: 0 id, 1 display name, 2 sort key, 3 lookup
			// key, 4 has-phone flag. Reordering this array changes what every tempCursor.getX(n)
			// call returns.
			String columns[] = {"_id", "display_name", "sort_key", "lookup", "has_phone_number"};
			// The file cache under the app's files directory is loaded only when the file exists.
			// The provider query below still follows and replaces the caches when it finishes.
			if (!isQueryDB){
				String path = DailApplication.mContext.getFilesDir() + "/ct.data";
				if (FileUtils.fileIsExists(path)){
					FileUtils.loadContact();
				}
			}
			if (mContactsAsyncQuery == null){
				mContactsAsyncQuery = new ContactsQueryHandler(mContext.getContentResolver(), needRefushCallLog);
			}
			// Token 0 and the null cookie are not read by the handler. Rows come back sorted by
			// display name with localized collation, and that order decides which contact keeps a
			// shared number during de-duplication.
			mContactsAsyncQuery.startQuery(0, null, Contacts.CONTENT_URI, columns, null,
							null, "display_name COLLATE LOCALIZED ASC");
			DailApplication.isQueryingContact = true;
			time = SystemClock.elapsedRealtime();
			logger.info("query ContactByDB begin, time = " + time);
		}
	}
	
	/**
	 * Each call builds its own handler holding the target number, name and delete flag. The query
	 * uses a null projection so that name_raw_contact_id and has_phone_number are present in the
	 * rows matched by exact display name.
	 */
	public static synchronized void updateQXXHContact(String ixnelorNumber, String qxxhName, boolean isDelete){
		final QXXHContactsQueryHandler mQXXHContactsAsyncQuery = new QXXHContactsQueryHandler(DailApplication.mContext.getContentResolver(), ixnelorNumber, qxxhName, isDelete);
		mQXXHContactsAsyncQuery.startQuery(0, null, Contacts.CONTENT_URI, null,
							Contacts.DISPLAY_NAME + "=?", new String[] { qxxhName}, Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
	}
	
	/**
	 * Runs only while the preference returns true. The deletion by the resource-string name
	 * happens on the executor, after which setFirstChangeXHName(false) is written.
	 */
	public static synchronized void deleteOldXHcontact(){
		if(PreferenceHelper.getFirsDeleteXHContact()){
			DailApplication.executorService.submit(new Runnable() {
				
				@Override
				public void run() {
					CommunicationUtils.delContact(null, DailApplication.mContext.getString(R.string.qxxh_contact_name));
					PreferenceHelper.setFirstChangeXHName(false);
				}
			});
		}
	}
	
	/**
	 * Reconciles contacts whose display name equals a given name with a given number. In delete
	 * mode it deletes by name; otherwise it updates the raw contact when its id is known, or
	 * deletes and re-inserts by name. With no matching row it inserts a new contact.
	 */
	private static class QXXHContactsQueryHandler extends AsyncQueryHandler {
		private String number,name;
		private boolean isDelete;
		
		public QXXHContactsQueryHandler(ContentResolver cr, String number, String name, boolean isDelete) {
			super(cr);
			this.number = number;
			this.name = name;
			this.isDelete = isDelete;
		}
		
		@Override
		protected synchronized void onQueryComplete(int token, Object cookie, final Cursor cursor) {
			super.onQueryComplete(token, cookie, cursor);
			
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						int idColumn = cursor.getColumnIndex("_id");
						long contactId = cursor.getLong(idColumn);
						long contactrawId = 0;
						try {
							// If the column is missing or unreadable, contactrawId stays 0, which
							// sends the later branches to delete-and-insert instead of
							// updateContact.
							int rawIdColumn = cursor.getColumnIndex("name_raw_contact_id");
							contactrawId = cursor.getLong(rawIdColumn);
						} catch (Exception e) {
							logger.error("qxxh contact cursor.getLong(rawIdColumn) error " , e);
						}
						// Delete mode acts on the first matching row only: it deletes by name,
						// closes the cursor and returns without visiting later rows.
						if(isDelete){
							if(contactId != 0){
								try {
									CommunicationUtils.delContact(null, name);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							cursor.close();
							return;
						}
						// For a contact with numbers, every phone row whose number differs from
						// the target triggers the fix once. For example, numbers A and C with
						// target B call updateContact twice, while numbers A and B call it once,
						// for A.
						int has_phone_number = cursor.getInt(cursor.getColumnIndex("has_phone_number"));
						if (has_phone_number > 0) {
							Cursor cursor2 = DailApplication.mContext.getContentResolver().query(Phone.CONTENT_URI, null,
									Phone.CONTACT_ID + " = " + contactId, null, null);
							if(cursor2.moveToFirst()){
								do {
									String number2 = cursor2.getString(cursor2.getColumnIndex(Phone.NUMBER));
									// String.equals is an exact comparison, so a stored number
									// that differs from the target only in spaces or other
									// formatting still counts as different.
									if (!number2.equals(number)){
					                    if(contactrawId != 0 ){
					                    	CommunicationUtils.updateContact(contactrawId, number);
					                    }else{
					                    	CommunicationUtils.delContact(null, name);
					                    	CommunicationUtils.insertNewContact(name, number);
					                    }
									}
								}while (cursor2.moveToNext()) ;
							}
							cursor2.close();
	                    }else{
	                    	if(contactrawId != 0 ){
	                    		CommunicationUtils.updateContact(contactrawId, number);
	                    	}else{
	                    		CommunicationUtils.delContact(null, name);
	                    		CommunicationUtils.insertNewContact(name, number);
	                    	}
	                    }
						
					}while (cursor.moveToNext()) ;
				}
			}else if(!isDelete){
				CommunicationUtils.insertNewContact(name, number);
			}
		
			
			if(cursor != null){
				cursor.close();
			}
		}
		
	}
	/**
	 * Receives the full contact query and rebuilds the global contact caches and list on the
	 * executor thread.
	 */
	private static class ContactsQueryHandler extends AsyncQueryHandler {
		private boolean refushCallLog;


		public ContactsQueryHandler(ContentResolver cr, boolean neeDrefushCallLog) {
			super(cr);
			refushCallLog = neeDrefushCallLog;
		}
		
		/**
		 * Drops contacts whose id is in mDeletedContactID. The rest are split by the sort key of
		 * their first pinyin entry: "#" or no pinyin list goes first, everything else after, each
		 * group keeping its incoming order. For input [A, B, C] where only B maps to "#", the
		 * result is [B, A, C]. A non-null but empty pinyin list enters neither group, so that
		 * contact is not kept.
		 */
		private void dealContactList(ArrayList<ContactBean> cil){
			ArrayList<ContactBean> ciListWithOtherKey = new ArrayList<ContactBean>();
			ArrayList<ContactBean> ciListTmp = new ArrayList<ContactBean>();
			for(int i=0; i<cil.size(); i++){
				ContactBean cb = cil.get(i);
				// indexOfKey returns a non-negative index only when the id is present in the
				// sparse array.
				if(DailApplication.mDeletedContactID != null && DailApplication.mDeletedContactID.size() > 0){
					if(DailApplication.mDeletedContactID.indexOfKey(cb.getContactId()) >= 0){
						continue;
					}
				}
				if (cb.getPinyin() == null)
					ciListWithOtherKey.add(cb);
				else {
					for (int j=0; j<cb.getPinyin().size(); j++) {
						String pinYinTmp = cb.getPinyin().get(j);
						String sortKey = CommonUtils.getSortKey(pinYinTmp);
						if (sortKey.equals("#")) {
							ciListWithOtherKey.add(cb);
							break;
						}
						ciListTmp.add(cb);
						break;
					}
				}
			}
			// The list is rewritten in place, so the caller's reference sees the filtered,
			// regrouped contents.
			cil.clear();
			cil.addAll(ciListWithOtherKey);
			cil.addAll(ciListTmp);
		}
		
		@Override
		protected void onQueryComplete(int token, Object cookie, final Cursor cursor) {
			final Cursor tempCursor = cursor;
			DailApplication.executorService.submit(new Runnable() {
				
				@Override
				public void run() {
					try {
						boolean isXHContact;
						Cursor cursor2;
						
						ArrayList<ContactBean> ciList = new ArrayList<ContactBean>();
						// A null or empty cursor skips the rebuild and leaves the old maps in
						// place. The list published below is then empty and the file cache is
						// deleted.
						if (tempCursor != null && tempCursor.getCount() > 0) {
							// Building into fresh maps and assigning them only after the loop
							// means readers keep seeing the previous maps until the whole pass
							// succeeds.
							ConcurrentHashMap<String, ContactBean> tempContactCacheMap = new ConcurrentHashMap<String, ContactBean>();
							LongSparseArray<ContactBean> tempContactIDCacheMap = new LongSparseArray<ContactBean>();
							try{
								tempCursor.moveToFirst();
								for (int i = 0; i < tempCursor.getCount(); i++) {
									tempCursor.moveToPosition(i);
									ArrayList<PhoneInfos> phoneInfosList = new ArrayList<PhoneInfos>();
									String sortKey = tempCursor.getString(2);
									String lookUpKey = tempCursor.getString(3);
									long contactid = tempCursor.getLong(0);
									String displayName = tempCursor.getString(1);
									isXHContact = false;
									
									// Contacts whose display name equals alias 0 or alias 1 are
									// left out of every cache.
									if(DailApplication.alias != null && DailApplication.alias.size() > 0){
										// Only the aliases under keys 0 and 1 are compared. A
										// missing key gives null, which matches no name.
										for(int k=0; k<2; k++){
											String xhName = DailApplication.alias.get(k);
											if(displayName != null && displayName.equals(xhName)){
												isXHContact = true;
												break;
											}
										}
									}
									
									if(isXHContact){
										continue;
									}
									
									int has_phone_number = tempCursor.getInt(4);
									if (has_phone_number > 0) {
										
										// Each contact with numbers costs one synchronous Phone
										// query by CONTACT_ID. Spaces are stripped from each
										// number, so "138 0000 0000" is stored as "13800000000".
										cursor2 = DailApplication.mContext.getContentResolver().query(Phone.CONTENT_URI, null,
												Phone.CONTACT_ID + " = " + contactid, null, null);
										try{
											if(cursor2.moveToFirst()){
												do {
													String phoneNumber = cursor2.getString(cursor2.getColumnIndex(Phone.NUMBER));
													long contactph_id = cursor2.getLong(cursor2.getColumnIndex(Phone._ID));
													PhoneInfos phoneInfos = new PhoneInfos();
													phoneInfos.setPhoneId(contactph_id);
													phoneInfos.setPhoneNumber(phoneNumber.replace(" ", ""));
													phoneInfosList.add(phoneInfos);
												}while (cursor2.moveToNext()) ;
											}
										}catch(Exception e){
											e.printStackTrace();
										}finally{
											if(cursor2 != null){
												cursor2.close();
											}
										}
									}
									// A number already keyed by an earlier contact is dropped from
									// this one. With Amy holding X and Bob holding X and Y, Bob
									// keeps only Y; a single-number duplicate is skipped outright.
									// The j-- re-checks the element shifted into the removed slot,
									// and a contact left with no numbers is skipped at the size
									// check.
									if(phoneInfosList.size() == 1 && tempContactCacheMap.containsKey(PhoneNumberSPUtil.filterNumber(phoneInfosList.get(0).getPhoneNumber())))
										continue;
									if (phoneInfosList.size() > 1) {
										for (int j=0; j<phoneInfosList.size(); j++) {
											if (tempContactCacheMap.containsKey(PhoneNumberSPUtil.filterNumber(phoneInfosList.get(j).getPhoneNumber()))) {
												phoneInfosList.remove(j--);
											}
										}
									}
									if (phoneInfosList.size() == 0)
										continue;
									
									ContactBean mContactInfo = new ContactBean();
									mContactInfo.setPhoneInfos(phoneInfosList);
									mContactInfo.setSortKey(sortKey);
									mContactInfo.setLookUpKey(lookUpKey);
									mContactInfo.setContactId(contactid);
									mContactInfo.setDisplayName(displayName);
									// A contact without a display name is named by its first
									// remaining number, so the pinyin steps below get a non-null
									// string.
									if (mContactInfo.getDisplayName() == null) {
										mContactInfo.setDisplayName(mContactInfo.getPhoneInfos().get(0).getPhoneNumber());
									}
									mContactInfo.setPinyin(ToPinYin.getPinYinList(mContactInfo.getDisplayName()));
									mContactInfo.setInitialPinyin(ToPinYin.getFirstPinYinList(mContactInfo.getDisplayName()));
									
									// The formatted numbers are derived from the initial-pinyin
									// and full-pinyin lists computed just above, so those setters
									// must run first.
									mContactInfo.setFormattedNumber(PinyinUtils.getWholeNameNums(mContactInfo.getInitialPinyin()));
									mContactInfo.setWholeFormattedNumber(PinyinUtils.getWholeNameNums(mContactInfo.getPinyin()));
									
									// Every remaining filtered number points to the same bean, so
									// a lookup by any of the contact's numbers finds it.
									for(int j=0; j<phoneInfosList.size(); j++){
										tempContactCacheMap.put(PhoneNumberSPUtil.filterNumber(phoneInfosList.get(j).getPhoneNumber()), mContactInfo);
									}
									// contactIDCacheMap still holds the previous pass's map here,
									// so this picks contact ids that were not cached before, and
									// only while isAddContact is set.
									if(DailApplication.isAddContact && DailApplication.contactIDCacheMap.get(contactid) == null){
										VirtualGroupUtils.addNumberToVirtualGroup(String.valueOf(contactid));
									}
									tempContactIDCacheMap.put(mContactInfo.getContactId(), mContactInfo);
									ciList.add(mContactInfo);
								}
							}catch(Exception e){
								e.printStackTrace();
								// Rethrowing sends the failure to the outer catch, which clears
								// only the querying flag and leaves the caches as they were.
								throw e;
							}
							// Both maps are replaced together just after the loop completes.
							DailApplication.contactCacheMap = tempContactCacheMap;
							DailApplication.contactIDCacheMap = tempContactIDCacheMap;
							tempCursor.close();
						}
						
						// The list is sorted with PinyinComparator before dealContactList regroups
						// it, and each group keeps this sorted order.
						Collections.sort(ciList, new PinyinComparator());
						dealContactList(ciList);
						DailApplication.setContactBeanList(ciList);
						// An empty result deletes the file cache instead of saving an empty one.
						if(ciList.size() > 0){
							FileUtils.saveContact(ciList);
						}else{
							FileUtils.deleteContactCache();
						}
						//广播通知，查询完毕
						Intent intent = new Intent();
						intent.setAction("QUERY_CONTACT_FINISH");
						LocalBroadcastManager.getInstance(DailApplication.mContext).sendBroadcast(intent);
						
						logger.info("query ContactByDB finish, duration = " + String.valueOf(SystemClock.elapsedRealtime()-time));
						// These flags are cleared only after the list, caches and broadcast are
						// out, so a new queryContacts call cannot start before publication. The
						// edit and add flags are reset with it.
						DailApplication.isQueryingContact = false;
						DailApplication.isEditOrDeleteContact = false;
						DailApplication.isAddContact = false;
						// The call-log query is posted to the main looper rather than run on this
						// executor thread.
						if (refushCallLog){
							Handler mHandler = new Handler(DailApplication.mContext.getMainLooper());
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									QueryCallLogs.queryCallLog(DailApplication.mContext);
								}
							});
						}
					} catch (Exception ex) {
						logger.error("query queryContact error = " + ex.toString());   
						DailApplication.isQueryingContact = false;
					} finally {
						if (tempCursor != null) {
							tempCursor.close();
						}
					}
				}
			});
			
		}
	}
	
	/**
	 * Runs seven provider queries one after another on the calling thread, each filtered by
	 * contact id. A failure in one query is printed and skipped, and its cursor is closed in
	 * finally, so the later queries still run.
	 */
	public static void queryContactLeftInfo(Context mContext, String contactId, String number){
		String country = "";
		String city = "";
		String postcode = "";
		String street = "";
		String company = "";
		String title = "";
		
		Cursor cursor;
		
		ArrayList<String> emailsList = new ArrayList<String>();
		ArrayList<String> IMList = new ArrayList<String>();
		ArrayList<String> websiteList = new ArrayList<String>();
		ArrayList<String> noteList = new ArrayList<String>();
		ArrayList<String> nicknameList = new ArrayList<String>();
		
		// Collects every email row for the contact.
		cursor = DailApplication.mContext.getContentResolver().query(
				ContactsContract.CommonDataKinds.Email.CONTENT_URI, 
				null, 
				ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", 
				new String[] {String.valueOf(contactId) }, 
				null);
		try{
			if(cursor.moveToFirst()){
				do{
					String email = cursor.getString(cursor.getColumnIndex(Email.DATA));
					emailsList.add(email);
				}while(cursor.moveToNext());
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}

		// Every postal row is visited, but each one overwrites the four strings, so with two
		// addresses the second row's values are the ones kept.
		cursor = DailApplication.mContext.getContentResolver().query(
				ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, 
				null, 
				ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ?", 
				new String[] {String.valueOf(contactId) }, 
				null);
		try{
			if(cursor.moveToFirst()){
				do{
					country = cursor.getString(cursor.getColumnIndex(StructuredPostal.COUNTRY));
					city = cursor.getString(cursor.getColumnIndex(StructuredPostal.CITY));
					street = cursor.getString(cursor.getColumnIndex(StructuredPostal.STREET));
					postcode = cursor.getString(cursor.getColumnIndex(StructuredPostal.POSTCODE));
				}while(cursor.moveToNext());
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}

		// Reads Data rows of the organization MIME type. As with the address, the last row's
		// company and title are the ones kept.
		cursor = DailApplication.mContext.getContentResolver().query(  
				ContactsContract.Data.CONTENT_URI,  
				new String[] { Contacts._ID, Organization.COMPANY, Organization.TITLE},  
				Data.CONTACT_ID + "=?" + " AND " + Data.MIMETYPE + "='" + Organization.CONTENT_ITEM_TYPE + "'", 
				new String[] {String.valueOf(contactId) }, null);
		try{
			if (cursor.moveToFirst()) {
				do{
					company = cursor.getString(cursor.getColumnIndex(Organization.COMPANY));
					title = cursor.getString(cursor.getColumnIndex(Organization.TITLE));
				}while(cursor.moveToNext());
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}

		// Collects every IM row's DATA value.
		cursor = DailApplication.mContext.getContentResolver().query(  
				ContactsContract.Data.CONTENT_URI,  
				null,  
				Data.CONTACT_ID + "=?" + " AND " + Data.MIMETYPE + "='" + Im.CONTENT_ITEM_TYPE + "'",  
				new String[] {String.valueOf(contactId) }, null);
		try{
			if (cursor.moveToFirst()) {
				do{
					String impp = cursor.getString(cursor.getColumnIndex(Im.DATA));
					IMList.add(impp);
				}while(cursor.moveToNext());
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}

		// Collects every website URL row.
		cursor = DailApplication.mContext.getContentResolver().query(
				ContactsContract.Data.CONTENT_URI, 
				new String[] { Website.URL }, 
				Phone.CONTACT_ID + " = ?" +
				" AND " + ContactsContract.Data.MIMETYPE + "=" + "'" + ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE + "'", 
				new String[] {String.valueOf(contactId) }, null);
		try{
			if (cursor.moveToFirst()) {
				do{
					String website = cursor.getString(cursor.getColumnIndex(Website.URL));
					websiteList.add(website);
				}while(cursor.moveToNext());
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}

		// Only the first note row is read, so at most one note is stored.
		cursor = DailApplication.mContext.getContentResolver().query(
				ContactsContract.Data.CONTENT_URI, 
				new String[] { Note.NOTE }, 
				Data.CONTACT_ID + " = ?" +
				" AND " + ContactsContract.Data.MIMETYPE + "=" + "'" + ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE + "'", 
				new String[] {String.valueOf(contactId) }, null);
		try{
			if (cursor.moveToFirst()) {
				String note = cursor.getString(cursor.getColumnIndex(Note.NOTE));
				noteList.add(note);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}

		// Only the first nickname row is read.
		cursor = DailApplication.mContext.getContentResolver().query(
				ContactsContract.Data.CONTENT_URI, 
				new String[]{Nickname.NAME}, 
				Data.CONTACT_ID + "=?" 
				+ " AND " + Data.MIMETYPE + "=" + "'" + Nickname.CONTENT_ITEM_TYPE + "'", 
				new String[] {String.valueOf(contactId) }, null);
		try{
			if (cursor.moveToFirst()) {
				String nickname = cursor.getString(cursor.getColumnIndex(Nickname.NAME));
				nicknameList.add(nickname);
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}

		
		// The bean is fetched by the filtered number, so the lookup matches the keys written
		// during the full query. The setters below change that same cached instance.
		ContactBean contactBean = DailApplication.contactCacheMap.get(PhoneNumberSPUtil.filterNumber(number));
		contactBean.setEmailList(emailsList);
		contactBean.setIMList(IMList);
		contactBean.setWebsiteList(websiteList);
		contactBean.setNoteList(noteList);
		contactBean.setNickList(nicknameList);
		contactBean.setCountry(country);
		contactBean.setCity(city);
		contactBean.setStreet(street);
		contactBean.setPostcode(postcode);
		contactBean.setTitle(title);
		contactBean.setCompany(company);
		// Marks the bean as holding the extra details gathered above.
		contactBean.setQueryWholeInfo(true);
		DailApplication.contactCacheMap.put(number, contactBean);

		//广播通知，单个联系人信息查询完毕
		Intent intent = new Intent();
		// Listeners match on this action string to learn that the extra details for one contact
		// are ready.
		intent.setAction("QUERY_CONTACT_WHOLE_INFO_FINISH");
		LocalBroadcastManager.getInstance(DailApplication.mContext).sendBroadcast(intent);
	}
	
}

/*
 * Keeps the app's local message store in step: each write helper opens a transaction on the
 * database from DailApplication, changes a Conversations row and its Sms rows through the DAO
 * session, and marks the transaction successful only after the last step. An early return or
 * exception therefore leaves endTransaction in the finally block to roll back everything written
 * so far. Conversations act as threads found by slot, address and user, and each Sms points at one
 * through its thread id, so inserts, resends and deletes adjust the thread's count, snippet, date
 * and status alongside the message. Contact names come from an in-memory cache keyed by the
 * filtered number, and two helpers copy text to the clipboard or pick up a dialable number from
 * it.
 */
package com.dorsarix.smartdail.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.dao.Conversations;
import com.dorsarix.smartdail.dao.ConversationsDao;
import com.dorsarix.smartdail.dao.Sms;
import com.dorsarix.smartdail.dao.SmsDao;
import com.dorsarix.smartdail.network.login.UserSessionInfo;
import com.dorsarix.smartdail.widget.MyToast;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUtils {

	private static DorsaRixLog logger = DorsaRixLog.getLogger(AppUtils.class.getSimpleName());

	/**
	 * Return values of filterSameSms.
	 */
	public static final int NEW_MSG = 0;

	public static final int SAME_MSG = 1;
	
	/**
	 * 修改会话
	 * @param conversationsStatus
	 * @param smsStatus
	 * @param conversationId
	 * @param smsId
	 */
	public static void handleSmsCallback(int conversationsStatus, int smsStatus,
			long conversationId, long smsId) {

		// The conversation and the message are changed in one transaction; if the message is
		// missing, the early return skips setTransactionSuccessful, so endTransaction rolls back
		// the conversation status already written.
		try {
			DailApplication.getDataBase().beginTransaction();
			ConversationsDao conversationsDao = DailApplication
					.getDaoSession().getConversationsDao();
			SmsDao smsDao = DailApplication.getDaoSession().getSmsDao();

			Conversations conversations = conversationsDao
					.load(conversationId);
			if (conversations == null) {
				return;
			}
			conversations.setStatus(conversationsStatus);
			conversationsDao.update(conversations);

			Sms sms = smsDao.load(smsId);
			if (sms == null) {
				return;
			}
			// The type is forced to 4 whatever it was before; getRecentContacts reads addresses
			// only from messages of this type.
			sms.setType(4);
			sms.setStatus(smsStatus);
			smsDao.update(sms);
			DailApplication.getDataBase().setTransactionSuccessful();
		} catch (Exception e) {
			logger.error("error occured when update db", e);
		} finally {
			DailApplication.getDataBase().endTransaction();
		}
	}

	/**
	 * 修改会话
	 * @param conversationsStatus
	 * @param smsWillType
	 * @param smsCurrentStatus
	 * @param smsId
	 */
	public static Map<String, Long>  handleSmsResend(int conversationsStatus,
			int smsWillType, int smsCurrentStatus, long smsId) {
		Map<String, Long> result = null;
		// Every failure path returns null; a map with the keys smsId and conversationId comes back
		// only after the transaction has been marked successful.
		if (smsId < 0) {
			return result;
		}
		try {
			DailApplication.getDataBase().beginTransaction();
			ConversationsDao conversationsDao = DailApplication
					.getDaoSession().getConversationsDao();
			SmsDao smsDao = DailApplication.getDaoSession().getSmsDao();
			Sms sms = smsDao.load(smsId);
			if (sms == null) {
				return result;
			}
			
			//根据小号决定会话所属的卡槽
			int slotID = CommonUtils.getSlotIDByXHNum(sms.getSecret_address());
			//重发：更新会话，并以一条新短信替换原短信
			Conversations conversations = conversationsDao
					.queryBuilder()
					.where(ConversationsDao.Properties.Id
							.eq(sms.getThread_id())).unique();
			
			if (conversations == null) {
				return result;
			}
			// One timestamp is shared by the conversation and the replacement message, so the
			// thread's date matches its newest message.
			long sendTimeStamp = System.currentTimeMillis();
			conversations.setDate(sendTimeStamp);
			conversations.setStatus(conversationsStatus);
			conversations.setSnippet(sms.getBody());
			conversations.setSlotID(slotID);
			conversationsDao.update(conversations);

			// The old row is deleted and a copy inserted rather than updated, so the resent
			// message gets a new id and the current date; callers must use the returned smsId, not
			// the one they passed in.
			smsDao.deleteByKey(smsId);
			// 插入新的短信
			Sms ms = new Sms();
			ms.setAddress(sms.getAddress());
			ms.setSecret_address(sms.getSecret_address());
			ms.setBody(sms.getBody());
			ms.setDate(sendTimeStamp);
			ms.setThread_id(conversations.getId());
			ms.setType(smsWillType);
			ms.setStatus(smsCurrentStatus);
			ms.setSlotID(slotID);
			long newSmsId = smsDao.insert(ms);
			ms.setId(newSmsId);
			DailApplication.getDataBase().setTransactionSuccessful();

			result = new HashMap<String ,Long> ();
			result.put("smsId", newSmsId);
			// Taken from the deleted message's thread id, which equals the conversation id because
			// the query above matched on it.
			result.put("conversationId", sms.getThread_id());
		} catch (Exception e) {
			logger.error("error occured when update db", e);
		} finally {
			DailApplication.getDataBase().endTransaction();
		}
		return result;
	}

	/**存消息和会话到db
	 * @param address
	 * @param secretAddress
	 * @param body
	 * @param conversationsStatus
	 * @param smsType
	 * @param smsStatus
	 * @param date
	 * @return
	 */
	public static Map<String, Long> handleSmsDB(String address, String secretAddress, String body,
			int conversationsStatus, int smsType, int smsStatus, long date) {
		Map<String, Long> result = null;

		UserSessionInfo userSessionInfo = SessionManager.getUserSessionInfo(DailApplication.mContext);
		int slotId = CommonUtils.getSlotIDByXHNum(secretAddress);
		// Nothing is written without a logged-in user with a non-empty id and a secret number that
		// getSlotIDByXHNum maps to a slot; a slot of -1 returns null before any transaction
		// starts.
		if(userSessionInfo == null || TextUtils.isEmpty(userSessionInfo.getUserID()) || slotId == -1){
			return result;
		}
		// Looked up before the transaction begins; the result is never null, at worst an empty
		// string.
		String contactName = getContactNameByPhoneNumber(address);
		try {
			DailApplication.getDataBase().beginTransaction();
			ConversationsDao conversationsDao = DailApplication
					.getDaoSession().getConversationsDao();
			SmsDao smsDao = DailApplication.getDaoSession().getSmsDao();
			//查出最新的一条会话记录,用作判断会话是否已经存在
			Conversations conversations = (Conversations) conversationsDao.queryBuilder()
					.where(ConversationsDao.Properties.SlotID.eq(slotId),ConversationsDao.Properties.Address.eq(address),ConversationsDao.Properties.UserId.eq(userSessionInfo.getUserID()))
					.orderDesc(ConversationsDao.Properties.Date).unique();
			// A date of -1 stands for the current time; any other value is stored as given on both
			// the conversation and the message.
			if (date == -1) {
				date = System.currentTimeMillis();
			}

			// An existing thread for this slot, address and user gets its count raised by one and
			// its snippet replaced; greenDAO's unique() throws if more than one row matches, which
			// the catch turns into a null result.
			if (conversations != null&& conversations.getId()>0) {
				//会话存在，只需要更新一下会话
				conversations.setDate(date);
				conversations.setMsg_count(conversations.getMsg_count() + 1);
				conversations.setSnippet(body);
				conversations.setStatus(conversationsStatus);
				// contactName is never null here, so the comparison works even when the stored
				// person is null; an empty cache name replaces a stored one.
				if(!contactName.equals(conversations.getPerson())){
					//昵称改变，则更新对话框
					conversations.setPerson(contactName);
				}
				conversations.setSlotID(slotId);
				conversationsDao.update(conversations);

			} else {
				//会话不存在，需要插入会话	
				
				conversations = new Conversations();
				conversations.setAddress(address);
				conversations.setUserId(userSessionInfo.getUserID());// 账号
				conversations.setDate(date);
				conversations.setMsg_count(1);
				conversations.setSnippet(body);
				conversations.setStatus(conversationsStatus);
				// A new thread is given a person only when the cache holds a non-empty name.
				if(!TextUtils.isEmpty(contactName)){
					conversations.setPerson(contactName);
				}
				conversations.setSlotID(slotId);
				long id = conversationsDao.insert(conversations);
				if(id > 0){
					conversations.setId(id);
				}else{
					conversations = null;//空表示插入数据库失败
				}
				
				
			}
			//再插入消息
			Sms ms = new Sms();
			ms.setAddress(address);//存真实号码
			ms.setSecret_address(secretAddress);
			ms.setBody(body);
			ms.setDate(date);
			// Links the message to the conversation that was either found or just inserted.
			ms.setThread_id(conversations.getId());
			ms.setType(smsType);
			ms.setStatus(smsStatus);
			ms.setSlotID(slotId);
			long newSmsId = smsDao.insert(ms);
			ms.setId(newSmsId);
			DailApplication.getDataBase().setTransactionSuccessful();

			result = new HashMap<String, Long>();
			result.put("smsId", newSmsId);
			result.put("conversationId", ms.getThread_id());
		} catch (Exception e) {
			logger.error("error occured when update db", e);
		} finally {
			DailApplication.getDataBase().endTransaction();
		}
		return result;
	}

	/**  
	 * 删除会话
	 * 
	 * @param id 会话id
	 * @return
	 */
	public static boolean deleteConversationById(long id) {
		try {
			DailApplication.getDataBase().beginTransaction();
			ConversationsDao conversationsDao = DailApplication
					.getDaoSession().getConversationsDao();
			SmsDao smsDao = DailApplication.getDaoSession().getSmsDao();
			Conversations conversations = (Conversations) conversationsDao.queryBuilder()
					.where(ConversationsDao.Properties.Id.eq(id))
					.orderDesc(ConversationsDao.Properties.Date).unique();
			// The conversation row is kept: its count is zeroed and its status set to -2, while
			// every message in the thread gets status -1 instead of being deleted.
			if (conversations != null&&conversations.getId()>0) {
				conversations.setMsg_count(0);
				conversations.setStatus(-2);
				conversationsDao.update(conversations);
			}
			List<Sms> smss = smsDao.queryBuilder()
					.where(SmsDao.Properties.Thread_id.eq(id)).list();
			if (smss != null && smss.size() > 0) {
				for (Sms sms : smss) {
					sms.setStatus(-1);
				}
			}
			smsDao.updateInTx(smss);
			DailApplication.getDataBase().setTransactionSuccessful();
		} catch (Exception e) {
			logger.error("error occured when delete ... ", e);
			return false;
		} finally {
			DailApplication.getDataBase().endTransaction();
		}
		// True is returned even when no conversation or message matched the id; only an exception
		// yields false.
		return true;
	}


	/**
	 * 统计未读消息
	 * @param slotId 
	 * @return
	 */
	public static long countUnReadSMS(int slotId) {
		long result = 0;
		try {
			DailApplication.getDataBase().beginTransaction();
			ConversationsDao conversationsDao = DailApplication
					.getDaoSession().getConversationsDao();

			// Counts conversations, not messages, in the given slot whose status is 0; the
			// ordering does not change the count, and any error is logged and leaves 0.
			result = conversationsDao.queryBuilder()
					.where(ConversationsDao.Properties.SlotID.eq(slotId), ConversationsDao.Properties.Status.eq(0))
					.orderDesc(ConversationsDao.Properties.Date).count();
			DailApplication.getDataBase().setTransactionSuccessful();
		} catch (Exception e) {
			logger.error("error occured when countUnReadSMS ... ", e);

		} finally {
			DailApplication.getDataBase().endTransaction();
		}
		return result;
	}

	/**  
	 * 删除短信
	 * 
	 * @param id 短信id
	 * @param slotID
	 * @return
	 */
	public static boolean deleteSmsById(long id, int slotID) {
		// The message is looked up outside the transaction; an unknown id returns false without
		// writing anything.
		SmsDao smsDao = DailApplication.getDaoSession().getSmsDao();
		Sms sms = (Sms) smsDao.queryBuilder()
				.where(SmsDao.Properties.Id.eq(id)).unique();
		if (null==sms) {//短信不存在
			return false;
		}
		long threadId = sms.getThread_id();
		try {
			DailApplication.getDataBase().beginTransaction();
			ConversationsDao conversationsDao = DailApplication
					.getDaoSession().getConversationsDao();
			smsDao.delete(sms);
			// The count runs after the delete inside the same transaction, so it sees only the
			// remaining messages; with none left the conversation row is removed outright.
			long msgCount = smsDao.queryBuilder().where(SmsDao.Properties.Thread_id.eq(threadId)).count();
			if(msgCount<=0){
				conversationsDao.deleteByKey(threadId);//没消息，直接删了会话
			}else {
				//只是修改会话摘要
				Conversations conversations = (Conversations) conversationsDao.queryBuilder()
						.where(ConversationsDao.Properties.Id.eq(threadId))
						.unique();
				conversations.setStatus(1);
				// The count drops by one but never below zero, e.g. 1 becomes 0 and 0 stays 0.
				conversations.setMsg_count(conversations.getMsg_count()-1<0?0:conversations.getMsg_count()-1);
				// getLastSms runs on the same thread inside the open transaction, so the new
				// snippet comes from the newest remaining message, not the deleted one.
				conversations.setSnippet(getLastSms(threadId));
				conversations.setSlotID(slotID);
				conversationsDao.update(conversations);
			}
			DailApplication.getDataBase().setTransactionSuccessful();
		} catch (Exception e) {
			logger.error("error occured when delete ... ", e);
			return false;
		} finally {
			DailApplication.getDataBase().endTransaction();
		}

		return true;
	}

	//获取最新一条信息
	public static String getLastSms(long threadId){
		// Returns the body of the thread's newest message by date, or null when the thread has
		// none.
		String body = null;
		SmsDao smsDao = DailApplication.getDaoSession().getSmsDao();
		QueryBuilder<Sms> query = smsDao.queryBuilder()
				.where(SmsDao.Properties.Thread_id.eq(threadId))
				.orderDesc(SmsDao.Properties.Date);
		Sms sms = null;
		if(null!=query){
			List<Sms> smses = query.list();
			if(null!=smses&&smses.size()!=0){
				sms = (Sms)smses.get(0);
				body =  sms.getBody();
			}
		}
		return body;
	}

	//过滤相同短信
	/**
	 * @param address
	 * @param body
	 * @return
	 */
	public static int filterSameSms(String address, String body) {
		// The query already matches address and body exactly, so any returned row yields SAME_MSG;
		// dates are ignored, so the same text from the same address at any earlier time counts as
		// a repeat.
		SmsDao smsDao = DailApplication.getDaoSession().getSmsDao();
		QueryBuilder<Sms> qb = smsDao
				.queryBuilder()
				.where(SmsDao.Properties.Address.eq(address),SmsDao.Properties.Body.eq(body))
				.orderDesc(SmsDao.Properties.Date);
		List<Sms> smses = null;
		if(null!=qb){
			smses = qb.list();
			if (smses != null) {
				for(int n=0;n<smses.size();n++){
					if(address.equals(smses.get(n).getAddress())&&body.equals(smses.get(n).getBody())){
						return SAME_MSG;
					}
				}
			}
		}
		return NEW_MSG;
	}


	//查找联系人姓名
	public static String getContactNameByPhoneNumber(String phoneNumber) {
		// When the cache has no entry for the filtered number, the lookup throws and the empty
		// catch leaves name null, which is then turned into an empty string.
		String name = null;
		try {
			String filterNum = PhoneNumberSPUtil.filterNumber(phoneNumber);
			name = DailApplication.contactCacheMap
					.get(filterNum).getDisplayName();
		} catch (Exception e) {
			// 缓存中没有该联系人时姓名为空
		}
		if (null == name)
			name = "";
		return name;
	}
	//查找联系人姓名
	public static String getContactNameWithDefault(String phoneNumber) {
		// Falls back to the filtered number, or to the raw input if filtering itself threw,
		// whenever no non-empty name is cached.
		String name = null;
		String filterNum = phoneNumber;
		try {
			filterNum = PhoneNumberSPUtil.filterNumber(phoneNumber);
			name = DailApplication.contactCacheMap
					.get(filterNum).getDisplayName();
		} catch (Exception e) {
			// 缓存中没有该联系人时返回号码
		}
		if(!TextUtils.isEmpty(name)){
			return name;
		}else{
			return filterNum;
		}
	}

	/**
	 * 最近联系人
	 * @return
	 */
	public static List<Map<String,String>> getRecentContacts(){
		List<Map<String,String>> recentNums = null;
		// Asks for distinct addresses of type-4 messages, newest first, with the limit argument
		// capping the rows at five.
		Cursor cursor = DailApplication.getDataBase().query(true, "SMS", new String[]{SmsDao.Properties.Address.columnName},
				SmsDao.Properties.Type.columnName+"=?", new String[]{"4"},
				null, null, SmsDao.Properties.Date.columnName + " DESC", "5");
		if(cursor != null){
			try {
				while (cursor.moveToNext()) {
					String phoneNum = cursor.getString(cursor.getColumnIndex(SmsDao.Properties.Address.columnName));
					// The list is created lazily, so the method returns null, not an empty list,
					// when no row matches.
					if(recentNums == null){
						recentNums = new ArrayList<Map<String, String>>();
					}
					Map<String,String> phoneNumAndName = new HashMap<String, String>();
					phoneNumAndName.put("phoneNum",phoneNum);
					// Numbers without a cached name are shown as the number itself; the cache
					// lookup runs twice for each row.
					phoneNumAndName.put("name", !TextUtils.isEmpty(AppUtils.getContactNameByPhoneNumber(phoneNum))?AppUtils.getContactNameByPhoneNumber(phoneNum):phoneNum);
					recentNums.add(phoneNumAndName);
				}
			}catch (Exception e){
			}finally {
				if(cursor!=null&&!cursor.isClosed()){
					cursor.close();
				}
			}
		}
		return recentNums;
	}

	/**
	 * Returns the message with this primary key, or null if none exists.
	 */
	public static Sms loadSms(long id) {
		SmsDao smsDao = DailApplication.getDaoSession().getSmsDao();
		Sms sms = (Sms) smsDao.queryBuilder()
				.where(SmsDao.Properties.Id.eq(id)).unique();
		return sms;
	}
	
	//升级数据库，为已有的sms和conversations记录设置slot
	public static void upGradeDB(int soltID,Activity a){

		// Runs at most once: the preference flag is checked first and set in finally, so later
		// calls do nothing; when it does run, every existing conversation and message is given the
		// passed slot id.
		if(!PreferenceHelper.getUpgradeSMSDB()){
			try {
				DailApplication.getDataBase().beginTransaction();
				ConversationsDao conversationsDao = DailApplication
						.getDaoSession().getConversationsDao();
				SmsDao smsDao = DailApplication.getDaoSession().getSmsDao();
		
				List<Conversations> conversationss = conversationsDao.loadAll();
				List<Sms> smss = smsDao.loadAll();
				if(conversationss != null&& conversationss.size()>0){
					for(Conversations conversations : conversationss){
						conversations.setSlotID(soltID);
						conversationsDao.update(conversations);
					}
				}
				if(smss !=null &&smss.size()>0){
					for(Sms sms : smss){
						sms.setSlotID(soltID);
						smsDao.update(sms);
					}
				}
				DailApplication.getDataBase().setTransactionSuccessful();
				// The toast is shown only after both loops complete, before the transaction is
				// ended.
				new MyToast(a).showinfo(a.getString(R.string.update_db_success));
			} catch (Exception e) {
				// 失败时同样在 finally 中标记为已升级
				logger.error("error occured when upGradeDB db", e);
			} finally {
				// The flag is set even when the loop above threw, so this body does not run again.
				PreferenceHelper.setUpgradeSMSDB(true);
				// endTransaction is wrapped so that an error there is logged instead of leaving
				// the method.
				try{
					DailApplication.getDataBase().endTransaction();
				}catch (Exception e) {
					logger.error("error occured when upGradeDB db", e);
				}
			}
		}
	}

	/**
	 * 
	 * 会话数目
	 * @return
	 */
	public static long countSMS() {
		// Counts every conversation row across all slots and users, including those marked -2 by
		// deleteConversationById, since no filter is applied; any error is logged and leaves 0.
		long result = 0;
		try {
			DailApplication.getDataBase().beginTransaction();
			ConversationsDao conversationsDao = DailApplication
					.getDaoSession().getConversationsDao();
			result = conversationsDao.queryBuilder()
					.count();
			DailApplication.getDataBase().setTransactionSuccessful();
		} catch (Exception e) {
			logger.error("error occured when countUnReadSMS ... ", e);

		} finally {
			try{
				DailApplication.getDataBase().endTransaction();
			}catch (Exception e) {
				logger.error("error occured when countSMS", e);
			}
		}
		return result;
	}

	public static void copy2Clipboard(String string){
		// Null or empty text leaves the clipboard unchanged; the older android.text
		// ClipboardManager API is used.
		if(!TextUtils.isEmpty(string)) {
			android.text.ClipboardManager mClipboard = (android.text.ClipboardManager) (DailApplication.getInstanse()
					.getSystemService(Context.CLIPBOARD_SERVICE));
			mClipboard.setText(string);
		}
	}

	public static String getClipDataForCall(){
		String result = null;
		ClipboardManager mClipboard = (ClipboardManager) (DailApplication.getInstanse()
				.getSystemService(Context.CLIPBOARD_SERVICE));
		// The text is offered as a number to call only if, after filtering, it is non-empty and
		// all digits, is not the user's own secret number, passes the stranger-tip check, was not
		// offered before and maps to no slot.
		if (mClipboard.hasText()) {
			CharSequence playText = mClipboard.getText();
			String clipText = playText.toString();
			clipText = PhoneNumberSPUtil.filterNumber(clipText);
			if (!TextUtils.isEmpty(clipText) && TextUtils.isDigitsOnly(clipText)
					&& !clipText.equals(PreferenceHelper.getUserSecretPhoneNum())
					&& PhoneNumberSPUtil.strangeNumberIsNeedTip(clipText)
					&& !PreferenceHelper.isContainsClipBoardNumbers(clipText)
					&& CommonUtils.getSlotIDByXHNum(clipText) == -1
					) {
				result = clipText;
				// The number is remembered, so a later call with the same clipboard value returns
				// null.
				PreferenceHelper.setClipBoardNumbers(clipText);
			}
		}
		return result;
	}
}

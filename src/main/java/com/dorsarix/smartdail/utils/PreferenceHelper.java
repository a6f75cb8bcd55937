/*
 * Stores the dialer's settings, account data, caches, counters and logs in four private
 * SharedPreferences files through static getter and setter pairs. Nearly every method opens a file
 * by name from DailApplication.mContext and commits each write synchronously. Most string values
 * go through CommonUtils.encode on write and CommonUtils.decode on read. Structured data (slot
 * list, server constants, sign templates, notify list, error logs) is kept as fastjson text. Page
 * status, the secret number and the slot alias map also live in DailApplication static fields,
 * which these methods update alongside the file. Three caches carry a save time and read as null
 * once older than their lifetime.
 */
package com.dorsarix.smartdail.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.CallErrorLog;
import com.dorsarix.smartdail.model.SecretNoDTO;
import com.dorsarix.smartdail.model.SecretNoDetailBean;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.network.MtopDorsarixSecretConstantResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretSignTemplatesGetResponseData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PreferenceHelper {
	/**
	 * Shared logger for the parse failures in getCacheInfo, getSlotInfo and getNotifyInfo and for
	 * the in-memory hit in getUserSecretPhoneNum.
	 */
	private static DorsaRixLog logger = DorsaRixLog.getLogger(PreferenceHelper.class.getSimpleName());

	/**
	 * Four file names that split the data by lifetime. clearUserData wipes USER_DATA_FILE,
	 * clearLogs wipes LOG_DATA_FILE and clearDTMFLogs wipes WDM_DATA_FILE. APP_DATA_FILE has no
	 * clear method here, so keys placed in it survive the other clears.
	 */
	public static final String USER_DATA_FILE = "USER_DATA_FILE";
	public static final String APP_DATA_FILE = "APP_DATA_FILE";
	public static final String WDM_DATA_FILE = "WDM_DATA_FILE";
	public static final String LOG_DATA_FILE = "LOG_DATA_FILE";

	/**
	 * The string values below are the keys as written to disk. Renaming a value leaves data stored
	 * under the old key unreadable, so change only the Java name when renaming.
	 */
	public static final String KEY_INFO = "USER_INFO";
	public static final String KEY_SID = "sid";
	public static final String KEY_SSOTOKEN = "ssoToken";
	public static final String KEY_USERID = "userid";
	public static final String KEY_ECODE = "ecode";

	public static final String KEY_NICK = "nick";
	public static final String KEY_STATUS = "status";
	public static final String KEY_DEVICEID = "deviceId";

	public static final String KEY_PHONE = "USER_PHONE_NUM";
	public static final String KEY_CACHE_KEY = "KEY_CACHE_KEY";
	public static final String KEY_SECRET = "USER_SECRET_PHONE_NUM";
	public static final String KEY_FRIENDLY_EXPERIENCE = "isFriendlyExperience";
	public static final String KEY_LOCK_FRIENDLY_EXPERIENCE = "isLockScreenFriendlyExperience";
	public static final String KEY_AUTO_LOGIN_STR = "auto_login";
	public static final String KEY_MTOP_ENV = "KEY_MTOP_ENV"; // MTOP ENV
	/**
	 * Prefix, not a full key: getSecretNumShowType appends the slot id, so slot 1 reads and writes
	 * "KEY_NUMBER_SHOW_TYPE_1".
	 */
	public static final String KEY_NUMBER_SHOW_TYPE_ = "KEY_NUMBER_SHOW_TYPE_";

	public static final String KEY_H5_ENV = "KEY_H5_ENV"; // H5 ENV

	/**
	 * Holds the whole slot list as one encoded JSON array, written by setSlotInfo and parsed by
	 * getSlotInfo.
	 */
	public static final String KEY_SLOT_INFO = "KEY_SLOT_INFO";
	/**
	 * Holds the notify strings as one encoded JSON array that setNotifyInfo grows by one entry per
	 * call.
	 */
	public static final String KEY_NOTIFY = "KEY_NOTIFY";

	public static final String KEY_FIRSTIN_RECORD = "firstInRecord";
	public static final String KEY_FIRSTIN_DAIL = "firstInDail";
	public static final String KEY_FIRSTIN_PERSONINFO = "firstInPersonInfo";
	public static final String KEY_FIRSTIN_ME = "firstInMe";

	public static final String KEY_FIRST_CALL = "firstcall";
	public static final String KEY_FIRSTIN_APP = "firstInApp";
	public static final String KEY_SELECT_SIM = "selectSim";

	public static final String KEY_MARK_TYPE = "KEY_MARK_TYPE";
	public static final String KEY_CURRENT_POSITION = "KEY_CURRENT_POSITION";

	public static final String KEY_STRANGER_CALL_RULE = "KEY_STRANGER_CALL_RULE"; // 陌生人
	public static final String KEY_XH_STRANGER_CALL_RULE = "KEY_XH_STRANGER_CALL_RULE"; // 隐藏号码陌生人
	public static final String KEY_XH_CONTACT_CALL_RULE = "KEY_XH_CONTACT_CALL_RULE"; // 隐藏号码联系人
	public static final String KEY_SSO_USERNAME = "ssoUsername";

	public static final String KEY_SEND_SMS_RET = "KEY_SEND_SMS_RET"; // 发送短信
	public static final String KEY_RECEIVE_SMS_RET = "KEY_RECEIVE_SMS_RET"; // 接收短信
	public static final String KEY_CONTACT_RET = "KEY_CONTACT_RET"; // 读取联系人
	public static final String KEY_CALL_LOG_RET = "KEY_CALL_LOG_RET"; // 读取通话记录
	public static final String KEY_CALL_RET = "KEY_CALL_RET"; // 拨打电话
	public static final String KEY_FLOAT_WINDOWS_RET = "KEY_FLOAT_WINDOWS_RET"; // 显示窗口

	/**
	 * Holds all clipboard numbers as one encoded string, appended with no separator by
	 * setClipBoardNumbers.
	 */
	public static final String KEY_ClIPBORAD_NUMBERS = "KEY_ClIPBORAD_NUMBERS";

	public static final String KEY_FIRST_READ_DAIL_INTRO = "KEY_FIRST_READ_DAIL_INTRO";
	public static final String KEY_FUNNY_SMS_DATA = "KEY_FUNNY_SMS_DATA";
	/**
	 * Save time in milliseconds for KEY_FUNNY_SMS_DATA, compared with the current time against a
	 * 24 hour lifetime.
	 */
	public static final String KEY_FUNNY_SMS_DATA_TIME = "KEY_FUNNY_SMS_DATA_TIME";
	public static final String KEY_CHANGE_XH_NAME = "KEY_CHANGE_XH_NAME";
	public static final String KEY_SMS_SAVE = "KEY_SMS_SAVE";
	public static final String KEY_SIGN_USERNAME = "KEY_SIGN_USERNAME";
	public static final String KEY_SING_TEMPLETE_ID = "KEY_SING_TEMPLETE";
	public static final String KEY_SING_TEMPLETE_CONTENT = "KEY_SING_TEMPLETE_CONTENT";
	public static final String KEY_SING_SHOW_MYCARD = "KEY_SING_SHOW_MYCARD";
	/**
	 * Save time for KEY_SING_TEMPLATE_DATA. Note it lives in USER_DATA_FILE while the data it
	 * times lives in APP_DATA_FILE.
	 */
	public static final String KEY_SING_TEMPLATE_LAST_DATA = "KEY_SING_TEMPLATE_LAST_DATA";
	public static final String KEY_SING_TEMPLATE_DATA = "KEY_SING_TEMPLATE_DATA";
	public static final String KEY_LOCK_WIDGET_X = "KEY_LOCK_WIDGET_X";
	public static final String KEY_LOCK_WIDGET_Y = "KEY_LOCK_WIDGET_Y";
	public static final String KEY_FIRST_START_DAIL_ACTIVITY = "KEY_FIRST_START_DAIL_ACTIVITY";

	public static final String KEY_USSD_NUMBERS = "KEY_USSD_NUMBERS";
	/**
	 * Prefix for per-scene flags: getIsSceneFirstClickByIndex(3) uses the key "KEY_SCENE_ID_3".
	 */
	public static final String KEY_SCENE_ID_ = "KEY_SCENE_ID_";
	public static final String KEY_DELETE_XH_CONTACT = "KEY_DELETE_XH_CONTACT";
	public static final String KEY_NOTIFY_CATEGORY = "KEY_NOTIFY_CATEGORY";
	/**
	 * Prefix for notification flags: id 0, 1 or 2 gives "KEY_NOTIFY_ID_0" to "KEY_NOTIFY_ID_2".
	 * Larger ids are rejected before any key is built.
	 */
	public static final String KEY_NOTIFY_ID_ = "KEY_NOTIFY_ID_";
	/**
	 * Prefix for lock-screen flags, built and bounded the same way as KEY_NOTIFY_ID_.
	 */
	public static final String KEY_SCREEN_LOCK_ID_ = "KEY_SCREEN_LOCK_ID_";
	public static final String KEY_STATUS_HEIGHT = "KEY_STATUS_HEIGHT";
	public static final String KEY_SMS_FIRST_SENT_HINT = "KEY_SMS_FIRST_SENT_HINT";
	public static final String KEY_SIM_NUM = "simNum";
	public static final String KEY_START_READ_SMS = "KEY_START_READ_SMS";
	public static final String KEY_AGREEMENT = "KEY_AGREEMENT";

	public static final String KEY_UNKNOWN_PHONE_EXPERIENCE = "KEY_UNKNOWN_PHONE_EXPERIENCE";
	public static final String KEY_UPGRADE_CONTACT_DB = "KEY_UPGRADE_CONTACT_DB";
	public static final String KEY_UPGRADE_CALLLOG_DB = "KEY_UPGRADE_CALLLOG_DB";
	public static final String KEY_UPGRADE_SMS_DB = "KEY_UPGRADE_SMS_DB";

	public static final String KEY_DUAL_SMS_EXCEPTION_WDM = "KEY_DUAL_SMS_EXCEPTION_WDM"; // 短信异常
	public static final String KEY_DUAL_CALL_EXCEPTION_WDM = "KEY_DUAL_CALL_EXCEPTION_WDM"; // 电话异常
	public static final String KEY_IS_DUAL_EXCEPTION_WDM = "KEY_IS_DUAL_EXCEPTION_WDM"; // 双卡异常
	/**
	 * Long counters in WDM_DATA_FILE, each raised by one per call to its save method.
	 */
	public static final String KEY_WDM_ZERO_PUSH_CALL_KEY = "KEY_WDM_ZERO_PUSH_CALL_KEY"; // 推送零签次数
	public static final String KEY_WDM_ZERO_DTMF_CALL_KEY = "KEY_WDM_ZERO_DTMF_CALL_KEY"; // dtmf 零签次数
	/**
	 * Sole key in LOG_DATA_FILE; saveLogs and getLogs keep the error log list under it as encoded
	 * JSON.
	 */
	public static final String KEY_CALL_LOG = "KEY_CALL_LOG";

	public static final String KEY_IS_FIRST_LOGIN = "isFirstLogin";

	/**
	 * The default also passes through CommonUtils.decode, so a caller's defVal is returned after
	 * decoding, not as given.
	 */
	public static String getUserPref(String fileName, String key, String defVal) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return CommonUtils.decode(preferences.getString(key, defVal));
	}

	/**
	 * commit writes to disk before returning. Its boolean result is dropped, so a failed write is
	 * not reported.
	 */
	public static void setUserPref(String fileName, String key, String value) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		preferences.edit().putString(key, CommonUtils.encode(value)).commit();
	}

	/**
	 * Formats the current time with the given SimpleDateFormat pattern in the default locale and
	 * stores it encoded through setUserPref. A null key or null pattern makes the call do nothing.
	 * An invalid pattern throws IllegalArgumentException from the constructor.
	 */
	public static void setUserPrefCurrentDate(String fileName, String key, String dateformat) {
		if (key != null && dateformat != null) {
			SimpleDateFormat simpleFormat = new SimpleDateFormat(dateformat, Locale.getDefault());
			Date date = new Date();
			String value = simpleFormat.format(date);
			setUserPref(fileName, key, value);
		}
	}

	/**
	 * The boolean, int and long overloads store raw values without CommonUtils.encode. Reading a
	 * key with a different type than it was written with throws ClassCastException from
	 * SharedPreferences.
	 */
	public static boolean getUserPref(String fileName, String key, boolean defVal) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return preferences.getBoolean(key, defVal);
	}

	public static void setUserPref(String fileName, String key, boolean value) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(key, value).commit();
	}

	public static int getUserPref(String fileName, String key, int defVal) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return preferences.getInt(key, defVal);
	}

	public static void setUserPref(String fileName, String key, int value) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		preferences.edit().putInt(key, value).commit();
	}

	public static long getUserPref(String fileName, String key, long defVal) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return preferences.getLong(key, defVal);
	}

	public static void setUserPref(String fileName, String key, long value) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		preferences.edit().putLong(key, value).commit();
	}

	/**
	 * DailApplication.mPageStatus acts as a cache where -1 means not loaded. On a miss the stored
	 * value is returned (0 when absent), but it is not copied back into the field, so every miss
	 * reads the file again.
	 */
	public static int getPageStatus() {
		if (DailApplication.mPageStatus != -1) {
			return DailApplication.mPageStatus;
		}
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		return preferences.getInt(PreferenceHelper.KEY_STATUS, 0);
	}

	public static void setPageStatus(int status) {
		// The field is set before the file write, so readers see the new status at once, even if
		// the commit fails.
		DailApplication.mPageStatus = status;
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putInt(PreferenceHelper.KEY_STATUS, status).commit();
	}

	public static String getNick() {
		// Nick lives in USER_DATA_FILE, so clearUserData resets it to the empty default.
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		return CommonUtils.decode(preferences.getString(PreferenceHelper.KEY_NICK, ""));
	}

	public static void setNick(String nick) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putString(PreferenceHelper.KEY_NICK, CommonUtils.encode(nick)).commit();
	}

	public static String getUserPhoneNum() {
		// Unlike the nick, the phone number is kept in APP_DATA_FILE and survives clearUserData.
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		return CommonUtils.decode(preferences.getString(PreferenceHelper.KEY_PHONE, ""));
	}

	public static void setUserPhoneNum(String phoneNum) {
		// Only the "+86" country prefix is removed, e.g. "+86123" becomes "123". Numbers without
		// it are stored as given.
		if (!TextUtils.isEmpty(phoneNum) && phoneNum.startsWith("+86")) {
			phoneNum = phoneNum.substring(3);
		}
		// On dual-SIM devices this also picks the preferred SIM. Slot 0's line number is checked
		// first. If it is present, the result is 0 on a match and 1 otherwise, even when slot 1
		// has no number. Slot 1 is compared only when slot 0 reports none. If both are empty,
		// KEY_SELECT_SIM keeps its old value.
		if (TelephonyManagerHelper.getInstance().isDualMode()) {
			String tempNum1 = TelephonyManagerHelper.getInstance().getLine1NumberGemini(0);
			String tempNum2 = TelephonyManagerHelper.getInstance().getLine1NumberGemini(1);
			if (!TextUtils.isEmpty(tempNum1)) {
				// SIM numbers get the same "+86" stripping as the input, so "+86123" on the SIM
				// matches an input of "123".
				if (tempNum1.startsWith("+86")) {
					tempNum1 = tempNum1.substring(3);
				}
				if (tempNum1.equals(phoneNum)) {
					setUserSelectSim(0);
				} else {
					setUserSelectSim(1);
				}
			} else if (!TextUtils.isEmpty(tempNum2)) {
				// Same comparison for slot 1, reached only when slot 0 reported no number: a match
				// selects 1, otherwise 0.
				if (tempNum2.startsWith("+86")) {
					tempNum2 = tempNum2.substring(3);
				}
				if (tempNum2.equals(phoneNum)) {
					setUserSelectSim(1);
				} else {
					setUserSelectSim(0);
				}
			}
		}
		// phoneNum is reassigned above, so the anonymous Runnable cannot capture it directly and
		// needs this final copy.
		final String number = phoneNum;
		// The bind request runs on the shared executor and is not awaited. It may run before or
		// after the local save below, so it must not depend on the stored value.
		DailApplication.executorService.submit(new Runnable() {

			@Override
			public void run() {
				RequestManager.sendBindDeviceInfo(number);
			}
		});

		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		// Stored after stripping and encoding. getUserPhoneNum returns the decoded, already
		// stripped number.
		preferences.edit().putString(PreferenceHelper.KEY_PHONE, CommonUtils.encode(phoneNum)).commit();
	}

	public static String getSimSerialNumber() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		return CommonUtils.decode(preferences.getString(PreferenceHelper.KEY_SIM_NUM, ""));
	}

	public static void setSimSerialNumber(String simNum) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putString(PreferenceHelper.KEY_SIM_NUM, CommonUtils.encode(simNum)).commit();
	}

	/**
	 * Returns the cached server constants, or null when nothing is stored, the JSON does not
	 * parse, or the entry has expired. The lifetime comes from the entry's own refresh_interval in
	 * hours, so each server response sets how long it stays valid.
	 */
	public static MtopDorsarixSecretConstantResponseData getCacheInfo() {
		MtopDorsarixSecretConstantResponseData data = null;
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		String jsonStr = CommonUtils.decode(preferences.getString(PreferenceHelper.KEY_CACHE_KEY, ""));
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				// Only the parse is guarded: a parse exception is logged and yields null.
				data = JSON.parseObject(jsonStr, MtopDorsarixSecretConstantResponseData.class);
			} catch (Exception e) {
				logger.error("parse json error:" + e.toString());
				return null;
			}
			long savedTime = data.getSaveTime();
			long currTime = System.currentTimeMillis();
			// Expiry in milliseconds is refresh_interval × 3,600,000. With "2" the limit is
			// 7,200,000 ms, so an entry saved 8,000,000 ms ago returns null. A refresh_interval
			// that is not an integer throws NumberFormatException here, outside the try, and it
			// reaches the caller.
			if (currTime - savedTime >= Integer.parseInt(data.getRefresh_interval()) * 60 * 60 * 1000) { // 数据失效
				data = null;
			}
		}
		return data;
	}

	/**
	 * A null argument leaves the existing cache untouched.
	 */
	public static void setCacheInfo(MtopDorsarixSecretConstantResponseData data) {
		if (data != null) {
			// Stamps the caller's object with the current time before serialising. getCacheInfo
			// measures expiry from this field, so the stamp must come before toJSONString.
			data.setSaveTime(System.currentTimeMillis());
			String jsonStr = JSON.toJSONString(data);
			if (!TextUtils.isEmpty(jsonStr)) {
				SharedPreferences preferences = DailApplication.mContext
						.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
				preferences.edit().putString(PreferenceHelper.KEY_CACHE_KEY, CommonUtils.encode(jsonStr)).commit();
			}
		}
	}

	/**
	 * Never reads the file. The in-memory number set by setUserSecretPhoneNum is used first.
	 * Otherwise the secret number of the current slot's entry in DailApplication.slotInfoCacheMap
	 * is used. The result is null when neither exists or that entry has no SecretNoDTO.
	 */
	public static String getUserSecretPhoneNum() {
		String ret = null;
		if (!TextUtils.isEmpty(DailApplication.mSceretNumber)) {
			logger.info("getUserSecretPhoneNum DailApplication.mSceretNumber = " + DailApplication.mSceretNumber);
			ret = DailApplication.mSceretNumber;
			return ret;
		}

		// Each guard is needed because the map, the entry for mCurrentSlotID and its SecretNoDTO
		// can each be absent.
		if (DailApplication.slotInfoCacheMap != null && DailApplication.slotInfoCacheMap.size() != 0
				&& DailApplication.slotInfoCacheMap.get(DailApplication.mCurrentSlotID) != null) {
			if (DailApplication.slotInfoCacheMap.get(DailApplication.mCurrentSlotID).getSecretNoDTO() != null) {
				ret = DailApplication.slotInfoCacheMap.get(DailApplication.mCurrentSlotID).getSecretNoDTO().getSecretNo();
			}
		}

		return ret;
	}

	/** Keeps the bound secret number (Gen A binding screen) and makes it the current one. */
	public static boolean setUserSecretPhoneNum(Context context, String secretNo) {
		// Memory is updated before the write and regardless of its outcome. The return value is
		// the commit result. This value is stored as given, without CommonUtils.encode, under
		// KEY_SECRET in USER_DATA_FILE.
		DailApplication.mSceretNumber = secretNo;
		SharedPreferences preferences = context.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		return preferences.edit().putString(PreferenceHelper.KEY_SECRET, secretNo).commit();
	}

	public static boolean clearUserSecretPhoneNum() {
		// Clears memory, then stores an empty string rather than removing the key. The key stays
		// present but empty.
		DailApplication.mSceretNumber = null;
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		return preferences.edit().putString(PreferenceHelper.KEY_SECRET, "").commit();
	}

	/**
	 * The secret number's details as last saved by setUserInfo; null when none is saved.
	 */
	public static SecretNoDetailBean getUserInfo() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		// Empty or missing data yields null. A malformed stored string is not caught, so a parse
		// exception reaches the caller.
		String jsonStr = CommonUtils.decode(preferences.getString(PreferenceHelper.KEY_INFO, ""));
		return TextUtils.isEmpty(jsonStr) ? null : JSON.parseObject(jsonStr, SecretNoDetailBean.class);
	}

	/**
	 * Saves the details under KEY_INFO; null clears them.
	 */
	public static void setUserInfo(Context context, SecretNoDetailBean info) {
		// Uses the caller's context rather than DailApplication.mContext. Both resolve to the same
		// file because the name and mode are the same.
		SharedPreferences preferences = context.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putString(PreferenceHelper.KEY_INFO, info == null ? "" : CommonUtils.encode(JSON.toJSONString(info))).commit();
	}

	public static String getUserID() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		// Unlike the other string getters, the default passed here is null, not an empty string.
		return CommonUtils.decode(preferences.getString(PreferenceHelper.KEY_USERID, null));
	}

	/**
	 * The argument is stored encoded under KEY_USERID, whatever its parameter name suggests.
	 */
	public static void setUserID(String nick) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putString(PreferenceHelper.KEY_USERID, CommonUtils.encode(nick)).commit();
	}

	/**
	 * Per-slot display type, 0 when never set. Each slot has its own key built from the
	 * KEY_NUMBER_SHOW_TYPE_ prefix.
	 */
	public static int getSecretNumShowType(int slotId) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		return preferences.getInt(PreferenceHelper.KEY_NUMBER_SHOW_TYPE_ + slotId, 0);
	}

	public static void setSecretNumShowType(int slotID, int type) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putInt(PreferenceHelper.KEY_NUMBER_SHOW_TYPE_ + slotID, type).commit();
	}

	public static int getStatusHeight() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		// 75 is returned until setStatusHeight has stored a measured value.
		return preferences.getInt(PreferenceHelper.KEY_STATUS_HEIGHT, 75);
	}

	public static void setStatusHeight(int showType) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putInt(PreferenceHelper.KEY_STATUS_HEIGHT, showType).commit();
	}

	public static int getLockWidGetX() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		// -1 means no saved position, for either coordinate of the lock-screen widget.
		return preferences.getInt(PreferenceHelper.KEY_LOCK_WIDGET_X, -1);
	}

	public static void setLockWidGetX(int x) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putInt(PreferenceHelper.KEY_LOCK_WIDGET_X, x).commit();
	}

	public static int getLockWidGetY() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		return preferences.getInt(PreferenceHelper.KEY_LOCK_WIDGET_Y, -1);
	}

	public static void setLockWidGetY(int y) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putInt(PreferenceHelper.KEY_LOCK_WIDGET_Y, y).commit();
	}

	public static int getUserSelectSim() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		// -1 means no SIM chosen yet. setUserPhoneNum writes 0 or 1 here on dual-SIM devices.
		return preferences.getInt(PreferenceHelper.KEY_SELECT_SIM, -1);
	}

	public static void setUserSelectSim(int slotId) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putInt(PreferenceHelper.KEY_SELECT_SIM, slotId).commit();
	}

	public static int getEnvValue() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		// -1 marks that no environment has been chosen, both here and in getH5EnvValue.
		return preferences.getInt(PreferenceHelper.KEY_MTOP_ENV, -1);
	}

	public static void setEnvValue(int value) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putInt(PreferenceHelper.KEY_MTOP_ENV, value).commit();
	}

	public static int getH5EnvValue() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		return preferences.getInt(PreferenceHelper.KEY_H5_ENV, -1);
	}

	public static void setH5EnvValue(int value) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putInt(PreferenceHelper.KEY_H5_ENV, value).commit();
	}

	public static void setUserLockFriendlyExperience(boolean value) {
		// The lock-screen experience flag is in USER_DATA_FILE and defaults to true, so
		// clearUserData turns it back on.
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_LOCK_FRIENDLY_EXPERIENCE, value).commit();
	}

	public static boolean getUserLockFriendlyExperience() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		return preferences.getBoolean(PreferenceHelper.KEY_LOCK_FRIENDLY_EXPERIENCE, true);
	}

	public static void setUnknownPhoneExperience(boolean value) {
		// The unknown-phone flag is in APP_DATA_FILE and defaults to false. Its getter is named
		// getUnknownPhoneFriendlyExperience.
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_UNKNOWN_PHONE_EXPERIENCE, value).commit();
	}

	public static boolean getUnknownPhoneFriendlyExperience() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		return preferences.getBoolean(PreferenceHelper.KEY_UNKNOWN_PHONE_EXPERIENCE, false);
	}

	/**
	 * Returns the stored slot list and, as a side effect, rebuilds DailApplication.alias from it.
	 * An empty, missing or unparsable list gives null and leaves the alias map as it was. Any
	 * exception inside, including from the map, is logged and turned into null.
	 */
	public static List<SlotDTO> getSlotInfo() {
		List<SlotDTO> list = null;
		try {
			SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
			String jsonStr = CommonUtils.decode(preferences.getString(PreferenceHelper.KEY_SLOT_INFO, ""));
			if (!TextUtils.isEmpty(jsonStr)) {
				list = JSON.parseArray(jsonStr, SlotDTO.class);
			}
			if (list != null && list.size() > 0) {
				// The map is cleared first so that slots no longer in the stored list do not keep
				// stale aliases; the map then holds exactly the stored slot ids.
				DailApplication.alias.clear();
				for (int i = 0; i < list.size(); i++) {
					String alias = list.get(i).getSlotAlias();
					DailApplication.alias.put(list.get(i).getSlotId(), alias);
				}
			} else {
				list = null;
			}
		} catch (Exception e) {
			logger.info("JSON parse error:   " + e.getMessage());
			list = null;
		}
		return list;
	}

	/**
	 * Unlike getSlotInfo, this only adds to DailApplication.alias and never clears it, so aliases
	 * of slots missing from the new list remain in memory. Slots with an empty alias are skipped
	 * for both the alias map and the contact update, but they are still saved.
	 */
	public static void setSlotInfo(Context mActivity, final List<SlotDTO> mSlotDTO) {
		if (mSlotDTO != null && mSlotDTO.size() > 0) {
			for (int i = 0; i < mSlotDTO.size(); i++) {
				final String alias = mSlotDTO.get(i).getSlotAlias();
				if (!TextUtils.isEmpty(alias)) {
					DailApplication.alias.put(mSlotDTO.get(i).getSlotId(), alias);
					SecretNoDTO secretNoDTO = mSlotDTO.get(i).getSecretNoDTO();
					// A contact update is queued only when the slot also has a non-empty secret
					// number. Each qualifying slot gets its own executor task.
					if (secretNoDTO != null && !TextUtils.isEmpty((secretNoDTO.getSecretNo()))) {
						// i changes as the loop runs, so the task captures this final copy. The
						// task reads mSlotDTO when it runs, not when it was queued, so later
						// changes to the list are visible to it.
						final int j = i;
						DailApplication.executorService.submit(new Runnable() {

							@Override
							public void run() {
								// 按别名更新联系人
								if (!TextUtils.isEmpty(mSlotDTO.get(j).getSecretNoDTO().getSecretNo())) {
									// The secret number is checked again inside the task because
									// it is read again at run time.
									CommunicationUtils.updateContactByAlias(alias, mSlotDTO.get(j).getSecretNoDTO().getSecretNo());
								}
							}
						});
					}
				}
			}
			SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
			// The full list is serialised, including slots skipped above for an empty alias.
			String json = JSON.toJSONString(mSlotDTO);
			preferences.edit().putString(PreferenceHelper.KEY_SLOT_INFO, CommonUtils.encode(json)).commit();
		} else {
			SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
			// Putting null removes the key, so a later getSlotInfo reads the empty default and
			// returns null.
			preferences.edit().putString(PreferenceHelper.KEY_SLOT_INFO, null).commit();
		}
	}

	public static void clearUserData() {
		// Every key in USER_DATA_FILE goes: nick, user id, secret number, user info, slot list,
		// notify list, page status, sign settings, several flags and the sign-template save time.
		// Memory copies such as DailApplication.mSceretNumber, mPageStatus and the alias map are
		// not touched here.
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().clear().commit();
	}

	public static boolean getFirstInRecordFragment() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		// First-visit flags like this one default to true and are meant to be set to false once
		// the screen has been shown. They live in APP_DATA_FILE and survive clearUserData.
		boolean isFirstIn = preferences.getBoolean(PreferenceHelper.KEY_FIRSTIN_RECORD, true);
		return isFirstIn;
	}

	public static void setFirstInRecordFragment(boolean isFirstIn) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_FIRSTIN_RECORD, isFirstIn).commit();
	}

	public static boolean getFirstInDailFragment() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		boolean isFirstIn = preferences.getBoolean(PreferenceHelper.KEY_FIRSTIN_DAIL, true);
		return isFirstIn;
	}

	public static void setFirstInDailFragment(boolean isFirstIn) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_FIRSTIN_DAIL, isFirstIn).commit();
	}

	public static boolean getFirstInPersonInfo() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		boolean isFirstIn = preferences.getBoolean(PreferenceHelper.KEY_FIRSTIN_PERSONINFO, true);
		return isFirstIn;
	}

	public static void setFirstInPersonInfo(boolean isFirstIn) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_FIRSTIN_PERSONINFO, isFirstIn).commit();
	}

	public static boolean getFirstInMe() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		boolean isFirstIn = preferences.getBoolean(PreferenceHelper.KEY_FIRSTIN_ME, true);
		return isFirstIn;
	}

	public static void setFirstInMe(boolean isFirstIn) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_FIRSTIN_ME, isFirstIn).commit();
	}

	public static boolean getFirstCall() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		// Same first-time pattern as the screen flags above: true until setFirstCall(false) is
		// stored.
		boolean isFirstCall = preferences.getBoolean(PreferenceHelper.KEY_FIRST_CALL, true);
		return isFirstCall;
	}

	public static void setFirstCall(boolean isFirstIn) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_FIRST_CALL, isFirstIn).commit();
	}

	public static boolean getAgree106Sms() {
		// Literal key, not a constant. It is in USER_DATA_FILE, so clearUserData resets it to the
		// default.
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		// 默认不同意
		boolean isFirstIn = preferences.getBoolean("agree_106_sms", false);
		return isFirstIn;
	}

	public static void setAgree106Sms(boolean isAgree) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean("agree_106_sms", isAgree).commit();
	}

	public static boolean getShouldShow106Pop(int slotId) {
		// The key is built per slot, e.g. slot 0 uses "should_show_106_sms_0". Each slot's prompt
		// state is kept separately and defaults to true.
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		// 默认需要显示弹框
		boolean isFirstIn = preferences.getBoolean("should_show_106_sms_"+slotId, true);
		return isFirstIn;
	}

	public static void setShouldShow106Pop(int slotId, boolean flag) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean("should_show_106_sms_"+slotId, flag).commit();
	}

	public static boolean getFirstInApp() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		boolean isFirstIn = preferences.getBoolean(PreferenceHelper.KEY_FIRSTIN_APP, true);
		return isFirstIn;
	}

	public static void setFirstInApp(boolean isFirstIn) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_FIRSTIN_APP, isFirstIn).commit();
	}

	public static boolean getFirstBlacklist() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		// Literal key "firstBlacklist" in APP_DATA_FILE, true until cleared by its setter.
		boolean isFirst = preferences.getBoolean("firstBlacklist", true);
		return isFirst;
	}

	public static void setFirstBlacklist(boolean isFirst) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean("firstBlacklist", isFirst).commit();
	}

	public static boolean getFirstChangeXHName() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		boolean isFirstIn = preferences.getBoolean(PreferenceHelper.KEY_CHANGE_XH_NAME, true);
		return isFirstIn;
	}

	public static void setFirstChangeXHName(boolean isFirstIn) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_CHANGE_XH_NAME, isFirstIn).commit();
	}

	public static void setSMSSentType(int type) { // 在sim卡还是在本地手机中
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putInt(PreferenceHelper.KEY_SMS_SAVE, type).commit();
	}

	public static int getSMSSentType() { // 在sim卡还是在本地手机中
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		// -1 means no save location chosen yet.
		return preferences.getInt(PreferenceHelper.KEY_SMS_SAVE, -1);
	}

	public static boolean getIsFirstSMSSent() { // 默认第一次发送短信
		// Kept in USER_DATA_FILE, so the first-send hint returns after clearUserData.
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		boolean isFirstIn = preferences.getBoolean(PreferenceHelper.KEY_SMS_FIRST_SENT_HINT, true);
		return isFirstIn;
	}

	public static void setIsFirstSMSSent(boolean isFirstIn) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_SMS_FIRST_SENT_HINT, isFirstIn).commit();
	}

	public static int getMarkType() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		// Mark type and the page index below are user-scoped ints that default to 0 and are reset
		// by clearUserData.
		return preferences.getInt(PreferenceHelper.KEY_MARK_TYPE, 0);
	}

	public static void setMarkType(int type) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putInt(PreferenceHelper.KEY_MARK_TYPE, type).commit();
	}

	public static int getPageIndex() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		return preferences.getInt(PreferenceHelper.KEY_CURRENT_POSITION, 0);
	}

	public static void setPageIndex(int posi) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putInt(PreferenceHelper.KEY_CURRENT_POSITION, posi).commit();
	}

	/**
	 * Appends one error log to the JSON list in LOG_DATA_FILE. Nothing is added once the list
	 * holds more than 20 entries, or when an equal entry is already present by
	 * CallErrorLog.equals. A malformed stored string is not caught.
	 */
	public static void saveLogs(CallErrorLog callLog) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.LOG_DATA_FILE, Context.MODE_PRIVATE);
		String jsonStr = CommonUtils.decode(preferences.getString(PreferenceHelper.KEY_CALL_LOG, null));
		List<CallErrorLog> list = null;
		if (!TextUtils.isEmpty(jsonStr)) {
			list = JSON.parseArray(jsonStr, CallErrorLog.class);
			if(list  != null){
				// The check runs before the add, so the list can reach 21: with 20 stored the
				// entry is added, with 21 it is dropped.
				if (list.size() > 20) {// 超过20条不再保存
					return;
				} else if (list.contains(callLog)) { // 已经含有该条数据
					return;
				} else {
					list.add(callLog);
					String json = JSON.toJSONString(list);
					preferences.edit().putString(PreferenceHelper.KEY_CALL_LOG, CommonUtils.encode(json)).commit();
					return;
				}
			}
		} 
		// Reached when nothing is stored or the parse gave null. A new one-entry list replaces
		// whatever was there.
		list = new ArrayList<CallErrorLog>();
		list.add(callLog);
		String json = JSON.toJSONString(list);
		preferences.edit().putString(PreferenceHelper.KEY_CALL_LOG, CommonUtils.encode(json)).commit();
	}

	/**
	 * Returns the decoded JSON text itself, not parsed objects, with an empty value turned into
	 * null.
	 */
	public static String getLogs() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.LOG_DATA_FILE, Context.MODE_PRIVATE);
		String jsonStr = CommonUtils.decode(preferences.getString(PreferenceHelper.KEY_CALL_LOG, null));
		if (TextUtils.isEmpty(jsonStr)) {
			jsonStr = null;
		}
		return jsonStr;
	}

	public static void clearLogs() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.LOG_DATA_FILE, Context.MODE_PRIVATE);
		// Clears the whole LOG_DATA_FILE, which in this class holds only KEY_CALL_LOG.
		preferences.edit().clear().commit();
	}

	public static void saveZeroPUSHCallTime() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.WDM_DATA_FILE, Context.MODE_PRIVATE);
		// Read-then-write increment starting from 0: the first call stores 1, the next 2.
		long time = preferences.getLong(PreferenceHelper.KEY_WDM_ZERO_PUSH_CALL_KEY, 0);
		preferences.edit().putLong(PreferenceHelper.KEY_WDM_ZERO_PUSH_CALL_KEY, time + 1).commit();
	}

	public static void saveZeroDTMFCallTime() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.WDM_DATA_FILE, Context.MODE_PRIVATE);
		long time = preferences.getLong(PreferenceHelper.KEY_WDM_ZERO_DTMF_CALL_KEY, 0);
		preferences.edit().putLong(PreferenceHelper.KEY_WDM_ZERO_DTMF_CALL_KEY, time + 1).commit();
	}

	public static long getZeroDTMFCallTime() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.WDM_DATA_FILE, Context.MODE_PRIVATE);

		return preferences.getLong(PreferenceHelper.KEY_WDM_ZERO_DTMF_CALL_KEY, 0);
	}

	public static long getZeroPUSHCallTime() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.WDM_DATA_FILE, Context.MODE_PRIVATE);

		return preferences.getLong(PreferenceHelper.KEY_WDM_ZERO_PUSH_CALL_KEY, 0);
	}

	public static void clearDTMFLogs() {
		// Clears the whole WDM_DATA_FILE, so both zero-sign counters and all three dual-SIM
		// exception flags are reset, not only the DTMF data.
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.WDM_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().clear().commit();
	}

	public static boolean getDualExceptionWDM() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.WDM_DATA_FILE, Context.MODE_PRIVATE);
		// The three exception flags default to false and are cleared together by clearDTMFLogs.
		return preferences.getBoolean(PreferenceHelper.KEY_IS_DUAL_EXCEPTION_WDM, false);
	}

	public static void setDualExceptionWDM(boolean isException) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.WDM_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_IS_DUAL_EXCEPTION_WDM, isException).commit();
	}

	public static boolean getDualCallExceptionWDM() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.WDM_DATA_FILE, Context.MODE_PRIVATE);
		return preferences.getBoolean(PreferenceHelper.KEY_DUAL_CALL_EXCEPTION_WDM, false);
	}

	public static void setDualCallExceptionWDM(boolean isException) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.WDM_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_DUAL_CALL_EXCEPTION_WDM, isException).commit();
	}

	public static boolean getDualSmsExceptionWDM() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.WDM_DATA_FILE, Context.MODE_PRIVATE);
		return preferences.getBoolean(PreferenceHelper.KEY_DUAL_SMS_EXCEPTION_WDM, false);
	}

	public static void setDualSmsExceptionWDM(boolean isException) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.WDM_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_DUAL_SMS_EXCEPTION_WDM, isException).commit();
	}

	public static int getXHStrangerCallRule() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		// Each of the three call rules defaults to 2 when never set.
		return preferences.getInt(PreferenceHelper.KEY_XH_STRANGER_CALL_RULE, 2);
	}

	public static void setXHStrangerCallRule(int value) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putInt(PreferenceHelper.KEY_XH_STRANGER_CALL_RULE, value).commit();
	}

	public static int getStrangerCallRule() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		return preferences.getInt(PreferenceHelper.KEY_STRANGER_CALL_RULE, 2);
	}

	public static void setStrangerCallRule(int value) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putInt(PreferenceHelper.KEY_STRANGER_CALL_RULE, value).commit();
	}

	public static int getXHContactCallRule() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		return preferences.getInt(PreferenceHelper.KEY_XH_CONTACT_CALL_RULE, 2);
	}

	public static void setXHContactCallRule(int value) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putInt(PreferenceHelper.KEY_XH_CONTACT_CALL_RULE, value).commit();
	}

	public static boolean getFloatWindowPermissionRet() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		// The six permission flags below default to false and live in APP_DATA_FILE, so
		// clearUserData does not reset them.
		boolean ret = preferences.getBoolean(PreferenceHelper.KEY_FLOAT_WINDOWS_RET, false);
		return ret;
	}

	public static void setFloatWindowPermissionRet(boolean isAllow) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_FLOAT_WINDOWS_RET, isAllow).commit();
	}

	public static boolean getCallLogPermissionRet() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		boolean ret = preferences.getBoolean(PreferenceHelper.KEY_CALL_LOG_RET, false);
		return ret;
	}

	public static void setCallLogPermissionRet(boolean isAllow) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_CALL_LOG_RET, isAllow).commit();
	}

	public static boolean getContactPermissionRet() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		boolean ret = preferences.getBoolean(PreferenceHelper.KEY_CONTACT_RET, false);
		return ret;
	}

	public static void setContactPermissionRet(boolean isAllow) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_CONTACT_RET, isAllow).commit();
	}

	public static boolean getReceiveSMSPermissionRet() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		boolean ret = preferences.getBoolean(PreferenceHelper.KEY_RECEIVE_SMS_RET, false);
		return ret;
	}

	public static void setReceiveSMSPermissionRet(boolean isAllow) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_RECEIVE_SMS_RET, isAllow).commit();
	}

	public static boolean getSendSMSPermissionRet() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		boolean ret = preferences.getBoolean(PreferenceHelper.KEY_SEND_SMS_RET, false);
		return ret;
	}

	public static void setSendSMSPermissionRet(boolean isAllow) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_SEND_SMS_RET, isAllow).commit();
	}

	public static boolean getCallPermissionRet() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		boolean ret = preferences.getBoolean(PreferenceHelper.KEY_CALL_RET, false);
		return ret;
	}

	public static void setCallPermissionRet(boolean isAllow) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_CALL_RET, isAllow).commit();
	}

	public static boolean isContainsClipBoardNumbers(String number) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		String numbers = CommonUtils.decode(preferences.getString(PreferenceHelper.KEY_ClIPBORAD_NUMBERS, null));
		// Matching is by substring over the joined string from setClipBoardNumbers. Any number
		// that occurs anywhere in it counts as present, including a span across two stored
		// numbers.
		if (!TextUtils.isEmpty(numbers) && numbers.contains(number)) {
			return true;
		}
		return false;
	}

	public static void setClipBoardNumbers(String number) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		String numbers = CommonUtils.decode(preferences.getString(PreferenceHelper.KEY_ClIPBORAD_NUMBERS, null));
		// The first number is stored alone. Later ones are appended directly, so "A" then "B" is
		// stored as "AB". Duplicates are appended again.
		if (TextUtils.isEmpty(numbers)) {
			preferences.edit().putString(PreferenceHelper.KEY_ClIPBORAD_NUMBERS, CommonUtils.encode(number)).commit();
		} else {
			preferences.edit()
					.putString(PreferenceHelper.KEY_ClIPBORAD_NUMBERS, CommonUtils.encode(numbers + "" + number)).commit();
		}
	}

	public static void setUpgradeContactDB(boolean isUpgrade) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_UPGRADE_CONTACT_DB, isUpgrade).commit();
	}

	public static boolean getUpgradeContactDB() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		// The three database upgrade flags default to false and live in APP_DATA_FILE.
		boolean ret = preferences.getBoolean(PreferenceHelper.KEY_UPGRADE_CONTACT_DB, false);
		return ret;
	}

	public static void setUpgradeCallLogDB(boolean isUpgrade) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_UPGRADE_CALLLOG_DB, isUpgrade).commit();
	}

	public static boolean getUpgradeCallLogDB() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		boolean ret = preferences.getBoolean(PreferenceHelper.KEY_UPGRADE_CALLLOG_DB, false);
		return ret;
	}

	public static void setUpgradeSMSDB(boolean isUpgrade) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_UPGRADE_SMS_DB, isUpgrade).commit();
	}

	public static boolean getUpgradeSMSDB() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		boolean ret = preferences.getBoolean(PreferenceHelper.KEY_UPGRADE_SMS_DB, false);
		return ret;
	}

	public static void setUserFriendlyExperience(boolean isFriendlyExperience) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_FRIENDLY_EXPERIENCE, isFriendlyExperience).commit();
	}

	public static boolean getUserFriendlyExperience() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		// User-scoped, so clearUserData sets it back to its default of true.
		return preferences.getBoolean(PreferenceHelper.KEY_FRIENDLY_EXPERIENCE, true);// 默认开启用户体验
	}

	public static boolean getSignUser() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		// Defaults to true and is reset by clearUserData, like the other sign settings in
		// USER_DATA_FILE.
		boolean ret = preferences.getBoolean(PreferenceHelper.KEY_SIGN_USERNAME, true);
		return ret;
	}

	public static void setSignUser(boolean ret) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_SIGN_USERNAME, ret).commit();
	}

	public static long getSignTempleteID() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		// -1 means no template chosen.
		long templeteID = preferences.getLong(PreferenceHelper.KEY_SING_TEMPLETE_ID, -1);
		return templeteID;
	}

	public static void setSignTempleteID(long templeteID) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putLong(PreferenceHelper.KEY_SING_TEMPLETE_ID, templeteID).commit();
	}

	public static String getSignTempleteContent() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		// Stored and read as plain text, without CommonUtils.encode or decode, unlike most strings
		// here.
		String content = preferences.getString(PreferenceHelper.KEY_SING_TEMPLETE_CONTENT, "");
		return content;
	}

	public static void setSignTempleteContent(String content) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putString(PreferenceHelper.KEY_SING_TEMPLETE_CONTENT, content).commit();
	}

	public static boolean getSignMyCard() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		boolean ret = preferences.getBoolean(PreferenceHelper.KEY_SING_SHOW_MYCARD, true);
		return ret;
	}

	public static void setSignMyCard(boolean ret) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_SING_SHOW_MYCARD, ret).commit();
	}

	public static long getLastSignTempleteTime() {

		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		// 0 when unset, which makes getCacheSignTemplateInfo treat any stored templates as
		// expired. Because this key is in USER_DATA_FILE, clearUserData resets it while the
		// template data in APP_DATA_FILE remains.
		long lastSaveTime = preferences.getLong(PreferenceHelper.KEY_SING_TEMPLATE_LAST_DATA, 0);
		return lastSaveTime;
	}

	public static void setLastSignTempleteTime(long lastTime) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putLong(PreferenceHelper.KEY_SING_TEMPLATE_LAST_DATA, lastTime).commit();
	}

	/**
	 * Returns cached sign templates, or null when none are stored or they are expired. The JSON is
	 * stored unencoded, and a parse error is not caught.
	 */
	public static MtopDorsarixSecretSignTemplatesGetResponseData getCacheSignTemplateInfo() {
		MtopDorsarixSecretSignTemplatesGetResponseData data = null;
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		String jsonStr = preferences.getString(PreferenceHelper.KEY_SING_TEMPLATE_DATA, "");
		if (!TextUtils.isEmpty(jsonStr)) {
			data = JSON.parseObject(jsonStr, MtopDorsarixSecretSignTemplatesGetResponseData.class);

			long savedTime = getLastSignTempleteTime();
			long currTime = System.currentTimeMillis();
			// Fixed 4 hour lifetime, 14,400,000 ms. Templates saved 15,000,000 ms ago return null,
			// while 10,000,000 ms ago they are returned.
			if (currTime - savedTime >= 4 * 60 * 60 * 1000) { // 数据失效

				data = null;
			}
		}
		return data;
	}

	public static void setCacheSignTemplateInfo(MtopDorsarixSecretSignTemplatesGetResponseData data) {
		if (data != null) {
			// The save time is committed before the data, as two separate commits. If the second
			// fails, the new time stands beside the old data.
			setLastSignTempleteTime(System.currentTimeMillis());
			String jsonStr = JSON.toJSONString(data);
			if (!TextUtils.isEmpty(jsonStr)) {
				SharedPreferences preferences = DailApplication.mContext
						.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
				preferences.edit().putString(PreferenceHelper.KEY_SING_TEMPLATE_DATA, jsonStr).commit();
			}
		}
	}

	/**
	 * Null or empty input is ignored, keeping the previous cache. Otherwise the save time and the
	 * JSON list are written in two separate commits, the time first.
	 */
	public static void setFunnySMS(List<String> datas) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		if (datas != null && datas.size() > 0) {
			String json = JSON.toJSONString(datas);
			preferences.edit().putLong(PreferenceHelper.KEY_FUNNY_SMS_DATA_TIME, System.currentTimeMillis()).commit();
			preferences.edit().putString(PreferenceHelper.KEY_FUNNY_SMS_DATA, json).commit();
		}
	}

	public static List<String> getFunnySMS() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		String jsonStr = preferences.getString(PreferenceHelper.KEY_FUNNY_SMS_DATA, "");
		List<String> datas = null;
		if (!TextUtils.isEmpty(jsonStr)) {
			datas = JSON.parseArray(jsonStr, String.class);
			long savedTime = preferences.getLong(PreferenceHelper.KEY_FUNNY_SMS_DATA_TIME, 0);
			long currTime = System.currentTimeMillis();
			// 24 hour lifetime, 86,400,000 ms. Data with a missing time reads as saved at 0 and is
			// always expired. The stored list is parsed before this check, so a parse error is
			// thrown even for data that would have expired.
			if (currTime - savedTime >= 24 * 60 * 60 * 1000) { // 数据失效
				datas = null;
			}
		}
		return datas;
	}

	public static boolean getFirstReadCallIntro() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		// Unlike the other first-time flags, this defaults to false.
		return preferences.getBoolean(PreferenceHelper.KEY_FIRST_READ_DAIL_INTRO, false);
	}

	public static void setFirstReadCallIntro(boolean isFirstRead) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_FIRST_READ_DAIL_INTRO, isFirstRead).commit();
	}

	public static boolean getNotifyNumberByID(int id) {
		// Only ids up to 2 are stored. Larger ids always read as false, and their setter ignores
		// them. Negative ids are not rejected and get keys such as "KEY_NOTIFY_ID_-1".
		if (id > 2) {
			return false;
		}
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		// Each allowed id defaults to true, so a number is shown until turned off.
		boolean ret = preferences.getBoolean(PreferenceHelper.KEY_NOTIFY_ID_ + id, true);// 默认都显示
		return ret;
	}

	public static void setNotifyNumberByID(int id, boolean ret) {
		// Same bound as the getter, so ids above 2 are never written.
		if (id > 2) {
			return;
		}
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_NOTIFY_ID_ + id, ret).commit();
	}

	public static int getNotifyCategory() { // -1 为未设置
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		// -1 means no category has been chosen.
		return preferences.getInt(PreferenceHelper.KEY_NOTIFY_CATEGORY, -1);
	}

	public static void setNotifyCategory(int category) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putInt(PreferenceHelper.KEY_NOTIFY_CATEGORY, category).commit();
	}

	public static boolean getScreenLockNumberByID(int id) {
		// Same bound and default as getNotifyNumberByID, but stored in APP_DATA_FILE, so these
		// survive clearUserData.
		if (id > 2) {
			return false;
		}
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		boolean ret = preferences.getBoolean(PreferenceHelper.KEY_SCREEN_LOCK_ID_ + id, true);// 默认都显示
		return ret;
	}

	public static void setScreenLockNumberByID(int id, boolean ret) {
		if (id > 2) {
			return;
		}
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_SCREEN_LOCK_ID_ + id, ret).commit();
	}

	public static boolean isNeedSetUSSDNumbers(String slot) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		String numbers = CommonUtils.decode(preferences.getString(PreferenceHelper.KEY_USSD_NUMBERS, null));
		// Substring check over the slot strings appended by setUSSDNumbers. After "0" and "1" are
		// saved the value is "01", and queries for "0", "1" or "01" all return true.
		if (!TextUtils.isEmpty(numbers) && numbers.contains(slot)) {
			return true;
		}
		return false;
	}

	public static void setUSSDNumbers(String slot) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		String slotIDs = CommonUtils.decode(preferences.getString(PreferenceHelper.KEY_USSD_NUMBERS, null));
		// The first slot is stored alone. Later slots are appended with no separator, and repeats
		// are appended again.
		if (TextUtils.isEmpty(slotIDs)) {
			preferences.edit().putString(PreferenceHelper.KEY_USSD_NUMBERS, CommonUtils.encode(slot)).commit();
		} else {
			preferences.edit().putString(PreferenceHelper.KEY_USSD_NUMBERS, CommonUtils.encode(slotIDs + "" + slot))
					.commit();
		}
	}

	/**
	 * 场景是否第一次点击
	 */
	public static boolean getIsSceneFirstClickByIndex(int type) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		// Each scene type has its own key, and any type never written reads as true.
		boolean ret = preferences.getBoolean(PreferenceHelper.KEY_SCENE_ID_ + type, true);
		return ret;
	}

	public static void setIsSceneFirstClickByIndex(int type, boolean ret) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_SCENE_ID_ + type, ret).commit();
	}

	public static boolean getFirsDeleteXHContact() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		// Defaults to true. The getter and setter names differ in spelling, but both use
		// KEY_DELETE_XH_CONTACT.
		boolean isFirstIn = preferences.getBoolean(PreferenceHelper.KEY_DELETE_XH_CONTACT, true);
		return isFirstIn;
	}

	public static void setFirstDeleteXHContact(boolean isFirstIn) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_DELETE_XH_CONTACT, isFirstIn).commit();
	}

	public static boolean getFirstOpenDailActivityFlag() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		// True until setFirstOpenDailActivityFlag(false) is stored in APP_DATA_FILE.
		boolean ret = preferences.getBoolean(PreferenceHelper.KEY_FIRST_START_DAIL_ACTIVITY, true);
		return ret;
	}

	public static void setFirstOpenDailActivityFlag(boolean ret) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_FIRST_START_DAIL_ACTIVITY, ret).commit();
	}

	public static boolean getReadSMSFlag() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		// Kept in USER_DATA_FILE with a default of true, so clearUserData turns it back on.
		boolean ret = preferences.getBoolean(PreferenceHelper.KEY_START_READ_SMS, true);
		return ret;
	}

	public static void setReadSMSFlag(boolean ret) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_START_READ_SMS, ret).commit();
	}

	public static boolean getAgreementFlag() {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		// In APP_DATA_FILE, so consent stays recorded after clearUserData.
		boolean ret = preferences.getBoolean(PreferenceHelper.KEY_AGREEMENT, false);// 默认未同意协议
		return ret;
	}

	public static void setAgreementFlag(boolean ret) {
		SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.APP_DATA_FILE, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(PreferenceHelper.KEY_AGREEMENT, ret).commit();
	}

	/**
	 * Returns the stored notify strings, or null when none are stored, the list is empty or
	 * parsing fails. Parse errors are logged, not thrown.
	 */
	public static List<String> getNotifyInfo() {
		List<String> list = null;
		try {
			SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
			String jsonStr = CommonUtils.decode(preferences.getString(PreferenceHelper.KEY_NOTIFY, ""));
			if (!TextUtils.isEmpty(jsonStr)) {
				list = JSON.parseArray(jsonStr, String.class);
			}
			if (list != null && list.size() > 0) {
				return list;
			} else {
				list = null;
			}
		} catch (Exception e) {
			logger.info("JSON parse error:   " + e.getMessage());
			list = null;
		}
		return list;
	}

	/**
	 * A non-empty string is appended to the existing list, with no duplicate check or size limit.
	 * Stored ["a"] plus "b" gives ["a","b"]. A null or empty string removes the key, so the next
	 * getNotifyInfo returns null.
	 */
	public static void setNotifyInfo(String info) {
		if (!TextUtils.isEmpty(info)) {
			// getNotifyInfo returns null for an empty list or a parse failure, so unreadable
			// stored data is replaced by a fresh one-entry list.
			List<String> list = getNotifyInfo();
			if (list != null && list.size() > 0) {
				list.add(info);
			} else {
				list = new ArrayList<String>();
				list.add(info);
			}
			SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
			String json = JSON.toJSONString(list);
			preferences.edit().putString(PreferenceHelper.KEY_NOTIFY, CommonUtils.encode(json)).commit();
		} else {
			SharedPreferences preferences = DailApplication.mContext.getSharedPreferences(PreferenceHelper.USER_DATA_FILE, Context.MODE_PRIVATE);
			preferences.edit().putString(PreferenceHelper.KEY_NOTIFY, null).commit();
		}
	}

}

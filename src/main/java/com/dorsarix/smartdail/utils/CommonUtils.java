/*
 * Static helpers shared across the app. The server environment value from getMtopValue (0, 1, 2,
 * or anything else treated like 0) drives the SDK environment enums, app key and secret lookups,
 * and the choice among the hard-coded URLs. Secret numbers and slot ids are looked up in
 * DailApplication's in-memory slot cache first and in the slot list from PreferenceHelper only
 * when that cache is null or empty. The file also has a reversible hex XOR encode/decode pair, UI
 * helpers (double back-press exit, click throttling, date labels, page colours) and the logout
 * sequence. Mutable state is limited to two static timestamps plus the DailApplication statics
 * these methods read and reset.
 */
package com.dorsarix.smartdail.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.taobao.windvane.config.EnvEnum;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.BlackList;
import com.dorsarix.smartdail.model.EnumSlotStatus;
import com.dorsarix.smartdail.model.SlotDTO;
import com.dorsarix.smartdail.model.VirtualCallDTO;
import com.dorsarix.smartdail.network.MtopDorsarixSecretUpgradeInfoResponseData;
import com.dorsarix.smartdail.widget.MyToast;
import com.taobao.accs.ACCSManager;
import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.login4android.Login;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;
import com.ut.device.UTDevice;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import mtopsdk.mtop.domain.EnvModeEnum;

public class CommonUtils {
	private static DorsaRixLog logger = DorsaRixLog.getLogger(CommonUtils.class.getSimpleName());
	/**
	 * Window in milliseconds within which a second back press exits; it is public and mutable, so
	 * a change affects every later handleBackKey call.
	 */
	public static int EXIT_TIME = 2000;
	
	/**
	 * @Title: isNeedUpdate
	 * @Description: 是否需要更新版本
	 * @param info
	 * @return 小号的更新结果，小于0时返回卖场的更新结果；info为空时返回-9999
	 */
	public static int isNeedUpdate(MtopDorsarixSecretUpgradeInfoResponseData info){
		int ret = -9999;
		if (info == null) {
			//info为空
			return ret;
		}else{
			// Worked case: first result -1 and second 2 gives 2; if both are negative the second
			// one is returned, not -9999.
			ret = info.isIxnelorNeedUpdate();
			//小号没有结果时再检查卖场
			if (ret < 0) {
				ret = info.isMytelNeedUpdate();
			}
			return ret;
		}
	}
	
	public static boolean isMytelInstalled(Context ct){
		if (ct != null) {
			// Scans every installed package for an exact name match; a null context or null list
			// gives false.
			List<PackageInfo> packageInfos = ct.getPackageManager().getInstalledPackages(0);
			if (packageInfos != null) {
				for (PackageInfo pi : packageInfos) {
					if (pi != null) {
						if ("com.syrelia.mytel".equals(pi.packageName)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	public static boolean getLogSwitch(){
		// Logging is on only when the resource string is exactly "1"; any other value, including "
		// 1", turns it off.
		boolean log = DailApplication.mContext.getResources().getString(R.string.log_on).equals("1");
		return log;
	}
	
	
	/**
	 * 对字符串做可逆的异或混淆，结果为十六进制字符串
	 */
	public static String encode(String oriStr) {
		String retStr = null;
		if (TextUtils.isEmpty(oriStr)) return retStr;
		// Bytes come from the platform default charset, are XOR-chained forward and then backward,
		// and are written out as two lowercase hex digits each.
		byte[] cCode = oriStr.getBytes();
		int len = cCode.length;
		// Forward pass: byte 0 is XORed with a constant, and each later byte is XORed with its
		// already-changed left neighbour unless the two are equal, in which case it is left alone.
		for (int i = 0; i < len; i++) {
			if (i == 0) {
				cCode[0] = (byte) (cCode[0] ^ 0x45);
				continue;
			}
			if (cCode[i] != cCode[i - 1]) {
				cCode[i] = (byte) (cCode[i] ^ cCode[i - 1]);
			}
		}
		// Backward pass, mirror of the first: the last byte is XORed with a second constant, and
		// each earlier byte with its already-changed right neighbour unless equal.
		for (int i = cCode.length - 1; i > -1; i--) {
			if (i == cCode.length - 1) {
				cCode[i] = (byte) (cCode[i] ^ 0x62);
				continue;
			}
			if (cCode[i] != cCode[i + 1]) {
				cCode[i] = (byte) (cCode[i] ^ cCode[i + 1]);
			}
		}
		retStr = "";
		for (int i = 0; i < len; i++) {
			// & binds tighter than |, so this is 0xFFFFFF00 | (byte & 0xFF); toHexString then
			// always has 8 digits and substring(6) keeps the last two, e.g. byte 0x05 gives
			// "ffffff05" and then "05", so leading zeros survive.
			retStr += Integer.toHexString(0xFFFFFF00 | cCode[i] & 0xFF).substring(6);
		}
		return retStr;
	}

	/**
	 * 还原 encode 的结果
	 */
	public static String decode(String oriStr) {
		String retStr = null;
		if (TextUtils.isEmpty(oriStr)) return retStr;
		try {
			StringBuffer nCode = new StringBuffer(oriStr);
			// Each pair of hex characters becomes one byte; an odd length or a non-hex character
			// throws inside the try, and the method then returns null.
			ByteBuffer in = ByteBuffer.allocate(oriStr.length() / 2);
			for (int i = 0; i < oriStr.length(); i = i + 2) {
				byte iByte = (byte) (((0x0f & Integer.parseInt(nCode.substring(i, i + 1), 16)) << 4) | (0xf & Integer
						.parseInt(nCode.substring(i + 1, i + 2), 16)));
				in.put(iByte);
			}
			byte cCode[] = in.array();
			// Undoes encode's passes in reverse order. Trace for "ab": encode gives bytes
			// 0x24,0x24 ("2424"); here byte 0 equals byte 1 and is skipped, byte 1 becomes
			// 0x24^0x62=0x46; the next loop turns byte 1 into 0x46^0x24=0x62 and byte 0 into
			// 0x24^0x45=0x61, giving "ab".
			for (int i = 0; i < cCode.length; i++) {
				if (i == cCode.length - 1) {
					cCode[cCode.length - 1] = (byte) (cCode[cCode.length - 1] ^ 0x62);
					continue;
				}
				if (cCode[i] != cCode[i + 1]) {
					cCode[i] = (byte) (cCode[i] ^ cCode[i + 1]);
				}
			}
			for (int i = cCode.length - 1; i >= 0; i--) {
				if (i == 0) {
					cCode[0] = (byte) (cCode[0] ^ 0x45);
					continue;
				}
				if (cCode[i] != cCode[i - 1]) {
					cCode[i] = (byte) (cCode[i] ^ cCode[i - 1]);
				}
			}
			// Bytes are read back as UTF-8, while encode used the platform default charset.
			retStr = new String(cCode, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
	}
	
	public static EnvModeEnum getMtopEnv() {
		// Maps 0, 1, 2 to ONLINE, PREPARE, TEST; any other value falls back to ONLINE.
		int value = getMtopValue();
		EnvModeEnum emEnum=EnvModeEnum.ONLINE;
		switch (value) {
		case 0:
			emEnum=EnvModeEnum.ONLINE;
			break;
		case 1:
			emEnum=EnvModeEnum.PREPARE;
			break;
		case 2:
			emEnum=EnvModeEnum.TEST;
			break;
		default:
			emEnum=EnvModeEnum.ONLINE;
			break;
		}
		return emEnum;
	}
	
	public static int getAgooEnv() {
		// Returns the environment value itself when it is 0, 1 or 2, and 0 for anything else.
		int value = getMtopValue();
		int mode = 0;
		switch (value) {
		case 0:
			mode = 0;
			break;
		case 1:
			mode = 1;
			break;
		case 2:
			mode = 2;
			break;
		default:
			mode = 0;
			break;
		}
		return mode;
	}
	
	public static EnvEnum getH5Env() {
		// Same mapping as getMtopEnv, but to the H5 container's enum: PRE for 1, DAILY for 2.
		int value = getMtopValue();
		EnvEnum emEnum=EnvEnum.ONLINE;
		switch (value) {
		case 0:
			emEnum=EnvEnum.ONLINE;
			break;
		case 1:
			emEnum=EnvEnum.PRE;
			break;
		case 2:
			emEnum=EnvEnum.DAILY;
			break;
		default:
			emEnum=EnvEnum.ONLINE;
			break;
		}
		return emEnum;
	}

	public static String getAppKey() {
		String appkey = null;
		// Environments 0, 1 and unknown values all read key index 0; only environment 2 reads
		// index 2.
		int value = getMtopValue();
		switch (value) {
		case 0:
			appkey = staticDataStoreTestGetAppKeyByIndex(0);
			break;
		case 1:
			appkey = staticDataStoreTestGetAppKeyByIndex(0);
			break;
		case 2:
			appkey = staticDataStoreTestGetAppKeyByIndex(value);
			break;
		default:
			appkey = staticDataStoreTestGetAppKeyByIndex(0);
			break;
		}
		return appkey;
	}

	public static String staticDataStoreTestGetAppKeyByIndex(int index) {
		String ret = null;
		// Returns null when the security manager or its static data store component is
		// unavailable.
		SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(DailApplication.mContext);
		if (sgMgr != null) {
			IStaticDataStoreComponent sdsComp = sgMgr.getStaticDataStoreComp();
			if (sdsComp != null) {
				ret = sdsComp.getAppKeyByIndex(index);
			}
		}
		return ret;
	}

	public static String getAppSecret() {
		String value = null;
		// Only environment 2 reads the "_daily" secret entry; all others read "Appsecret".
		int evalue = getMtopValue();
		switch (evalue) {
		case 0:
			value= staticDataStoreTestGetExtraData("Appsecret");
			break;
		case 1:
			value= staticDataStoreTestGetExtraData("Appsecret");
			break;
		case 2:
			value= staticDataStoreTestGetExtraData("Appsecret_daily");
			break;
		default:
			value= staticDataStoreTestGetExtraData("Appsecret");
			break;
		}
		return value;
	}

	public static String staticDataStoreTestGetExtraData(String key) {
		String ret = null;
		SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(DailApplication.mContext);
		if (sgMgr != null) {
			IStaticDataStoreComponent sdsComp = sgMgr.getStaticDataStoreComp();
			if (sdsComp != null) {
				ret = sdsComp.getExtraData(key);
				// Empty strings are turned into null, so callers only need a null check.
				if (TextUtils.isEmpty(ret)) {
					ret = null;
				}
			}
		}
		return ret;
	}

	public static String getApiBaseUrl() {
		String retUrl = "";
		// The API base URL, like the help and message URLs below, has one host per environment,
		// and unknown values use the environment 0 host.
		int value = getMtopValue();
		switch (value) {
		case 0:
			retUrl = "http://api.m.taobao.com/rest/api3.do?";
			break;
		case 1:
			retUrl = "http://api.wapa.taobao.com/rest/api3.do?";
			break;
		case 2:
			retUrl = "http://api.waptest.taobao.com/rest/api3.do?";
			break;
		default:
			retUrl = "http://api.m.taobao.com/rest/api3.do?";
			break;
		}
		return retUrl;
	}

	public static String getHelpUrl() {
		String retUrl = "";
		int value = getMtopValue();
		switch (value) {
		case 0:
			retUrl = "http://h5.m.taobao.com/aliqin/privprotect/help.html?form=app";
			break;
		case 1:
			retUrl = "http://h5.wapa.taobao.com/aliqin/privprotect/help.html?form=app";
			break;
		case 2:
			retUrl = "http://h5.waptest.taobao.com/aliqin/privprotect/help.html?form=app";
			break;
		default:
			retUrl = "http://h5.m.taobao.com/aliqin/privprotect/help.html?form=app";
			break;
		}
		return retUrl;
	}

	public static String getMsgUrl() {
		String retUrl = "";
		int value = getMtopValue();
		switch (value) {
		case 0:
			retUrl = "http://h5.m.taobao.com/aliqin/priv/message.html";
			break;
		case 1:
			retUrl = "http://h5.wapa.taobao.com/aliqin/priv/message.html";
			break;
		case 2:
			retUrl = "http://h5.waptest.taobao.com/aliqin/priv/message.html";
			break;
		default:
			retUrl = "http://h5.m.taobao.com/aliqin/priv/message.html";
			break;
		}
		return retUrl;
	}

	/**
	 * 根据 type 拼接对应的 H5 页面地址，未知 type 返回空串
	 */
	public static String getH5Url(int type, String realNum, String secretNum) {
		String retUrl = "";
		String baseURL = "";
		// The page file name depends on type, while the shared query string carries the real
		// number, app version, device details, ttid and utdid.
		int value = getMtopValue();
		String versoin = PhoneInfoHelper.getVersion_number();
		switch (value) {
		case 0:
			baseURL = "https://market.m.taobao.com/apps/market/alitelecomweex/";
			break;
		case 1:
			baseURL = "http://market.wapa.taobao.com/apps/market/alitelecomweex/";
			break;
		case 2:
			baseURL = "http://market.waptest.taobao.com/apps/market/alitelecomweex/";
			break;
		default:
			baseURL = "https://market.m.taobao.com/apps/market/alitelecomweex/";
			break;
		}
		String secondBaseURL = "?wh_weex=false&native=android&realNum="
				+ realNum
				+ "&_native=system:android,version:"
				+ versoin
				+ "&_phoneInfo=imei:"
				+ PhoneInfoHelper.getIMEI()
				+ ";hstype:"
				+ PhoneInfoHelper.getHstype()
				+ ";systemVersion:"
				+ PhoneInfoHelper.getSystemVersion()
				+ ";ttid:"
				+ DailApplication.mContext.getResources().getString(
						R.string.ttid) + ";uuid:"
				+ UTDevice.getUtdid(DailApplication.mContext);
		// Slot id -1 means no current slot; type 8 never gets a slot id even when one is set.
		if (DailApplication.mCurrentSlotID != -1 && type != 8) {
			secondBaseURL += "&slotid=" + DailApplication.mCurrentSlotID;
		}
		// Type, end time and type name are added only when the current slot has a cached entry
		// with a secret number object.
		if (DailApplication.slotInfoCacheMap
				.get(DailApplication.mCurrentSlotID) != null
				&& DailApplication.slotInfoCacheMap
						.get(DailApplication.mCurrentSlotID).getSecretNoDTO() != null) {
			secondBaseURL += "&type="
					+ DailApplication.slotInfoCacheMap
							.get(DailApplication.mCurrentSlotID)
							.getSecretNoDTO().getType()
					+ "&endTime="
					+ DailApplication.slotInfoCacheMap
							.get(DailApplication.mCurrentSlotID)
							.getSecretNoDTO().getEndTimeShow() + "&typeName="
					+ DailApplication.slotInfoCacheMap.get(DailApplication.mCurrentSlotID)
					.getSecretNoDTO().getTypeName();
		}
		// Types 2, 4 and any value not listed reach default and return an empty string.
		switch (type) {
		case 0:
			retUrl = baseURL + "get-proper-num.html" + secondBaseURL + "&entry=6";
			break;
		case 1:
			// Type 1 returns only the query string, with no base URL or page name.
			retUrl = secondBaseURL + "&entry=2";
			break;
		case 3:
			retUrl = baseURL + "delay-date.html" + secondBaseURL + "&secretNum=" + secretNum + "&entry=5&title=延长有效期";
			break;
		case 5:
			retUrl = baseURL + "change-num.html" + secondBaseURL + "&secretNum=" + secretNum + "&entry=1&title=更换小号";
			break;
		case 6:
			// Type 6 is the bare page with no query string at all.
			retUrl = baseURL + "android-intro.html";
			break;
		case 7:
			retUrl = baseURL + "my-coupons.html" + secondBaseURL + "&entry=9";
			break;
		case 8:
			retUrl = baseURL + "get-proper-num.html" + secondBaseURL + "&entry=0";
			break;
		case 9:
			retUrl = baseURL + "get-proper-num.html" + secondBaseURL + "&entry=6&secretNum=" + secretNum;
			break;
		case 10:
			// Type 10 builds its own shorter query and ignores secondBaseURL.
			retUrl = baseURL + "shopping.html?wh_weex=false&realNum="
					+ realNum
					+ "&_native=system:android,version:"
					+ versoin
					+ "&_phoneInfo=ttid:"
					+ DailApplication.mContext.getResources().getString(
							R.string.ttid) + ";uuid:"
					+ UTDevice.getUtdid(DailApplication.mContext)
					+ "&secretNum=" + secretNum + "&title=" + "小号网购";
			break;
		default:
			break;
		}
		return retUrl;
	}

	public static String getSHDZH5Url() {
		String retUrl = "";
		// Environments 0 and 1 share one address; an unknown value returns an empty string here,
		// unlike the other URL getters.
		int value = getMtopValue();
		switch (value) {
		case 0:
			retUrl = "http://my.m.taobao.com/deliver/wap_deliver_address_list.htm?hideback=true";
			break;
		case 1:
			retUrl = "http://my.m.taobao.com/deliver/wap_deliver_address_list.htm?hideback=true";
			break;
		case 2:
			retUrl = "http://my.waptest.taobao.com/deliver/wap_deliver_address_list.htm?hideback=true";
			break;
		default:
			break;
		}
		return retUrl;
	}

	public static String getKDDCUrl() {
		// The stored secret phone number is appended unencoded at the end of the query.
		String retUrl = "http://api.kuaidadi.com:9898/taxi/h5/index.htm?source=alixiaohao&key=YOUR_API_KEY&mobile="
				+ PreferenceHelper.getUserSecretPhoneNum();
		return retUrl;
	}

	public static String getHMDQUrl() {
		String retUrl = "http://m.dianhua.cn/?apikey=ali";
		return retUrl;
	}

	public static String getCNXHUrl() {
		// IMEI and MAC address from PhoneInfoHelper are embedded in the query string.
		String retUrl = "http://mo.m.taobao.com/cardpage/81958?imei="
				+ PhoneInfoHelper.getIMEI() + "&mac="
				+ PhoneInfoHelper.getLocalMacAddress()
				+ "&os=android&refpid=430554_1006&idfa=";
		return retUrl;
	}

	public static String getNSXHUrl() {
		String retUrl = "http://news.laiwang.com/message/news_view.htm?spm=0.0.0.0.lDglIX&pub_uid=43368351&msg_id=104723808&index=0";
		return retUrl;
	}

	public static String getXHZFUrl() {
		String retUrl = "http://h5.m.taobao.com/aliqin/privprotect/help-detail.html?id=5975720";
		return retUrl;
	}

	public static String getFloatWindowHelpUrl() {
		String retUrl = "";
		// The help page chosen depends on a ROM check from PhoneInfoHelper.
		if (PhoneInfoHelper.isMIUI()) {
			retUrl = "http://news.laiwang.com/message/news_view.htm?spm=0.0.0.0.JMCRN9&pub_uid=43368351&msg_id=104732960&index=0";
		} else {
			retUrl = "http://news.laiwang.com/message/news_view.htm?spm=0.0.0.0.izDUb1&pub_uid=43368351&msg_id=104723808&index=1";
		}
		return retUrl;
	}

	public static String getAboutVersionUrl() {
		String retUrl = "http://h5.m.taobao.com/aliqin/priv/vers-desc.html";
		return retUrl;
	}

	public static int getMtopValue() {
		// A stored preference of -1 means none was set, so the build-time resource default is
		// parsed instead; a non-numeric resource would throw NumberFormatException.
		int value = PreferenceHelper.getEnvValue();
		if (value == -1) {
			value = Integer.parseInt(DailApplication.mContext.getResources().getString(R.string.mtop_env));
		}
		return value;
	}

	public static void exit(Activity activity) {
		// Kills background processes of this package, finishes the activity, then ends the VM.
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses(activity.getPackageName());
		activity.finish();
		System.exit(0);
	}

	private static long exitTime = 0;
	public static boolean handleBackKey(int keyCode, KeyEvent event, Activity acitvity) {
		boolean back = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// exitTime starts at 0, so the first press always shows the toast. Example: press at
			// t=10000 shows it and records 10000; press at 11500 differs by 1500 ≤ 2000 and exits;
			// press at 12500 would instead show the toast again.
			if ((System.currentTimeMillis() - exitTime) > EXIT_TIME) {
				Toast.makeText(DailApplication.mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				acitvity.finish();
				System.exit(0);
			}
			// Any back key-down is reported as handled, whether it showed the toast or exited.
			back = true;
		}
		return back;
	}

	private static long lastClickTime;

	public static boolean isFastDoubleClick(int mtime) {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// lastClickTime is shared by every caller. Example with mtime 500: click at 1000 is
		// accepted; 1300 gives 300 and returns true without updating; 1600 gives 600 and is
		// accepted. A difference of 0 (same millisecond) is not counted as fast.
		if (0 < timeD && timeD < mtime) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	
	public static String formatDateTime(Date date){
		SimpleDateFormat SDF = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		SimpleDateFormat SDF2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
		Calendar startCal = Calendar.getInstance();
		// todayCal ends up as today at 00:00:00; milliseconds are left at their current value.
		Calendar todayCal = Calendar.getInstance();//今天
		todayCal.set(Calendar.YEAR, startCal.get(Calendar.YEAR));
		todayCal.set(Calendar.MONTH, startCal.get(Calendar.MONTH));
		todayCal.set(Calendar.DAY_OF_MONTH, startCal.get(Calendar.DAY_OF_MONTH));
		todayCal.set(Calendar.HOUR_OF_DAY,0);
		todayCal.set(Calendar.MINUTE,0);
		todayCal.set(Calendar.SECOND,0);
		Calendar yestodayCal=Calendar.getInstance();
		yestodayCal.set(Calendar.YEAR,startCal.get(Calendar.YEAR));
		yestodayCal.set(Calendar.MONTH,startCal.get(Calendar.MONTH));
		// On the 1st of a month the day becomes 0, and the lenient Calendar rolls it to the last
		// day of the previous month.
		yestodayCal.set(Calendar.DAY_OF_MONTH,startCal.get(Calendar.DAY_OF_MONTH)-1);
		yestodayCal.set(Calendar.HOUR_OF_DAY,0);
		yestodayCal.set(Calendar.MINUTE,0);
		yestodayCal.set(Calendar.SECOND,0);
		startCal.setTime(date);
		// Anything after today's midnight, including future times, is labelled today; times
		// between yesterday's and today's midnight are labelled yesterday; the rest get month and
		// day.
		if(startCal.after(todayCal)){
			return "今天 "+SDF2.format(date);
		}else if ((startCal.before(todayCal)&&startCal.after(yestodayCal))) {
			return "昨天 "+SDF2.format(date);
		}else {
			return SDF.format(date);
		}
	}

	/**
	 * 注销登录
	 */
	public static void loginOut(final Activity ct, final boolean clearUserData) {
		try {
			Login.logout();//taobao的登录类，退出登录
			// Push unbinding is posted to the UI thread and may run after the steps below have
			// finished.
			ct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ACCSManager.unbindUser(DailApplication.mContext);//解除推送绑定
				}
			});
			SessionManager.clearUserSessionInfo(DailApplication.mContext);//清除保存的登陆信息
			DailApplication.mToke= null;
			// Nulls the in-memory contact and call log caches and destroys the group and call-log
			// singletons before call logs are queried again.
			DailApplication.virtualContactCacheMap = null;
			DailApplication.setVirtualCallLogCacheMap(null);
			VirtualGroupUtils.getInstance().destroy();
			VirtualCallLogUtils.getInstance().destroy();
			QueryCallLogs.queryCallLog(DailApplication.mContext);	//查询通话记录
			if (clearUserData) {
				PreferenceHelper.clearUserData();//清除用户数据
			}
		} catch (Exception e) {
			logger.error("loginOut error = " + e.toString());
		}
	}
	
	 /**
	  * 
	  * @Title: getMySign 
	  * @Description: 获取本应用的签名
	  * @param context
	  * @return 签名字符串，找不到时返回null
	  */
	public static String getMySign(Context context){  
	        // Walks every installed package with signatures and returns the first signature of the
	        // package whose name matches.
	        List<PackageInfo> apps = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);  
	              
	        Iterator<PackageInfo> iter = apps.iterator();  
	        while(iter.hasNext()){  
	            PackageInfo packageinfo = iter.next();  
	            String packageName = packageinfo.packageName;  
	            
	            if (packageName.equals("com.dorsarix.smartdail")) {  
	                return packageinfo.signatures[0].toCharsString();  
	            }  
	        }  
	        return null;  
	    }  
	/**
	 * 隐藏键盘
	 * @param mActivity 
	 */
    public static void hideInputMethod(Activity mActivity){
        // Does nothing when no view has focus; otherwise hides the keyboard using the decor view's
        // window token.
        if (mActivity.getCurrentFocus() != null) {
            InputMethodManager imm=(InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE); 
            imm.hideSoftInputFromWindow(mActivity.getWindow().peekDecorView().getWindowToken(), 0);
        }
    } 
    /**
     * 
     * @Title: changeSecretNumberShowType 
     * @Description: 小号分段显示
     */
    public static String changeSecretNumberShowType(int type,String seNum){
    	if(TextUtils.isEmpty(seNum)){
    		return null;
    	}
    	// Numbers of 10 characters or fewer are returned unchanged. For "13812345678", type 0
    	// gives "138 1234 5678" and any other type gives "1381 2345 678".
    	if (seNum.length()<=10) {
    		return seNum;
		}
    	if (type==0) {
    		//3 4 4
        	return seNum.substring(0, 3)+" "+seNum.substring(3, 7)+" "+seNum.substring(7, seNum.length());
		}else{
			//4 4 其余
        	return seNum.substring(0, 4)+" "+seNum.substring(4, 8)+" "+seNum.substring(8, seNum.length());
        }
    }
	/**
	 * 是否安装了此应用 客户端
	 * @return
	 */
    public static boolean isInstalledApp(String packName){
 	   PackageInfo packageInfo = null;
        try {
            // A direct lookup by name; NameNotFoundException means not installed and gives false.
            packageInfo = DailApplication.mContext.getPackageManager().getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if(packageInfo == null) {
            return false;
        } else {
            return true;
     }
    }
    /**
     * 已安装来往时打开其用户页，否则提示未安装
     */
    public static void addPDLW(Activity activity) {
   	 // Opens the profile through a custom URI scheme only when the package is present; otherwise
   	 // shows a toast.
   	 if (isInstalledApp("com.alibaba.android.babylon")) {
   		 Uri uri = Uri.parse("laiwang://go/user_profile?userId=46010145");  
   		 Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
   		 activity.startActivity(intent);
		}else {
			new MyToast(activity).showinfo(activity.getString(R.string.not_install_lw));
		}
    }
    
    public static int getBGColor(){
    	// Positions 0 and 1 have their own colour; every other position uses page 2's colour.
    	return DailApplication.mCurrentPosition == 0 ?
        		R.color.bg_page_0 : DailApplication.mCurrentPosition == 1 ?
        			R.color.bg_page_1 : R.color.bg_page_2;
    }
    
    public static String getBgColorHex() {
    	// Hex strings for the same three page positions as getBGColor.
    	return 	DailApplication.mCurrentPosition == 0 ? "#43a8a2" : DailApplication.mCurrentPosition == 1 ? "#7780aa" : "#5db07f";
	}
    
    public static int getBGColorBySlotId(int SelectID){
    	// Slot 1 is green, slot 2 orange, and any other id violet.
    	return SelectID == 1 ?
               R.drawable.tv_corners_bg_green : SelectID == 2 ?
            		   R.drawable.tv_corners_bg_orange : R.drawable.tv_corners_bg_violet;
    }
    
    
	public static boolean isActivityExist(Context context,Class clazz) {
		Intent mainIntent = new Intent(context, clazz);
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Checks only the base activity of up to 10 running tasks, so an activity that is not at
		// the root of a task is not found.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
		for (int i = 0; i < tasks.size(); i++)
			if (tasks.get(i).baseActivity.equals(mainIntent.getComponent()))
				return true;
		return false;
	}
	
    public static String getSortKey(String sortKeyString){
        // Expects a non-empty string; a first character from A to Z after upper-casing is kept,
        // anything else maps to "#".
        String key = sortKeyString.substring(0, 1).toUpperCase(Locale.getDefault());
        if (key.matches("[A-Z]")){
            return key;
        } else {
            return "#";
        }        
    }
    
    public static boolean hasAvaibleXH(){
    	// The in-memory cache wins whenever it is non-empty, and the stored slot list is read only
    	// when the cache is null or empty.
    	if (DailApplication.slotInfoCacheMap!=null&&DailApplication.slotInfoCacheMap.size()>0) {
			// Only slots with status HAVING count as an available secret number.
			for (int i = 0; i < DailApplication.slotInfoCacheMap.size(); i++) {
				SlotDTO slotinfo = DailApplication.slotInfoCacheMap.valueAt(i);
				if (slotinfo!=null) {
					if(slotinfo.getStatus()==EnumSlotStatus.HAVING){
						return true;
					}
				}
			}
			return false;
		}
    	List<SlotDTO> slotDTO = PreferenceHelper.getSlotInfo();
		if (slotDTO!=null&&slotDTO.size()>0) {
			for (int i = 0; i < slotDTO.size(); i++) {
				SlotDTO slotinfo = slotDTO.get(i);
				if (slotinfo!=null) {
					if(slotinfo.getStatus()==EnumSlotStatus.HAVING){
						return true;
					}
				}
			}
			return false;
		}
		return false;
    }
/**
 * 通过小号反向获取相对应的卡槽
 * @param number
 * @return
 */
    	public static int getSlotIDByXHNum(String number){
    	// -1 is returned for an empty number or when no HAVING slot holds that number.
    	int slotID=-1;
    	if (!TextUtils.isEmpty(number)) {
    		if (DailApplication.slotInfoCacheMap!=null&&DailApplication.slotInfoCacheMap.size()>0) {
    			for (int i = 0; i < DailApplication.slotInfoCacheMap.size(); i++) {
    				SlotDTO slotinfo = DailApplication.slotInfoCacheMap.valueAt(i);
    				if (slotinfo!=null) {
						if(slotinfo.getStatus()==EnumSlotStatus.HAVING){
							if (slotinfo.getSecretNoDTO().getSecretNo().equals(number)) {
								return slotinfo.getSlotId().intValue();
							}
						}
					}
    			}
    			// A non-empty cache is authoritative: no match there returns -1 without reading
    			// the stored list.
    			return slotID;
    		}
        	List<SlotDTO> slotDTO = PreferenceHelper.getSlotInfo();
    		if (slotDTO!=null&&slotDTO.size()>0) {
    			for (int i = 0; i < slotDTO.size(); i++) {
    				SlotDTO slotinfo = slotDTO.get(i);
    				if (slotinfo!=null) {
						if(slotinfo.getStatus()==EnumSlotStatus.HAVING){
							if (slotinfo.getSecretNoDTO().getSecretNo().equals(number)) {
								return slotinfo.getSlotId().intValue();
							}
						}
					}
    			}
    			return slotID;
    		}
		}
		return slotID;
    }
    /**
     * 通过slotID获取相对应的小号
     * @param slotID
     * @return
     */
   	public static String getXHNumBySlotID(int slotID){
    	if (DailApplication.slotInfoCacheMap!=null&&DailApplication.slotInfoCacheMap.size()>0) {
    		// Cache path: the slot's number is returned whatever its status; the stored-list path
    		// below accepts only HAVING slots.
    		SlotDTO slotinfo = DailApplication.slotInfoCacheMap.get(slotID);
			if (slotinfo!=null&&slotinfo.getSecretNoDTO()!=null) {
				return slotinfo.getSecretNoDTO().getSecretNo();
			}
			return null;
		}
    	List<SlotDTO> slotDTO = PreferenceHelper.getSlotInfo();
		if (slotDTO!=null&&slotDTO.size()>0) {
			for (int i = 0; i < slotDTO.size(); i++) {
				SlotDTO slotinfo = slotDTO.get(i);
				if (slotinfo!=null) {
					if (slotinfo.getStatus()==EnumSlotStatus.HAVING) {
						if (slotinfo.getSlotId()==slotID) {
							if(slotinfo.getSecretNoDTO()!=null){
								return slotinfo.getSecretNoDTO().getSecretNo();
							}
						}
					}
				}
			}
			return null;
		}
		return null;
    }
    
    
    public static String formatPhonenum(String str){
    	String result="";
    	if (str!=null && !str.equals("")) {
    		// Only 11-character strings beginning with "1" are grouped 3-4-4, e.g. "13812345678"
    		// becomes "138 1234 5678"; null or empty gives "".
    		if (str.startsWith("1") && str.length()==11) {
    			result=str.substring(0, 3)+ " " + str.substring(3,7) +" "+ str.substring(7);
    		}else {
				result=str;
			}
		}
    	return result;
    }
    
    public static void addVirtualCallInfo(String number, int calltype,
            int slotID) {
        VirtualCallDTO vcd=new VirtualCallDTO();
        vcd.setCallType(calltype);
        vcd.setNumber(number);
        vcd.setSlotID(slotID);
        // Appends to the shared list in DailApplication; nothing here limits its size or removes
        // duplicates.
        DailApplication.mVirtualCallDTOs.add(vcd);
    }
    
    public static int getBgSelectDrawable(){
    	return DailApplication.mCurrentPosition == 0 ?
                R.drawable.icon_select_page0 : DailApplication.mCurrentPosition == 1 ?
                		R.drawable.icon_select_page1 : R.drawable.icon_select_page2;
    }
    
    public static String getUmidToken(){
    	DeviceSecuritySDK deviceSecuritySDK;
        String umidToken = null;
        // Returns null when the security manager instance is unavailable; otherwise the device SDK
        // supplies the token.
        if(SecurityGuardManager.getInstance(DailApplication.mContext)!=null){
            deviceSecuritySDK = DeviceSecuritySDK.getInstance(DailApplication.mContext);
            umidToken = deviceSecuritySDK.getSecurityToken();
        }
        return umidToken;
    }

    public static void gotoLogin(){
        	Login.login(true);
    }
    
	public static BlackList getBlackList(List<String> source) {
		if (source == null) {
			return null;
		}
		
		BlackList blackList = new BlackList();
		// anti106 is true only when "106" is an entry of the list itself, not part of a longer
		// number.
		if (source.contains("106")) {
			blackList.anti106 = true;
		} else {
			blackList.anti106 = false;
		}
		// Changes the caller's list, which then becomes nums; remove(Object) drops only the first
		// "106", so a second copy would stay.
		source.remove("106");
		blackList.nums = source;
		return blackList;
	}

	public static String getTtid() {
		return
		DailApplication.mContext.getString(R.string.ttid) + "@"
				+ DailApplication.mContext.getString(R.string.group) + "_" +
				PhoneInfoHelper.getVersion_number();
	}
}

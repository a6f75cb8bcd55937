/*
 * Receives incoming SMS broadcasts, joins the parts of a multi-part message into one body, and
 * passes the sender, body, a date of -1 and a read flag of 0 to dealMsg. dealMsg is public and
 * static, so it can also be called directly, for example with a stored date. It works only when a
 * session with a user ID exists, hasAvaibleXH returns true, and the receiving number maps to a
 * slot. It then takes the real sender from a marker in the body, strips the marker, checks for
 * duplicates, stores the message, and for new messages calls showNotification.
 */
package com.dorsarix.smartdail.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.TaobaoIntentService;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.network.login.UserSessionInfo;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.AppUtils;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.PhoneNumberSPUtil;
import com.dorsarix.smartdail.utils.SessionManager;
import com.dorsarix.smartdail.view.sms.SmsFragmentActivity;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSReceiver extends BroadcastReceiver {
	
	private static DorsaRixLog logger = DorsaRixLog.getLogger(SMSReceiver.class.getSimpleName());

	public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

	/**
	 * Group 1 captures the sender from the Chinese marker and group 2 from the English one, and
	 * only one of them is set per match. The lazy group stops at the first ")", so in "hi(The
	 * message is from 555)" group 2 is "555" and group 1 is null.
	 */
	public static final String regx = "\\(来自(.+?)\\)|\\(The message is from (.+?)\\)";

	public static Matcher matcher;
	public static Pattern pattern = Pattern.compile(regx);

	@Override
	public void onReceive(final Context context, Intent intent) {
		try {
			// Returns without any log when no user is logged in, so messages are ignored until a
			// session with a user ID exists.
			UserSessionInfo userSessionInfo = SessionManager
					.getUserSessionInfo(DailApplication.mContext);
			if (userSessionInfo == null
					|| TextUtils.isEmpty(userSessionInfo.getUserID())) {
				return;
			}
			if (!CommonUtils.hasAvaibleXH()) {
				return;
			}
			if (!SMS_RECEIVED_ACTION.equals(intent.getAction())) {
				return;
			}
			Bundle bundle;
			try {
				bundle = intent.getExtras();
				if (bundle == null) {
					return;
				}
			} catch (Exception e) {
				return;
			}
			try {
				// Each PDU is one segment of a multi-part message, and the bodies are concatenated
				// in arrival order. If the "pdus" extra is missing, pdus.length throws, and the
				// Throwable catch below logs it.
				Object[] pdus = (Object[]) bundle.get("pdus");
				SmsMessage[] msg = new SmsMessage[pdus.length];
				StringBuilder msgContent = new StringBuilder();
				for (int i = 0; i < pdus.length; i++) {
					msg[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
					msgContent.append(msg[i].getDisplayMessageBody());
				}
				String body = msgContent.toString();
				// The sender address is read from the first segment only.
				SmsMessage curMsg = msg[0];
				dealMsg(curMsg.getDisplayOriginatingAddress(), body, -1, 0);
			} catch (Throwable throwable) {
				logger.error("SMSReceiver error ! ", throwable);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * @param date 如果是手机数据库中取出的，那么取存储的时间
	 */
	public static void dealMsg(String reveiveAddress, String body, long date,
			int isRead) {
		// dealMsg repeats the session and hasAvaibleXH checks because it can be called without
		// going through onReceive.
		UserSessionInfo userSessionInfo = SessionManager
				.getUserSessionInfo(DailApplication.mContext);
		if (userSessionInfo == null
				|| TextUtils.isEmpty(userSessionInfo.getUserID())) {
			return;
		}
		if (!CommonUtils.hasAvaibleXH()) {
			return;
		}
		String filteredNumber = PhoneNumberSPUtil.filterNumber(reveiveAddress);
		try {
			String sendAddress = "";
			// A slot of -1 means the receiving number matched no slot, and then nothing is stored.
			int slotID = CommonUtils.getSlotIDByXHNum(filteredNumber);
			if (!TextUtils.isEmpty(body) && !TextUtils.isEmpty(filteredNumber)
					&& slotID != -1) {
				// The real sender is taken from the last "(来自...)" / "(The message is from ...)" marker,
				// which is then stripped from the body
				matcher = pattern.matcher(body);
				String postfix = "";
				// The loop keeps only the last match. When there is no match, postfix stays "",
				// the replace leaves the body unchanged, and sendAddress stays empty, so nothing
				// is stored.
				while (matcher.find()) {
					sendAddress = matcher.group(1);
					if (TextUtils.isEmpty(sendAddress)) {
						sendAddress = matcher.group(2);
					}
					postfix = matcher.group();
				}
				String content = body.replace(postfix, "");
				if (!TextUtils.isEmpty(sendAddress)) {
					// A result of 1 skips the message entirely. Only 0 leads to a notification,
					// and any other value stores the message silently.
					int filterRet = AppUtils.filterSameSms(sendAddress, content);
					if (1 != filterRet) {
						Map<String, Long> result = AppUtils.handleSmsDB(
								sendAddress, filteredNumber, content,
								isRead == -1 ? 0 : isRead,
										1, 0, date);
						if (result != null) {
							// The value is unboxed, so a missing "conversationId" key throws, and
							// the outer catch logs it.
							long theadId = result.get("conversationId");
							if (theadId >= 0 && filterRet == 0) {
								// The fixed id 10086 makes each new message replace the previous
								// notification.
								showNotification(DailApplication.mContext, sendAddress, content,
										theadId,
										10086,slotID);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error("dealMsg error ! " + e.toString());
		}
	}

	public static void showNotification(Context context, String address,
			String body, long threadId, int notificationId, int slotID) {
		Intent xhIntent = new Intent();
		xhIntent.setAction("XH_SMS_RECEIVED");
		xhIntent.putExtra("XH_SMS_RECEIVED_SLOTID", slotID);
		// Tells in-app listeners which slot received a message before the system notification is
		// posted.
		LocalBroadcastManager
				.getInstance(DailApplication.mContext)
				.sendBroadcast(
						xhIntent);
		String tickerText = context.getString(R.string.app_name);
		String title = AppUtils.getContactNameByPhoneNumber(address);
		if (TextUtils.isEmpty(title)) {
			title = address;
		}
		Intent notificationIntent = new Intent(context,
				SmsFragmentActivity.class);
		notificationIntent.putExtra("threadId", threadId);
		notificationIntent.putExtra("name", title);
		notificationIntent.putExtra("num", address);
		notificationIntent.putExtra("slotID", slotID);
		// A time-based action makes this Intent differ from earlier ones, so getActivity creates a
		// new PendingIntent instead of overwriting the extras of an earlier one.
		notificationIntent
				.setAction(Long.toString(System.currentTimeMillis()));
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = TaobaoIntentService
				.getNotification(tickerText);
		notification = TaobaoIntentService.setLatestEventInfo(notification, context, title, body, contentIntent);
		mNotificationManager.notify(notificationId, notification);
	}

}

/*
 * Sends analytics events for calls, SMS, SMS verification, sessions and dual-SIM handling. Each
 * public method starts from makeUpBaseProperties, which holds device model, system version, IMEI,
 * IMSI and app version. It then adds values for that event, mostly from PreferenceHelper or the
 * stored session, and commits them under a fixed event name via TBS.Ext.commitEvent. Every
 * Exception is caught and only logged, so callers never see a failure, and an exception before the
 * commit means the event is not sent.
 */
package com.dorsarix.smartdail.utils;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.network.login.UserSessionInfo;
import com.taobao.statistic.TBS;

import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class CommitEventWDMUtils {

	private static DorsaRixLog logger = DorsaRixLog.getLogger(CommitEventWDMUtils.class.getSimpleName());

	public static void callFailedcommitEventForWDM() {
		try {
			Properties pt = makeUpBaseProperties();
			pt.setProperty("zeroDtmfCallTimes",
					String.valueOf(PreferenceHelper.getZeroDTMFCallTime()));
			pt.setProperty("zeroPushCallTimes", String.valueOf(PreferenceHelper.getZeroPUSHCallTime()));
			// Properties rejects null values, so a null number throws NullPointerException here;
			// the catch logs it and the event is not sent.
			pt.setProperty("phoneNumber",
					PreferenceHelper.getUserPhoneNum());
			pt.setProperty("secretPhoneNum",
					PreferenceHelper.getUserSecretPhoneNum());
			TBS.Ext.commitEvent("WDM_XH_CALL_FAILED", pt);


			// The DTMF logs are cleared only after the commit returns; if an earlier step throws,
			// they are kept.
			PreferenceHelper.clearDTMFLogs();

		} catch (Exception e) {
			logger.error("callFailedcommitEventForWDM error "+ e.toString());
		}

	}

	public static void verifyFailedcommitEventForWDM(String phoneNumber,
			String verfyNo, String failType) {
		try {

			Properties pt = makeUpBaseProperties();
			pt.setProperty("phoneNumber", phoneNumber);
			pt.setProperty("verfyNo", verfyNo);
			pt.setProperty("failType", failType);
			TBS.Ext.commitEvent("WDM_XH_SMS_VERIFY_FAILED", pt);

		} catch (Exception e) {
			logger.error("verifyFailedcommitEventForWDM error "+ e.toString());
		}

	}

	public static void sessionInvalidcommitEventForWDM() {
		try {
			UserSessionInfo userSessionInfo = SessionManager.getUserSessionInfo(DailApplication.mContext);
			if (userSessionInfo != null) {
				// With no session or no login type, nothing is committed and nothing is logged.
				if(userSessionInfo.getLoginType() != null) {
					Properties pt = makeUpBaseProperties();
					pt.setProperty("loginType", userSessionInfo.getLoginType());
					pt.setProperty("sessionStartTime", String.valueOf(userSessionInfo.getLoginTime()));
					// Both times are in milliseconds; the end time is taken when the event is
					// built.
					pt.setProperty("sessionInvalidTime", String.valueOf(System.currentTimeMillis()));
					TBS.Ext.commitEvent("WDM_XH_SESSION_INVALID", pt);
				}
			}
		} catch (Exception e) {
			logger.error("sessionInvalidcommitEventForWDM error "+ e.toString());
		}
	}

	public static void pushCallFailcommitEventForWDM(String failType) {
		try {

			Properties pt = makeUpBaseProperties();
			pt
					.setProperty("netWorkType", PhoneInfoHelper
							.getNetWorkType(DailApplication.mContext,true));
			pt.setProperty("phoneNumber",
					PreferenceHelper.getUserPhoneNum());
			// Key spellings differ between events, "sercetPhoneNumber" here and "secretPhoneNum"
			// in callFailedcommitEventForWDM, so readers of the data must match each event's own
			// keys.
			pt.setProperty("sercetPhoneNumber",
					PreferenceHelper.getUserSecretPhoneNum());
			pt.setProperty("failType", failType);
			TBS.Ext.commitEvent("WDM_XH_PUSH_CALL_FAILED", pt);


		} catch (Exception e) {
			logger.error("pushCallFailcommitEventForWDM error "+ e.toString());
		}

	}

	public static void dualCallInfocommitEventForWDM() {
		try {

			Properties pt = makeUpBaseProperties();
			pt.setProperty("phoneNumber",
					PreferenceHelper.getUserPhoneNum());
			pt.setProperty("sercetPhoneNumber",
					PreferenceHelper.getUserSecretPhoneNum());
			pt.setProperty("callTime",
					String.valueOf(System.currentTimeMillis()));
			// The key literally includes the parentheses, and the same key is used in
			// dualSMSInfocommitEventForWDM.
			pt.setProperty("userSelectSim()",String.valueOf(PreferenceHelper.getUserSelectSim()));
			TBS.Ext.commitEvent("WDM_XH_DUAL_CALL", pt);


		} catch (Exception e) {
			logger.error("dualCallInfocommitEventForWDM error "+ e.toString());
		}

	}

	public static void dualSMSInfocommitEventForWDM() {
		try {

			Properties pt = makeUpBaseProperties();
			pt.setProperty("phoneNumber",
					PreferenceHelper.getUserPhoneNum());
			pt.setProperty("sercetPhoneNumber",
					PreferenceHelper.getUserSecretPhoneNum());
			pt.setProperty("SMSTime",
					String.valueOf(System.currentTimeMillis()));
			pt.setProperty("userSelectSim()",String.valueOf(PreferenceHelper.getUserSelectSim()));
			TBS.Ext.commitEvent("WDM_XH_DUAL_SMS", pt);

		} catch (Exception e) {
			logger.error("dualSMSInfocommitEventForWDM error "+ e.toString());
		}

	}

	public static void dualJudgeFailcommitEventForWDM() {
		try {

			Properties pt = makeUpBaseProperties();
			// Carries only the base device fields.
			TBS.Ext.commitEvent("WDM_XH_DUAL_JUDGE_FAIL", pt);

		} catch (Exception e) {
			logger.error("dualJudgeFailcommitEventForWDM error "+ e.toString());
		}

	}

	/**
	 * Public and has no catch of its own, so a null from PhoneInfoHelper throws
	 * NullPointerException to the caller; every method in this class catches it.
	 */
	public static Properties makeUpBaseProperties() {
		Properties pt = new Properties();
		pt.setProperty("deviceName", PhoneInfoHelper.getHstype());
		pt.setProperty("systemVerison", PhoneInfoHelper.getSystemVersion());
		pt.setProperty("imei", PhoneInfoHelper.getIMEI());
		pt.setProperty("imsi", PhoneInfoHelper.getIMSI());
		pt.setProperty("appVersion", PhoneInfoHelper.getVersion_number());
		return pt;
	}
	public static void dualExceptionCommitEvent4WDM(Map<String,String> infoMap){
		// A null map sends nothing and logs nothing.
		if(null!=infoMap) {
			try {
				Properties pt = makeUpBaseProperties();
				Set<Map.Entry<String, String>> sets = infoMap.entrySet();
				for (Map.Entry<String, String> entry : sets) {
					// Entries are added after the base fields, so a map key such as "imei"
					// replaces the base value; a null key or value throws and the event is
					// dropped.
					pt.put(entry.getKey(), entry.getValue());
				}
				TBS.Ext.commitEvent("WDM_XH_DUAL_EXCEPTION", pt);
			} catch (Exception e) {
				logger.error("dualExceptionCommitEvent4WDM error " + e.toString());
			}
		}

	}

}

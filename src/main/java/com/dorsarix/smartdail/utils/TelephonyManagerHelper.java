/*
 * Wraps placing calls, sending SMS and reading SIM and line-number data. Work goes to a
 * DualSimInterface from DualSimFactory when dual-SIM mode applies, and otherwise to the platform
 * TelephonyManager or a tel: ACTION_CALL intent. A lazily created shared instance is built on
 * DailApplication.mContext, and the public constructor also allows separate instances.
 */
package com.dorsarix.smartdail.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.dualmodel.adaptation.DualSimFactory;
import com.dorsarix.smartdail.dualmodel.adaptation.DualSimInterface;

public class TelephonyManagerHelper {
	private Context context;
	/**
	 * This is the shared instance returned by getInstance.
	 */
	private static TelephonyManagerHelper telephonyManagerHelper;
	private DualSimInterface dualSim;

	public TelephonyManagerHelper(Context context) {
		this.context = context;
		// The dual-SIM implementation is chosen once, when the instance is built.
		dualSim = DualSimFactory.getDualSimInstance(context);
	}
	
    /**
     * The method is synchronized so that concurrent first calls create only one instance.
     * DailApplication.mContext must already be set before the first call.
     */
    public static synchronized TelephonyManagerHelper getInstance() {
        if (telephonyManagerHelper == null) {
        	telephonyManagerHelper = new TelephonyManagerHelper(DailApplication.mContext);
        }
        return telephonyManagerHelper;
    }   
	

	
	/**
	 * In dual mode this returns the implementation's result. Otherwise it returns true once the
	 * intent is started. dorsarixSlotID is used only in dual mode.
	 */
	public boolean call(String phoneNumber, int dorsarixSlotID ) {
        boolean isSucess = false;
        if(isDualMode()){
            isSucess = dualSim.call(phoneNumber, dorsarixSlotID);
        }else{
            isSucess = true;
            Uri uri = Uri.parse("tel:" + phoneNumber);
            Intent it = new Intent(Intent.ACTION_CALL,uri);  
            // NEW_TASK is needed when an activity is started from a non-activity context, such as
            // the application context.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }
        return isSucess; 
	}

	// 手机基本信息
	public String getPhoneInfo() {
		// Each line is read live from TelephonyManager and is prefixed with a newline.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuffer sb = new StringBuffer();
		sb.append("\nDeviceId(IMEI) = " + tm.getDeviceId());
		sb.append("\nDeviceSoftwareVersion = " + tm.getDeviceSoftwareVersion());
		sb.append("\nLine1Number = " + tm.getLine1Number());
		sb.append("\nNetworkCountryIso = " + tm.getNetworkCountryIso());
		sb.append("\nNetworkOperator = " + tm.getNetworkOperator());
		sb.append("\nNetworkOperatorName = " + tm.getNetworkOperatorName());
		sb.append("\nNetworkType = " + tm.getNetworkType());
		sb.append("\nPhoneType = " + tm.getPhoneType());
		sb.append("\nSimCountryIso = " + tm.getSimCountryIso());
		sb.append("\nSimOperator = " + tm.getSimOperator());
		sb.append("\nSimOperatorName = " + tm.getSimOperatorName());
		sb.append("\nSimSerialNumber = " + tm.getSimSerialNumber());
		sb.append("\nSimState = " + tm.getSimState());
		sb.append("\nSubscriberId(IMSI) = " + tm.getSubscriberId());
		sb.append("\nVoiceMailNumber = " + tm.getVoiceMailNumber());
		return sb.toString();
	}

	// 得到用户手机本身号码
	public String getLine1Number() {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);		
		return telephonyManager.getLine1Number();
	}
	
	public String getLine1NumberGemini(int slotIndex) {		
		return dualSim.getLine1NumberGemini(slotIndex);
	}
	
	/**
	 * 是否为双卡双待模式
	 */
	public boolean isDualMode(){
	    // Dual mode requires all three conditions: the friendly-experience preference is off, the
	    // implementation reports dual mode, and it reports a dual SIM.
	    return (!PreferenceHelper.getUnknownPhoneFriendlyExperience() && dualSim.isDualMode() && dualSim.isDualSim());
	}
	
	/**
	 * 是否为单卡模式
	 */
	public boolean isSingleMode(){
	    // This checks only dualSim.isDualMode, so it does not simply mirror isDualMode, which also
	    // checks the preference and the SIM.
	    return !dualSim.isDualMode();
	}

	public void sendRealSms(int slotIndex, String phone , String text, PendingIntent mSentPI , PendingIntent mDeliveredPI ){
        // The third argument is passed as null. The sent and delivered intents are handed through
        // unchanged.
        dualSim.sendTextMessage(slotIndex, phone, null, text, mSentPI, mDeliveredPI);
    }
}

/*
 * Fills in the dual-SIM hooks for this device family using the stock telephony service. It offers
 * four spellings of the call-intent slot key, and the telephony manager is the TELEPHONY_SERVICE
 * system service. ITelephony is wrapped from the same service's binder. The SMS manager depends on
 * the SDK level, and getCallIntent only adds a Bluetooth extra to the base intent. Platform calls
 * go through ReflecterHelper. Any Throwable is reported through dualExceptionCommitEvent4WDM and
 * the method returns null.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telephony.SmsManager;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class KTouchDualSimAdapter extends BaseDualSimAdapter {
	
	@Override
	protected String[] getCallActionParams() {
		// Capitalised, lowercase, uppercase and "Sub_ID" forms are all offered to the base class
		// as possible key names.
		return new String[] { "Subscription", "subscription", "SUBSCRIPTION",
				"Sub_ID" };
	}
	
	@Override
	protected Object getMSimTelephonyManager(int slotNo) {
		Object iTelephonyMSim = null;
		try {
			// The failure report has an empty dump string because no class name was resolved.
			iTelephonyMSim = getSystemServiceByName(Context.TELEPHONY_SERVICE);
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(this.getClass().getSimpleName(),
					"getMSimTelephonyManager", slotNo, e,
					"");
		}
		return iTelephonyMSim;
	}
	
	@Override
	protected Object getITelephonyMSim(int slotNo) {
		Object iTelephonyMSim = null;
		try {
			Object binder = ReflecterHelper.invokeStaticMethod(
					"android.os.ServiceManager", "getService",
					new Class[] { String.class },
					new Object[] { Context.TELEPHONY_SERVICE });
			
			iTelephonyMSim = ReflecterHelper.invokeStaticMethod(
					"com.android.internal.telephony.ITelephony$Stub",
					"asInterface", new Class[] { IBinder.class },
					new Object[] { binder });
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(
					this.getClass().getSimpleName(),
					"getITelephonyMSim",
					slotNo,
					e,
					ReflecterHelper.dump("android.os.ServiceManager")
							+ ReflecterHelper
									.dump("com.android.internal.telephony.ITelephony$Stub"));
		}
		return iTelephonyMSim;
	}

	@Override
	protected Object getmMSimSmsManager(int slotNo) {
		Object mMSimSmsManager=null;
		try {
			// 低版本使用android.telephony.SmsManager
	        	if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// Below API 14 the stock SmsManager is returned without reflection; from API 14
				// the multi-SIM class is tried, and the failure dump always names MSimSmsManager
				// whichever branch ran.
				mMSimSmsManager = SmsManager.getDefault();
			}else{
				mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager",
						"getDefault", null, (Object[]) null);
			}
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(
					this.getClass().getSimpleName(), 
					"getmMSimSmsManager",
					slotNo, 
					e,
					ReflecterHelper.dump("android.telephony.MSimSmsManager"));
		}
		return mMSimSmsManager;
	}
	

	@Override
	protected String getSubscriberId(Object telephonyManager, int slotNo){
		String s=null;
		try{
			//获取指定卡槽的用户ID
			Object[] args=new Object[]{slotNo};
			// Null is returned if getSubscriberId(int) cannot be called on the object passed in.
			s = (String) ReflecterHelper.invokeMethod(telephonyManager, "getSubscriberId", new Class[]{int.class}, args);
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(
					this.getClass().getSimpleName(), 
					"getSubscriberId",
					slotNo, 
					e,
					ReflecterHelper.dump(telephonyManager));
		}
		return s;
	
	}
	
	@Override
	public String getLine1NumberGemini(int slotNo) {
		Object telephonyManager =null;
		String phonenum =null;
		try {
			// The manager is kept in telephonyManager so the failure report can dump it.
			telephonyManager = getMSimTelephonyManager(slotNo);
			Object[] args=new Object[]{slotNo};
			// getLine1Number(int) is looked up on the object returned by getSystemServiceByName,
			// with slotNo as the argument.
			phonenum = (String) ReflecterHelper.invokeMethod(telephonyManager,
					"getLine1Number", new Class[]{int.class}, args);
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(
					this.getClass().getSimpleName(), 
					"getLine1NumberGemini",
					slotNo,
					e,
					ReflecterHelper.dump(telephonyManager));
		}
		return phonenum;
	}

	@Override
	protected Intent getCallIntent(String phoneNumber, int slotNo) {
		Intent intent = super.getCallIntent(phoneNumber, slotNo);
		// The base intent, including its action, is passed on unchanged except for the Bluetooth
		// extra with the string value "true".
		intent.putExtra("Bluetooth", "true");
		return intent;
	}
	
	
}

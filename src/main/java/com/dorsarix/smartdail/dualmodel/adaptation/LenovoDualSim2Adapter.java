/*
 * Supplies the base dual-SIM adapter with reflective handles for a variant whose multi-SIM
 * telephony manager comes from a static getDefault rather than a service name. The binder and SMS
 * lookups match the "phone_msim" multi-SIM path, and the subscriber ID and line-1 number are read
 * through int-indexed methods that take the SIM index. Every step swallows any Throwable, reports
 * it with the method name, simId and a reflective dump, and returns null instead of throwing, so
 * callers must check for null.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

/**
 * 适配联想双卡双待2手机
 *
 */
public class LenovoDualSim2Adapter extends BaseDualSimAdapter {
	
	@Override
	protected String[] getCallActionParams(){
		// Two extra keys for carrying the SIM index on a call, with no slot extra in this variant.
		return new String[]{"subscription","SPECIFIED_SUB"};
	}

	@Override
	protected Object getMSimTelephonyManager(int simId) {
		Object MSimTelephonyManager = null;
		try{
			// A static factory with no arguments, so the same manager serves both SIMs and simId
			// is passed on only to the failure report.
			MSimTelephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
		}catch(Throwable e){
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", simId, e, ReflecterHelper.dump("android.telephony.MSimTelephonyManager"));
		}
		return MSimTelephonyManager;
	}

	@Override
	protected Object getITelephonyMSim(int simId) {
		Object iTelephonyMsim = null;
		try {
			
			// The "phone_msim" binder is turned into an ITelephonyMSim proxy by the stub's
			// asInterface, and if either reflective call throws, null is returned.
			Object TelephonyMSimService = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService" , new Class[] { String.class }, new Object[] { "phone_msim" });
	    	Object MsimStub = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephonyMSim$Stub", "asInterface" , new Class[] { IBinder.class }, new Object[] { TelephonyMSimService });
	    	iTelephonyMsim = MsimStub;
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", simId, e, ReflecterHelper.dump("android.os.ServiceManager")+ReflecterHelper.dump("com.android.internal.telephony.ITelephonyMSim$Stub"));
		}
		return iTelephonyMsim;
	}

	@Override
	protected Object getmMSimSmsManager(int simId) {
		Object SimSmsManager = null;
		try {
			// Resolved by class name at run time, so this compiles even where MSimSmsManager does
			// not exist and only fails, with a report, on such devices.
			SimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault" , null, null);
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", simId, e, ReflecterHelper.dump("android.telephony.MSimSmsManager"));
		}
		return SimSmsManager;
	}

	@Override
	protected String getSubscriberId(Object mSimTelephonyManager, int simId) {
		String subscriberId = null;
		try{
			Object[] parameters = {Integer.valueOf(simId)};
			// Looks for a getSubscriberId overload that takes a single int and passes the SIM
			// index to it; any failure leaves the result null.
			subscriberId = (String)ReflecterHelper.invokeMethod(mSimTelephonyManager, "getSubscriberId", new Class[]{int.class}, parameters);
		}catch(Throwable e){
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId", simId, e, ReflecterHelper.dump(mSimTelephonyManager));
		}
		return subscriberId;
	}

	@Override
	public String getLine1NumberGemini(int simId) {
		String line1Number = null;
		Object mSimTelephonyManager = null;
		try{
			// Looked up before the reflective call so that a null manager is dumped in the report
			// if getLine1Number cannot be invoked.
			mSimTelephonyManager = getMSimTelephonyManager(simId);
			Object[] parameters = {Integer.valueOf(simId)};
			line1Number = (String)ReflecterHelper.invokeMethod(mSimTelephonyManager, "getLine1Number", new Class[]{int.class}, parameters);
		}catch(Throwable e){
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getLine1NumberGemini", simId, e, ReflecterHelper.dump(mSimTelephonyManager));
		}
		return line1Number;
	}

	@Override
	protected Intent getCallIntent(String number,int simId){
		Intent callIntent = super.getCallIntent(number, simId);
		// Adds only the Bluetooth extra to the base intent; no forced-slot flag is set here.
		callIntent.putExtra("Bluetooth", "true");
		return callIntent;
	}
}

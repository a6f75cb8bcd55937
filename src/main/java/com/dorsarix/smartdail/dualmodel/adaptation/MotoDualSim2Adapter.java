/*
 * Gives the same reflection hooks as MotoDualSim1Adapter: MSimTelephonyManager and MSimSmsManager
 * defaults, an ITelephonyMSim proxy over the "phone_msim" binder, and per-slot subscriber ID and
 * line number reads. Each method tries once. On a throwable it logs through
 * dualExceptionCommitEvent4WDM with a dump of the reflected target and returns null.
 * getLine1NumberGemini depends on getMSimTelephonyManager for its manager.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class MotoDualSim2Adapter extends BaseDualSimAdapter {

	/**
	 * Has no fallback to TelephonyManager, so a device without MSimTelephonyManager gets null here
	 * and in getLine1NumberGemini.
	 */
	@Override
	protected Object getMSimTelephonyManager(int simNo) {
		Object telephonyManager;
		try {

			telephonyManager =  ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null,null);
		}catch(Throwable t){
			telephonyManager = null;

			dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getMSimTelephonyManager",simNo,t,ReflecterHelper.dump("android.telephony.MSimTelephonyManager"));
		}
		return telephonyManager;
	}

	/**
	 * Both the service lookup and asInterface must succeed; either failing logs the two dumped
	 * classes together and returns null.
	 */
	@Override
	protected Object getITelephonyMSim(int simNo) {
		Object telephonyService;
		try {
			Object  serviceManager = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{"phone_msim"});
			telephonyService =  ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephonyMSim$Stub","asInterface", new Class[]{IBinder.class}, new Object[]{serviceManager});
		}catch(Throwable t){
			telephonyService = null;

			dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getITelephonyMSim",simNo,t,ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephonyMSim$Stub"));
		}
		return telephonyService;
	}

	/**
	 * The slot does not choose the SMS manager; it only tags the failure log.
	 */
	@Override
	protected Object getmMSimSmsManager(int simNo) {

		Object smsManager;
		try {
			smsManager =  ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null,null);
		}catch(Throwable t){
			smsManager = null;
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getmMSimSmsManager",simNo,t,ReflecterHelper.dump("android.telephony.MSimSmsManager"));
		}
		return smsManager;
	}

	/**
	 * Returns a new one-element array with the extra key "subscription" on each call.
	 */
	@Override
	protected String[] getCallActionParams() {
		return new String[] {"subscription"};
	}

	/**
	 * Uses the manager object given by the caller, with simId as the int argument of
	 * getSubscriberId. A failure is logged with a dump of that object and returns null.
	 */
	@Override
	protected String getSubscriberId(Object TelephonyManagerObj, int simId) {
		String subid = null;

		try {


			subid = (String) ReflecterHelper.invokeMethod(TelephonyManagerObj, "getSubscriberId", new Class[]{int.class},new Object[]{simId});

		} catch (Throwable t) {
			subid = null;
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getSubscriberId",simId,t, ReflecterHelper.dump(TelephonyManagerObj));
		}
		return subid;
	}

	/**
	 * Reads getLine1Number(simNo) from a freshly fetched manager. Any failure, including one from
	 * the manager lookup, is logged once and gives null.
	 */
	@Override
	public String getLine1NumberGemini(int simNo) {
		String num = null;
		Object telephonyManager = null;
		try {
			telephonyManager = getMSimTelephonyManager(simNo);
			num = (String) ReflecterHelper.invokeMethod(telephonyManager, "getLine1Number", new Class[]{int.class},new Object[]{simNo});

		} catch (Throwable t) {
			num = null;
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getLine1NumberGemini",simNo,t,ReflecterHelper.dump(telephonyManager));
		}		return num;
	}
}

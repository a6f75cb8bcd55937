/*
 * Adapts the base dual-SIM adapter to a variant that uses the ordinary "phone" service and the
 * ITelephony interface rather than separate multi-SIM ones. The SIM index is still passed to
 * int-indexed getSubscriberId and getLine1Number methods called by reflection on that service
 * object, and SMS goes through the public SmsManager default instance. Every lookup catches any
 * Throwable, reports it with the method name and simId, and returns null.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;
import android.telephony.SmsManager;

import com.dorsarix.smartdail.utils.ReflecterHelper;

/**
 * 适配联想双卡双待3手机
 *
 */
public class LenovoDualSim3Adapter extends BaseDualSimAdapter {
	
	@Override
	protected String[] getCallActionParams(){
		// A single extra key, with a capital S, for carrying the SIM index on a call.
		return new String[]{"Subscription"};
	}

	@Override
	protected Object getMSimTelephonyManager(int simId) {
		Object MSimTelephonyManager = null;
		try{
			// Uses the "phone" service name, so the int-indexed methods called later must exist on
			// that object.
			MSimTelephonyManager = getSystemServiceByName("phone");
		}catch(Throwable e){
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", simId, e, "");
		}
		return MSimTelephonyManager;
	}

	@Override
	protected Object getITelephonyMSim(int simId) {
		Object iTelephonyMsim = null;
		try {
			
			// Takes the plain "phone" binder and wraps it with ITelephony$Stub.asInterface, so the
			// result is an ITelephony proxy rather than an ITelephonyMSim one.
			Object TelephonyMSimService = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService" , new Class[] { String.class }, new Object[] { "phone" });
	    	Object TelephonyStub = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephony$Stub", "asInterface" , new Class[] { IBinder.class }, new Object[] { TelephonyMSimService });
	    	iTelephonyMsim = TelephonyStub;
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", simId, e, ReflecterHelper.dump("android.os.ServiceManager")+ReflecterHelper.dump("com.android.internal.telephony.ITelephony$Stub"));
		}
		return iTelephonyMsim;
	}

	@Override
	protected Object getmMSimSmsManager(int simId) {
		SmsManager SimSmsManager = null;
		try {
			// Public API, so the same default SmsManager is returned whatever simId is, and an
			// empty dump string goes to the failure report.
			SimSmsManager = SmsManager.getDefault();
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", simId, e, "");
		}
		return SimSmsManager;
	}

	@Override
	protected String getSubscriberId(Object mSimTelephonyManager, int simId) {
		String subscriberId = null;
		try{
			Object[] parameters = {Integer.valueOf(simId)};
			// The "phone" service object must offer getSubscriberId(int) for the index to be used;
			// otherwise the catch reports it and null is returned.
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
			// A null manager from the lookup still reaches the reflective call, which then fails
			// into the catch and leaves the result null.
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
		// The base call intent is reused with only a Bluetooth extra added.
		callIntent.putExtra("Bluetooth", "true");
		return callIntent;
	}
}

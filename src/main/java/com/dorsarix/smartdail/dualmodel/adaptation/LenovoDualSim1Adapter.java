/*
 * Gives the base dual-SIM adapter its per-SIM telephony and SMS handles and adjusts its call
 * intent for this handset variant, with the hidden classes reached through reflection or a system
 * service name. The base class calls these hooks, while getLine1NumberGemini looks up the manager
 * itself and then calls its int-indexed getLine1Number. Each lookup catches any Throwable, reports
 * it with the method name, simId and a dump of the reflected target, and returns null, so a null
 * result means "not available".
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

/**
 * 适配联想双卡双待1手机
 *
 */
public class LenovoDualSim1Adapter extends BaseDualSimAdapter {
	
	@Override
	protected String[] getCallActionParams(){
		// Extra keys the base class can use to carry the SIM index on a call; this variant lists
		// three, ending with the slot extra.
		return new String[]{"subscription","SPECIFIED_SUB","com.android.phone.extra.slot"};
	}

	@Override
	protected Object getMSimTelephonyManager(int simId) {
		Object MSimTelephonyManager = null;
		try{
			// Looked up by the name "phone_msim", and getLine1NumberGemini expects it to offer an
			// int-indexed getLine1Number.
			MSimTelephonyManager = getSystemServiceByName("phone_msim");
		}catch(Throwable e){
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", simId, e, "");
		}
		return MSimTelephonyManager;
	}

	@Override
	protected Object getITelephonyMSim(int simId) {
		Object iTelephonyMsim = null;
		try {
			// Fetches the raw binder registered as "phone_msim" and wraps it with the
			// ITelephonyMSim stub's asInterface, both by reflection because ServiceManager and the
			// stub are not public SDK classes.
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
			// A static getDefault with no arguments, so both SIMs get the same manager and simId
			// only labels the failure report.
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
			// The SIM index is boxed into the argument array to match a getSubscriberId(int)
			// overload, and a null or unsuitable manager ends in the catch with a null result.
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
			// Fetched inside the try so a failed lookup is still reported, with whatever manager
			// was obtained (possibly null) dumped in the report.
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
		// Both extras are added on top of whatever intent the base class builds for this number
		// and slot.
		callIntent.putExtra("com.android.phone.force.slot", true);
		callIntent.putExtra("Bluetooth", "true");
		return callIntent;
	}
}

/*
 * Adapts the base dual-SIM adapter to handsets that expose the TelephonyManagerEx class and
 * per-SIM SMS services. init accepts this adapter only from KitKat on, only after the base init
 * succeeds and only when the manager yields an extended telephony handle. call picks one of three
 * dispatch routes by SDK level, and getITelephonyMSim falls back from the "phone" service to the
 * manager's own getITelephony. Failures are caught, reported with the method name and simId, and
 * end in a null return (false for call), so init and the base class see a null and can decline
 * this adapter.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.ReflecterHelper;

public class MTKDualSim2Adapter extends BaseDualSimAdapter {

	@Override
	protected Object getMSimTelephonyManager(int simId) {
		Object MSimTelephonyManager = null;
		try{
			// A static getDefault with no arguments, so the same extended manager is returned for
			// any simId.
			MSimTelephonyManager = ReflecterHelper.invokeStaticMethod("com.mediatek.telephony.TelephonyManagerEx", "getDefault", null, null);
		}catch(Throwable e){
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", simId, e, ReflecterHelper.dump("com.mediatek.telephony.TelephonyManagerEx"));
		}
		return MSimTelephonyManager;
	}

	@Override
	protected Object getmMSimSmsManager(int simId) {
		Object SimSmsManager = null;
		String sub = null;
		// A SIM index of zero or below, including negative ones, selects the "isms" service.
		if(simId <= 0){
			sub = "isms";
		}
		// Index 1 selects "isms2", and any index above 1 leaves sub null when it is passed to
		// getService.
		if(simId == 1){
			sub = "isms2";
		}
		try {
			Object imsService = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService" , new Class[] { String.class }, new Object[] { sub });
			// The per-SIM SMS binder is wrapped with ISms$Stub.asInterface, so the returned handle
			// is an ISms proxy and not an SmsManager.
			Object iSmsStub = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ISms$Stub", "asInterface" , new Class[] { IBinder.class }, new Object[] { imsService });
			SimSmsManager = iSmsStub;
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", simId, e, ReflecterHelper.dump("android.os.ServiceManager")+ReflecterHelper.dump("com.android.internal.telephony.ISms$Stub"));
		}
		return SimSmsManager;
	}

	/**
	 * Returns true once an intent has been dispatched without throwing, which does not confirm
	 * that a call was placed, and returns false after any Throwable.
	 */
	public boolean call(Context context, String number, int simId) {
		boolean result = true;
		try{
			// From Jelly Bean on, a direct ACTION_CALL activity with a tel URI carries the slot as
			// both "simId" and the slot extra, and FLAG_ACTIVITY_NEW_TASK lets a non-activity
			// context start it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
				intent.putExtra("simId", simId);
				intent.putExtra("com.android.phone.extra.slot", simId);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				Intent intent2 = new Intent("com.android.phone.OutgoingCallReceiver");
				intent2.putExtra("com.android.phone.extra.slot", simId);
				intent2.putExtra("simId", simId);
				intent2.putExtra("com.android.phone.force.slot", true);
				intent2.setClassName("com.android.phone","com.android.phone.OutgoingCallReceiver");
				intent2.setData(Uri.fromParts("tel", number, null));
				context.sendBroadcast(intent2);
			}else{
				// Below Ice Cream Sandwich, a broadcast with a custom action carries the number as
				// a plain extra together with the slot extras.
				Intent i = new Intent();
				i.setAction("out_going_call_to_phone_app");
				i.putExtra("number", number);
				i.putExtra("simId", simId);
				i.putExtra("com.android.phone.extra.slot", simId);
				i.putExtra("launch_from_dialer", 1);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The package restriction means only receivers in this app's own package get the
				// broadcast.
				i.setPackage("com.dorsarix.smartdail");
				context.sendBroadcast(i);
			}
		}catch(Throwable e){
			dualCallExceptionCommitEvent4WDM(getClass().getSimpleName(), "call", simId, e);
			// Along with the report, a flag is stored in preferences so the call failure stays
			// recorded after this call returns.
			PreferenceHelper.setDualCallExceptionWDM(true);
			result = false;
		}
		return result;
	}

	@Override
	public String getLine1NumberGemini(int simId) {
		String line1Number = null;
		Object mSimTelephonyManager = null;
		try{
			mSimTelephonyManager = getMSimTelephonyManager(simId);
			Object[] parameters = {Integer.valueOf(simId)};
			// Calls getLine1Number(int) on the extended manager with the SIM index, and a null
			// manager or missing method yields null.
			line1Number = (String)ReflecterHelper.invokeMethod(mSimTelephonyManager, "getLine1Number", new Class[]{int.class}, parameters);
		}catch(Throwable e){
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getLine1NumberGemini", simId, e, ReflecterHelper.dump(mSimTelephonyManager));
		}
		return line1Number;
		
	}

	@Override
	public DualSimInterface init(Context context) {
		// Below KitKat this adapter always declines, even before the base init runs.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
			return null;
		}
		if(super.init(context) == null){
			return null;
		}
		DualSimInterface result = this;
		// Both calls use the manager fetched for SIM 0, so these two handles come from the same
		// getITelephonyEx call and simId only changes the failure label.
		Object iTelephonyEx0 = getITelephonyMSimEx(0);
		Object iTelephonyEx1 = getITelephonyMSimEx(1);
		// A null from either handle makes init return null, so the adapter is only kept when
		// getITelephonyEx works.
		if(iTelephonyEx0 == null || iTelephonyEx1 == null){
			result = null;
		}
		return result;
	}
	
	private Object getITelephonyMSimEx(int simId){
		Object iTelephony = null;
		Object mannger = null;
		try {
			// Index 0 is fixed here, and simId is used only in the failure report.
			mannger = getMSimTelephonyManager(0);
			iTelephony = ReflecterHelper.invokeMethod(mannger, "getITelephonyEx", null,null);
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSimEx", simId, e, ReflecterHelper.dump(mannger));
		}
		return iTelephony;
	}

	@Override
	protected Object getITelephonyMSim(int simId) {
		Object iTelephonyMsim = null;
		try {
			// First attempt: the "phone" binder wrapped by ITelephony$Stub.asInterface.
			Object telephonyMSimService = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService" , new Class[] { String.class }, new Object[] { "phone" });
	    	Object iTelephonyStub = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephony$Stub", "asInterface" , new Class[] { IBinder.class }, new Object[] { telephonyMSimService });
	    	iTelephonyMsim = iTelephonyStub;
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", simId, e, ReflecterHelper.dump("android.os.ServiceManager")+ReflecterHelper.dump("com.android.internal.telephony.ITelephony$Stub"));
		}
		// Also taken when the first attempt returned null without throwing, and the manager's own
		// getITelephony is then tried.
		if(iTelephonyMsim == null){
			Object mannger = null;
			try {
				mannger = getMSimTelephonyManager(0);
				iTelephonyMsim = ReflecterHelper.invokeMethod(mannger, "getITelephony", null,null);
			} catch (Throwable e) {
				dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", simId, e, ReflecterHelper.dump(mannger));
			}
		}
		return iTelephonyMsim;
	}

	@Override
	protected String getSubscriberId(Object mSimTelephonyManager, int simId) {
		String subscriberId = null;
		try{
			Object[] parameters = {Integer.valueOf(simId)};
			// Calls getSubscriberId(int) on whatever manager the caller passes, so the caller
			// decides which manager to use and a null one just gives null.
			subscriberId = (String)ReflecterHelper.invokeMethod(mSimTelephonyManager, "getSubscriberId", new Class[]{int.class}, parameters);
		}catch(Throwable e){
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId", simId, e, ReflecterHelper.dump(mSimTelephonyManager));
		}
		return subscriberId;
	}
}

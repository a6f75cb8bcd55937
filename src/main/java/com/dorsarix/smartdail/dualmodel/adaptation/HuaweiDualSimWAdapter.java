/*
 * Provides the dual-SIM hooks the base adapter needs on this model: the lowercase "subscription"
 * call key, the MSimTelephonyManager and MSimSmsManager from their getDefault methods, and the
 * ITelephonyMSim proxy over the "phone_msim" binder. All access goes through ReflecterHelper by
 * class name. On any Throwable the method reports to dualExceptionCommitEvent4WDM with a class or
 * object dump and returns null.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class HuaweiDualSimWAdapter extends BaseDualSimAdapter {
	
	@Override
	protected String[] getCallActionParams() {
		
		// The base class receives one lowercase key name for call-intent parameters.
		return new String[] { "subscription" };
	}
	
	@Override
	protected Object getMSimTelephonyManager(int slotNo) {
		Object iTelephonyMSim = null;
		try {
			// The static getDefault call ignores slotNo; the slot only goes into the failure
			// report.
			iTelephonyMSim = ReflecterHelper.invokeStaticMethod(
					"android.telephony.MSimTelephonyManager", "getDefault",
					null, (Object[]) null);
			
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(
					this.getClass().getSimpleName(),
					"getMSimTelephonyManager",
					slotNo,
					e,
					ReflecterHelper.dump("android.telephony.MSimTelephonyManager"));
		}
		return iTelephonyMSim;
	}
	
	@Override
	protected Object getITelephonyMSim(int slotNo) {
		Object iTelephonyMSim = null;
		try {
			// A null or failing binder lookup surfaces as a Throwable from one of the two calls,
			// which leaves the returned proxy null.
			Object binder = ReflecterHelper.invokeStaticMethod(
					"android.os.ServiceManager", "getService",
					new Class[] { String.class },
					new Object[] { "phone_msim" });
			
			iTelephonyMSim = ReflecterHelper.invokeStaticMethod(
					"com.android.internal.telephony.ITelephonyMSim$Stub",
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
									.dump("com.android.internal.telephony.ITelephonyMSim$Stub"));
		}
		return iTelephonyMSim;
	}
	
	@Override
	protected Object getmMSimSmsManager(int slotNo) {
		Object mMSimSmsManager=null;
		try {
			// Null parameter types and arguments match the no-argument getDefault.
			mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager",
					"getDefault", null, (Object[]) null);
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
	public String getLine1NumberGemini(int slotNo) {
		Object telephonyManager =null;
		String phonenum =null;
		try {
			// Keeping the manager in telephonyManager lets the failure report dump the object the call
			// was made on.
			telephonyManager = getMSimTelephonyManager(slotNo);
			// The slot is passed as the single int argument to getLine1Number.
			Object[] args=new Object[]{slotNo};
			//获取电话号码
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
	protected String getSubscriberId(Object telephonyManager, int slotNo){
		String s=null;
		try{
			//获取指定卡槽的用户ID
			Object[] args=new Object[]{slotNo};
			// The int parameter type selects the per-slot getSubscriberId overload on the given
			// manager.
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
}

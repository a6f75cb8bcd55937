/*
 * Supplies the device-specific dual-SIM hooks that BaseDualSimAdapter calls. It names the
 * call-intent key "subscription", gets the multi-SIM telephony and SMS managers from their static
 * getDefault methods, and wraps the "phone_msim" binder as an ITelephonyMSim proxy. Every hook
 * resolves platform classes by name through ReflecterHelper and catches any Throwable, so it
 * returns null instead of throwing. The failure goes to dualExceptionCommitEvent4WDM together with
 * a dump of the class or object involved. Per-slot lookups pass slotNo as the int argument of the
 * platform getter.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class HisenseDualSimWAdapter extends BaseDualSimAdapter {
	@Override
	protected String[] getCallActionParams() {
		
		// Key names given to the base class for call-intent parameters; this device uses a single
		// lowercase key, while KTouchDualSimAdapter returns several spellings.
		return new String[] { "subscription" };
	}
	
	@Override
	protected Object getMSimTelephonyManager(int slotNo) {
		Object iTelephonyMSim = null;
		try {
			// getDefault takes no arguments, so both the parameter-type and argument arrays are
			// null; slotNo is used here only in the failure report.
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
			// Two steps: fetch the raw IBinder registered as "phone_msim", then wrap it through
			// the stub's asInterface; if either step throws, null is returned and both classes are
			// dumped.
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
			//android.telephony.MSimSmsManager类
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
	protected String getSubscriberId(Object telephonyManager, int slotNo){
		String s=null;
		try{
			//获取指定卡槽的用户ID
			Object[] args=new Object[]{slotNo};
			// The parameter-type array selects the getSubscriberId overload taking a primitive
			// int, so the manager passed in must have that overload.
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
			// The manager is kept in telephonyManager so the failure report can dump the object the
			// call was made on.
			telephonyManager = getMSimTelephonyManager(slotNo);
			Object[] args=new Object[]{slotNo};
		 	 // On any failure phonenum stays null, and that null is what callers receive.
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
	
	
}

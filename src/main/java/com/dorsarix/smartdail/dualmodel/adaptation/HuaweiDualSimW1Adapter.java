/*
 * Gives the base dual-SIM adapter the device hooks for this model. The call-intent key is
 * "subscription", and the telephony and SMS managers come from the static getDefault methods of
 * the multi-SIM classes. ITelephonyMSim is built from the "phone_msim" service binder. Each method
 * does its platform access by class name through ReflecterHelper. A caught Throwable is reported
 * through dualExceptionCommitEvent4WDM with a dump of the class or object involved, and the method
 * then returns null.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class HuaweiDualSimW1Adapter extends BaseDualSimAdapter {
	
	@Override
	protected String[] getCallActionParams() {
		
		// A single lowercase key name is handed to the base class for the call intent.
		return new String[] { "subscription" };
	}
	
	@Override
	protected Object getMSimTelephonyManager(int slotNo) {
		Object iTelephonyMSim = null;
		try {
			// One shared manager instance is returned whatever slotNo is; slotNo only labels the
			// failure report.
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
			// The ServiceManager lookup yields a raw binder, which asInterface turns into the
			// proxy; a throw in either call leaves the result null.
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
			// No arguments go to getDefault, hence the null type and argument arrays.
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
			// The manager is stored in telephonyManager first so a failure report can dump it.
			telephonyManager = getMSimTelephonyManager(slotNo);
			// slotNo is boxed into the argument array and matched against the int parameter of
			// getLine1Number.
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
			// Null is returned when the call throws, after the manager object is dumped into the
			// report.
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

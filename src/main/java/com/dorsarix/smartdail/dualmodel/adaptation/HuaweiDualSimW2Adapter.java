/*
 * Supplies dual-SIM hooks built on the single-SIM platform services rather than the multi-SIM
 * classes. The telephony manager is the ordinary TELEPHONY_SERVICE, SMS goes through an ISms proxy
 * from the "isms" binder, and ITelephony comes from the "phone" binder. The call-intent key is the
 * capitalised "Subscription". getCallIntent takes the base intent and picks its action from the
 * device model plus isDualMode and isDualSim, then adds a Bluetooth extra. Failures are caught,
 * reported through dualExceptionCommitEvent4WDM and turned into null.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class HuaweiDualSimW2Adapter extends BaseDualSimAdapter {
	
	@Override
	protected String[] getCallActionParams() {
		return new String[] { "Subscription" };
	}
	
	@Override
	protected Object getMSimTelephonyManager(int slotNo) {
		Object iTelephonyMSim = null;
		try {
			// When this throws, the report carries an empty dump string because no class was
			// looked up by name.
			iTelephonyMSim = getSystemServiceByName(Context.TELEPHONY_SERVICE);
			
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(this.getClass().getSimpleName(),
					"getMSimTelephonyManager", slotNo, e,
					"");
		}
		return iTelephonyMSim;
	}
	
	
	@Override
	protected Object getmMSimSmsManager(int slotNo) {
		Object mMSimSmsManager=null;
		try {
			//通过isms服务获取ISms接口
			Object binder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService",
					new Class[] { String.class },new Object[] { "isms" });
			
			// This returns an ISms proxy, not an SmsManager-style object, so callers get a
			// different type here than from the MSimSmsManager adapters.
			mMSimSmsManager = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ISms$Stub",
					"asInterface",new Class[] { IBinder.class },new Object[] { binder });
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(
					this.getClass().getSimpleName(), 
					"getmMSimSmsManager",
					slotNo, 
					e,
					ReflecterHelper.dump("android.os.ServiceManager")+ReflecterHelper.dump("com.android.internal.telephony.ISms$Stub"));
		}
		return mMSimSmsManager;
	}
	
	@Override
	public String getLine1NumberGemini(int slotNo) {
		Object telephonyManager =null;
		String phonenum =null;
		try {
			telephonyManager = getMSimTelephonyManager(slotNo);
			Object[] args=new Object[]{slotNo};
			//调用方法获取电话号码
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
	protected Object getITelephonyMSim(int slotNo) {
		Object iTelephonyMSim = null;
		try {
			
			// Uses the "phone" service and ITelephony stub instead of the
			// "phone_msim"/ITelephonyMSim pair in the other Huawei adapters.
			Object binder = ReflecterHelper.invokeStaticMethod(
					"android.os.ServiceManager", "getService",
					new Class[] { String.class },
					new Object[] { "phone" });
			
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
	protected String getSubscriberId(Object telephonyManager, int slotNo){
		String s=null;
		try{
			//获取指定卡槽的用户ID
			Object[] args=new Object[]{slotNo};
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
	@SuppressLint("DefaultLocale")
	protected Intent getCallIntent(String phoneNumber, int slotNo) {
		Intent intent = super.getCallIntent(phoneNumber, slotNo);
		
		// Lowercasing lets the substring checks ignore case; a MODEL of "U8661" becomes "u8661",
		// and indexOf("u8661") returns 0, which passes the > -1 test.
		String model = Build.MODEL.toLowerCase();
		/**
		 * U8661, Y210-0010：双卡双待时直接调用系统拨号界面进行拨号
		 */
		if((model.indexOf("u8661")>-1 ||
						model.indexOf("y210-0010")>-1)
					&& isDualMode() && isDualSim())
		{
			// Only when a listed model is also in dual mode with dual SIM does the intent open the
			// dialer screen instead of calling; setClassName pins it to DialtactsActivity in the
			// contacts package.
			intent.setAction(Intent.ACTION_DIAL);
			intent.setClassName("com.android.contacts", "com.android.contacts.DialtactsActivity");
		}else{
			// All other cases, including the listed models outside dual mode or dual SIM, get
			// ACTION_CALL set explicitly, replacing whatever action the base intent had.
			intent.setAction(Intent.ACTION_CALL);
		}
		// Added on both branches.
		intent.putExtra("Bluetooth", "true");
		
		return intent;
	}
}

/*
 * Resolves each telephony object through ReflecterHelper. A lookup that throws is reported through
 * dualExceptionCommitEvent4WDM with a dump of the class or object involved, and then returns null.
 * Calls are routed with the "Subscription" and "subscription" names.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.os.IBinder;
import android.telephony.SmsManager;

import com.dorsarix.smartdail.utils.ReflecterHelper;

/**
 * Telephony binders are chosen per slot by service name and the manager by slot index, while the
 * SMS lookup always uses slot 0.
 */
public class HisenseDualSimW1Adapter extends BaseDualSimAdapter {

	@Override
	protected String[] getCallActionParams() {
		return new String[] { "Subscription", "subscription" };
	}

	@Override
	protected Object getMSimTelephonyManager(int pos) {
		try {
			// getDefault(pos) gives the manager of that slot.
			return ReflecterHelper.invokeStaticMethod(
					"android.telephony.TelephonyManager", "getDefault",
					new Class[] { int.class }, new Object[] { pos });
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
					"getMSimTelephonyManager", pos, e,
					ReflecterHelper.dump("android.telephony.TelephonyManager"));
		}
		return null;
	}

	@Override
	protected Object getITelephonyMSim(int pos) {
        Object object = null;
		// Any pos other than 1, including -1, resolves to "phone0".
		String service = "phone0";
		if (pos == 1) {
			service = "phone1";
		}
		try {
			object = ReflecterHelper
					.invokeStaticMethod("android.os.ServiceManager",
							"getService", new Class<?>[] { String.class },
							new Object[] { service });
			return ReflecterHelper.invokeStaticMethod(
					"com.android.internal.telephony.ITelephony$Stub",
					"asInterface", new Class<?>[] { IBinder.class },
					new Object[] { object });
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
					"getITelephonyMSim", pos, e, ReflecterHelper
							.dump("android.os.ServiceManager")
							+ ReflecterHelper
									.dump(("com.android.internal.telephony.ITelephony$Stub")));
		}
		return null;
	}

	@Override
	protected Object getmMSimSmsManager(int pos) {
		try {
			// Fixed slot 0, so SMS always goes through the same instance.
			return (SmsManager) ReflecterHelper.invokeStaticMethod(
					"android.telephony.SmsManager", "getDefault",
					new Class[] { int.class }, new Object[] { 0 });

		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
					"getmMSimSmsManager", pos, e,
					ReflecterHelper.dump("android.telephony.SmsManager"));
		}
		return null;
	}

	/**
	 * Calls the no-argument getSubscriberId, so only the manager the caller passes in decides the
	 * slot. pos appears only in the failure report.
	 */
	@Override
	protected String getSubscriberId(Object simManager, int pos) {
		try {
			return (String) ReflecterHelper.invokeMethod(simManager,
					"getSubscriberId", null, null);
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
					"getSubscriberId", pos, e,
					ReflecterHelper.dump(simManager));
		}
		return null;
	}

}

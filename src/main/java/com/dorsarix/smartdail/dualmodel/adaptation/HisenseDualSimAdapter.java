/*
 * Resolves the telephony objects by reflection, with no slot-specific lookup: the manager, the
 * "phone" binder and the SMS manager are the same for every pos. The slot reaches the system only
 * as the int argument of getSubscriberId(int). Any failed lookup is reported and returns null.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.telephony.SmsManager;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class HisenseDualSimAdapter extends BaseDualSimAdapter {

	/**
	 * Supplies both capitalisations of one parameter name.
	 */
	@Override
	protected String[] getCallActionParams() {
		return new String[] { "Subscription", "subscription" };
	}

	@Override
	protected Object getMSimTelephonyManager(int pos) {
		try {

			return getSystemServiceByName(Context.TELEPHONY_SERVICE);
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
					"getMSimTelephonyManager", pos, e, "");
		}
		return null;
	}

	@Override
	protected Object getITelephonyMSim(int pos) {
        Object object = null;
		String service = "phone";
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
			// From Ice Cream Sandwich on, the hidden MSimSmsManager.getDefault() is used, and
			// earlier releases get the platform SmsManager; pos is ignored either way.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			    return ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager",
					    "getDefault", null, null);
			return SmsManager.getDefault();
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
					"getmMSimSmsManager", pos, e,
					ReflecterHelper.dump("android.telephony.MSimSmsManager")
			);
		}
		return null;
	}

	/**
	 * Passes pos straight to getSubscriberId(int) on the caller's manager.
	 */
	@Override
	protected String getSubscriberId(Object simManager, int pos) {
		try {
			return (String) ReflecterHelper.invokeMethod(simManager,
					"getSubscriberId", new Class[] { int.class },
					new Object[] { pos });
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
					"getSubscriberId", pos, e,
					ReflecterHelper.dump(simManager));
		}
		return null;
	}

}

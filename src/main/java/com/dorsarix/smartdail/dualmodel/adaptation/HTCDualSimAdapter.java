/*
 * Maps each slot to a numeric card id and passes that id, not the slot index, to the hidden "Ext"
 * telephony methods and to outgoing call intents. The id comes from getMainPhoneType or
 * getSubPhoneType on the system TelephonyManager. When that gives nothing positive, the per-model
 * defaults set in the constructor are used instead. Binder lookups use the single "phone" and
 * "isms" services for every slot, and a failing lookup is reported and returns null.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.dorsarix.smartdail.utils.ReflecterHelper;

@SuppressLint("DefaultLocale")
public class HTCDualSimAdapter extends BaseDualSimAdapter {
	/**
	 * These are the card ids GetCardIdByPos falls back to when no phone type can be read: 1 for
	 * slot 0 and 5 for any other slot, unless the constructor changes them.
	 */
	private int STAND_SIM1TYPE = 1;
	private int STAND_SIM2TYPE = 5;

	public HTCDualSimAdapter() {
		super();
		String model = Build.MODEL.toLowerCase();
		if (model != null) {
			// A lowercase model name containing any listed substring gets the ids 2 and 1 instead
			// of 1 and 5.
			boolean isSpecialModel = model.indexOf("t528d") > -1 ||
                                    model.indexOf("t328d") > -1 ||
									model.indexOf("z510d") > -1 || 
									model.indexOf("802d") > -1 || 
									model.indexOf("jeldd") > -1  ||
                                    model.indexOf("x720d") > -1  ||
                                    model.indexOf("t329d") > -1 ||
                                    model.indexOf("609d") > -1 ||
                                    model.indexOf("t327d") > -1 ||
                                    model.indexOf("603e") > -1;
			if (isSpecialModel) {
				STAND_SIM1TYPE = 2;
				STAND_SIM2TYPE = 1;
			}
		}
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

	/**
	 * Every slot gets the same system TelephonyManager, and slots are told apart later through
	 * GetCardIdByPos.
	 */
	@Override
	protected Object getMSimTelephonyManager(int pos) {
		Object object = null;
		try {
			object = getSystemServiceByName(Context.TELEPHONY_SERVICE);
			return object;
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
					"getMSimTelephonyManager", pos, e, "");
		}
		return null;
	}

	@Override
	protected Object getmMSimSmsManager(int pos) {
		Object object = null;
		String service = "isms";
		try {
			object = ReflecterHelper
					.invokeStaticMethod("android.os.ServiceManager",
							"getService", new Class<?>[] { String.class },
							new Object[] { service });
			return ReflecterHelper.invokeStaticMethod(
					"com.android.internal.telephony.ISms$Stub", "asInterface",
					new Class<?>[] { IBinder.class }, new Object[] { object });
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
					"getmMSimSmsManager", pos, e, ReflecterHelper
							.dump("android.os.ServiceManager")
							+ ReflecterHelper
									.dump("com.android.internal.telephony.ISms$Stub"));
		}
		return null;
	}

	@Override
	public String getLine1NumberGemini(int pos) {
		Object simManager = null;
		try {
			simManager = getMSimTelephonyManager(pos);
			// getLine1NumberExt takes a card id, so pos is translated first.
			return (String) ReflecterHelper.invokeMethod(simManager,
					"getLine1NumberExt", new Class[] { int.class },
					new Object[] { GetCardIdByPos(pos) });
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
					"getLine1NumberGemini", pos, e,
					ReflecterHelper.dump(simManager));
		}

		return null;
	}

	@Override
	protected String getSubscriberId(Object simManager, int pos) {
		try {
			return (String) ReflecterHelper.invokeMethod(simManager,
					"getSubscriberIdExt", new Class[] { int.class },
					new Object[] { GetCardIdByPos(pos) });
		} catch (Throwable e) {
			dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
					"getSubscriberId", pos, e,
					ReflecterHelper.dump(simManager));
		}
		return null;
	}

	/**
	 * Keeps the getPhoneType result if it is positive; otherwise it uses the default. For example,
	 * on a listed model with getMainPhoneType failing, pos 0 gets -1 and becomes STAND_SIM1TYPE =
	 * 2, while pos 1 would become 1.
	 */
	private int GetCardIdByPos(int pos) {
		int sim_card_ = getPhoneType(pos);
		if (sim_card_ <= 0) {
			if (pos == 0) {
				sim_card_ = STAND_SIM1TYPE;
			} else {
				sim_card_ = STAND_SIM2TYPE;
			}
		}

		return sim_card_;
	}

	/**
	 * pos 1 reads getSubPhoneType and pos 0 reads getMainPhoneType. Any other pos, a null manager
	 * or a thrown call yields -1. A null result fails when it is unboxed, and the catch turns that
	 * into a reported event and -1.
	 */
	private int getPhoneType(int pos) {
		Object telephonyObject = getMSimTelephonyManager(pos);
		if (telephonyObject != null) {
			TelephonyManager teleManager = (TelephonyManager) telephonyObject;
			try {
				if (pos == 1) {
					Object object = ReflecterHelper.invokeMethod(
							teleManager, "getSubPhoneType", null, null);
					return (Integer) object;
				}
				if (pos == 0) {
					Object object_ = ReflecterHelper.invokeMethod(
							teleManager, "getMainPhoneType", null, null);
					return (Integer) object_;
				}
			} catch (Throwable e) {
				dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
						"getPhoneType", pos, e,
						ReflecterHelper.dump(telephonyObject));
			}
		}
		return -1;
	}

	@Override
	protected String[] getCallActionParams() {
		return new String[0];
	}

	/**
	 * Adds the card id as "phone_type" to the base call intent, so dialling uses the same
	 * translation.
	 */
	@Override
	protected Intent getCallIntent(String phone, int pos) {
		Intent intent = super.getCallIntent(phone, pos);
		intent.putExtra("phone_type", GetCardIdByPos(pos));
		return intent;
	}

}

/*
 * Supplies the dual-SIM reflection hooks for devices with the MSim telephony classes, and places
 * calls on a chosen slot. Lookups go through MSimTelephonyManager, the "phone_msim" service and
 * MSimSmsManager. Only the manager itself falls back to TelephonyManager. Failures are logged
 * through dualExceptionCommitEvent4WDM and turn into null. call first checks two device matches
 * that dial through doCall with a chosen extra-key set, then uses the same platform-level paths as
 * MTKDualSimAdapter. getCallIntent adds a "Bluetooth" extra on top of the base intent.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.PhoneInfoHelper;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.ReflecterHelper;

import java.util.Locale;

public class MTKMsimDualSimAdapter extends BaseDualSimAdapter {

	/**
	 * Returns MSimTelephonyManager.getDefault() and falls back to TelephonyManager.getDefault().
	 * The first failure is logged even if the fallback works, and null comes back only when both
	 * fail.
	 */
	@Override
	protected Object getMSimTelephonyManager(int simNo) {
        Object telephonyManager;
        try {
            telephonyManager =  ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", simNo, e, ReflecterHelper.dump("android.telephony.MSimTelephonyManager"));
            try {

                telephonyManager =  ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager", "getDefault", null, null);

             } catch (Throwable e2) {
                telephonyManager = null;
                dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", simNo, e2, ReflecterHelper.dump("android.telephony.TelephonyManager"));

            }
        }
        return telephonyManager;

	}


	/**
	 * Wraps the "phone_msim" binder as an ITelephonyMSim proxy. Unlike getMSimTelephonyManager,
	 * there is no fallback, so any failure is logged and returns null. simNo appears only in the
	 * log.
	 */
	@Override
	protected Object getITelephonyMSim(int simNo) {
        Object IMSimSmsManager;
        try {
            Object serviceManager =  ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{"phone_msim"});
            IMSimSmsManager =  ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephonyMSim$Stub", "asInterface", new Class[]{IBinder.class}, new Object[]{serviceManager});

        } catch (Throwable e) {
            IMSimSmsManager = null;
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", simNo, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephonyMSim$Stub"));

        }
        return IMSimSmsManager;
	}

	/**
	 * One default MSimSmsManager is fetched whatever the slot, so simNo only appears in the
	 * failure log.
	 */
	@Override
	protected Object getmMSimSmsManager(int simNo) {
        Object mSimSmsManager =null;
        try{

            mSimSmsManager =  ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
        }catch (Throwable e) {
            mSimSmsManager = null;
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", simNo, e, ReflecterHelper.dump("android.telephony.MSimSmsManager"));

        }
        return  mSimSmsManager;
	}

	/**
	 * Calls getLine1Number(simNo) on the manager. On failure the same lookup runs once more with a
	 * freshly fetched manager, and only a second failure is logged and yields null.
	 */
	@Override
	public String getLine1NumberGemini(int simNo) {
		String num = null;
		Object telephonyManager = null;
        try {
            telephonyManager = getMSimTelephonyManager(simNo);
            num = (String) ReflecterHelper.invokeMethod(telephonyManager, "getLine1Number", new Class[]{int.class}, new Object[]{simNo});

        } catch (Throwable t) {
            try {
                telephonyManager = getMSimTelephonyManager(simNo);
                num = (String) ReflecterHelper.invokeMethod(telephonyManager, "getLine1Number", new Class[]{int.class}, new Object[]{simNo});

            } catch (Throwable t2) {
                num = null;
                dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getLine1NumberGemini", simNo, t2, ReflecterHelper.dump(telephonyManager));
            }
        }
        return num;
	}

	/**
	 * Returns a new one-element array holding the extra key "subscription" on every call.
	 */
	@Override
	protected String[] getCallActionParams() {
		return new String[]{"subscription"};
	}

	/**
	 * Reads getSubscriberId(simId) on the given manager and repeats the same call once on failure.
	 * A second failure is logged and gives null.
	 */
	@Override
	protected String getSubscriberId(Object mSimTelephonyManager, int simId) {
		String subid = null;
        try {
            subid = (String)  ReflecterHelper.invokeMethod(mSimTelephonyManager, "getSubscriberId", new Class[]{int.class}, new Object[]{simId});

        } catch (Throwable t) {
            try {
                subid = (String)  ReflecterHelper.invokeMethod(mSimTelephonyManager, "getSubscriberId", new Class[]{int.class}, new Object[]{simId});

            } catch (Throwable t2) {
                subid = null;
                dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId", simId, t2, ReflecterHelper.dump(mSimTelephonyManager));
            }
        }
        return subid;
	}

	/**
	 * Builds an ACTION_CALL intent and writes simId under each key of the set chosen by
	 * intentParamIndex: 0 selects SLOT_KEYS, and any other value selects SLOT_KEYS_ALT. Returns
	 * false only when no activity handles the intent; other exceptions reach the caller.
	 */
	public boolean doCall(String phoneNumber,int simId,int intentParamIndex) {
		boolean success = true;
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.fromParts("tel", phoneNumber, null));
		// put the slot under every extra key of the selected key set
		String[] extraKeys = intentParamIndex == 0 ? SLOT_KEYS : SLOT_KEYS_ALT;
		for (String key : extraKeys) {
			intent.putExtra(key, simId);
		}
		// A slot value of 2 also sets the boolean extra "android.phone.extra.slot2"; slots 0 and 1
		// do not.
		if (simId == 2) {
			intent.putExtra("android.phone.extra.slot2", true);
		}
		try {
			// NEW_TASK is needed to start an activity from a context that is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			success = false;
		}
		return success;
	}
    /**
     * Lowercases the manufacturer and model with Locale.ROOT so the string checks do not depend on
     * the device language. Two device checks run before the level-based paths. Example: if the
     * first manufacturer check passes and the lowercased model contains the first substring,
     * doCall runs with key set 0.
     */
    @Override
    public boolean call(String phoneNumber, int simId) {
        boolean success = true;


        try {

            String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
            // A null model becomes "", so indexOf never runs on null; an empty model then matches
            // neither device branch.
            String model = PhoneInfoHelper.getHstype() == null ? "" : PhoneInfoHelper.getHstype().toLowerCase(Locale.ROOT);
            if ("xiaomi".equals(manufacturer) && model.indexOf("mi note lte") > -1) {
                // doCall's boolean is not read here. It catches ActivityNotFoundException itself,
                // so only throwables that reach this method's catch make call return false.
                doCall(phoneNumber, simId, 0);
            }
            else if ("newman".equals(manufacturer) && model.indexOf("cm810") > -1) {
                doCall(phoneNumber, simId, 1);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                //android 4.1以上
                Intent intentAndroid4_1 = new Intent(Intent.ACTION_CALL,
                        Uri.fromParts("tel", phoneNumber, null));
                intentAndroid4_1.putExtra("simId", simId);
                intentAndroid4_1.putExtra("com.android.phone.extra.slot", simId);
                intentAndroid4_1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                mContext.startActivity(intentAndroid4_1);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                //android 4.1以下
                Intent intentAndroid4 = new Intent("com.android.phone.OutgoingCallReceiver");

                intentAndroid4.putExtra("com.android.phone.extra.slot", simId);
                intentAndroid4.putExtra("simId", simId);
                intentAndroid4.putExtra("com.android.phone.force.slot", true);
                intentAndroid4.setClassName("com.android.phone", "com.android.phone.OutgoingCallReceiver");
                intentAndroid4.setData(Uri.fromParts("tel", phoneNumber, null));

                mContext.sendBroadcast(intentAndroid4);
            } else {
                Intent intent = new Intent();
                intent.setAction("out_going_call_to_phone_app");
                intent.putExtra("number", phoneNumber);
                intent.putExtra("simId", simId);
                intent.putExtra("com.android.phone.extra.slot", simId);
                intent.putExtra("launch_from_dialer", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.setPackage("com.dorsarix.smartdail");
                mContext.sendBroadcast(intent);
            }
        } catch (Throwable ex) {

            // Logs the failure, stores the dual-call failure flag in preferences and returns
            // false.
            dualCallExceptionCommitEvent4WDM(getClass().getSimpleName(), "call", simId, ex);

            PreferenceHelper.setDualCallExceptionWDM(true);
            success = false;
        }
        return success;


    }

	/**
	 * Starts from the base class intent and adds the string extra "Bluetooth" set to "true" before
	 * returning it.
	 */
	@Override
	protected Intent getCallIntent(String phoneNumber, int simId) {
		Intent intent = super.getCallIntent(phoneNumber, simId);
		intent.putExtra("Bluetooth", "true");
		return intent;

	}
}

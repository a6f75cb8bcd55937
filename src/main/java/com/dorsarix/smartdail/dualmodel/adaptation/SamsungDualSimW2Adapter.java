/*
 * Supplies per-slot telephony, ITelephony and SMS objects for a dual-SIM device through named
 * system services and ServiceManager lookups, and tags outgoing call intents with a SIM card enum.
 * getMSimTelephonyManager is the source for both getSubscriberId and getLine1NumberGemini.
 * getCallIntent relies on getSimCardID to read a RILConstants$SimCardID constant by reflection.
 * Failures are passed to dualExceptionCommitEvent4WDM and give null instead of propagating.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class SamsungDualSimW2Adapter extends BaseDualSimAdapter {
    @Override
    protected String[] getCallActionParams() {
        // Empty, so no call-parameter names are reported for this device.
        return new String[0];
    }

    @Override
    protected Object getMSimTelephonyManager(int simId) {
        String serviceName = null;
        // Only 0 and 1 get a service name; any other id leaves serviceName null and passes that to
        // getSystemServiceByName.
        if (simId == 0) {
            serviceName = "phone1";
        } else if (simId == 1) {
            serviceName = "phone2";
        }
        try {
            return getSystemServiceByName(serviceName);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", simId, e, "");
            return null;
        }
    }

    @Override
    protected Object getITelephonyMSim(int simID) {
        Object binder = null;
        Object TelephonyServiceMSim = null;
        // Slot 1 maps to "phone2"; 0 and every other value use "phone1", so an id of 2 reaches the
        // first slot's service.
        String serviceName = "phone1";
        if (simID == 1) {
            serviceName = "phone2";
        }
        try {
            binder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{serviceName});
            TelephonyServiceMSim = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephony$Stub", "asInterface", new Class[]{IBinder.class}, new Object[]{binder});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", simID, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephony$Stub"));
        }
        return TelephonyServiceMSim;
    }

    @Override
    protected Object getmMSimSmsManager(int simID) {
        Object binder = null;
        Object mSmsManager = null;
        String serviceName = "isms";
        // "isms2" for slot 1 only, "isms" otherwise; a failing getService leaves mSmsManager null.
        if (simID == 1) {
            serviceName = "isms2";
        }
        try {
            binder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{serviceName});
            mSmsManager = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ISms$Stub", "asInterface", new Class[]{IBinder.class}, new Object[]{binder});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", simID, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ISms$Stub"));
        }
        return mSmsManager;
    }

    @Override
    protected String getSubscriberId(Object telephonyManager, int simId) {
        String subscriberId = null;
        Object mTelephonyManager = null;
        try {
            // Ignores the telephonyManager argument and fetches the slot's own manager; a null
            // result throws NullPointerException and a non-TelephonyManager result throws
            // ClassCastException, both inside the try, so null is returned.
            mTelephonyManager = getMSimTelephonyManager(simId);
            subscriberId = ((TelephonyManager) mTelephonyManager).getSubscriberId();
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId", simId, e, ReflecterHelper.dump(mTelephonyManager));
        }
        return subscriberId;
    }

    @Override
    public String getLine1NumberGemini(int simId) {
        String line1number = null;
        Object mTelephonyManager = null;
        try {
            mTelephonyManager = getMSimTelephonyManager(simId);
            line1number = ((TelephonyManager) mTelephonyManager).getLine1Number();
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getLine1NumberGemini", simId, e, ReflecterHelper.dump(mTelephonyManager));
        }
        return line1number;
    }

    private Enum getSimCardID(int simID) {
        try {
            Enum result;
            // Any positive id selects ID_ONE and 0 or a negative id selects ID_ZERO, e.g. 3 yields
            // ID_ONE.
            if (simID > 0) {
                result = (Enum) ReflecterHelper.getStaticProperty("com.android.internal.telephony.RILConstants$SimCardID", "ID_ONE");
            } else {
                result = (Enum) ReflecterHelper.getStaticProperty("com.android.internal.telephony.RILConstants$SimCardID", "ID_ZERO");
            }
            return result;
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSimCardID", simID, e, ReflecterHelper.dump("com.android.internal.telephony.RILConstants$SimCardID") + ReflecterHelper.dump("com.android.internal.telephony.RILConstants$SimCardID"));
            return null;
        }
    }

    @Override
    protected Intent getCallIntent(String number, int simID) {
        Intent callIntent = super.getCallIntent(number, simID);
        // The enum goes in through the Serializable overload of putExtra, since every enum is
        // Serializable; if the lookup failed, null is stored under "simId".
        callIntent.putExtra("simId", getSimCardID(simID));
        return callIntent;
    }
}

/*
 * Serves a dual-SIM device whose telephony and SMS managers are single shared objects that take
 * the slot as a method argument. getMSimTelephonyManager and getmMSimSmsManager call getDefault
 * factories that take no slot, so simId there is used only when reporting failures.
 * getLine1NumberGemini and getSubscriberId pass the slot into getLine1Number(int) and
 * getSubscriberId(int) by reflection. ITelephony comes from the single "phone_msim" service, and
 * any throwable is passed to dualExceptionCommitEvent4WDM and ends in null.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class SamsungDualSimW3Adapter extends BaseDualSimAdapter {
    @Override
    protected String[] getCallActionParams() {
        // Declares "simId" as the call parameter name for this device.
        return new String[]{"simId"};
    }

    @Override
    protected Object getMSimTelephonyManager(int simId) {
        try {
            // getDefault takes no slot here, so the same call serves both slots.
            return ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", simId, e, ReflecterHelper.dump("android.telephony.MSimTelephonyManager"));
            return null;
        }
    }

    @Override
    protected Object getmMSimSmsManager(int simID) {
        try {
            return ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", simID, e, ReflecterHelper.dump("android.telephony.MSimSmsManager"));
            return null;
        }
    }

    @Override
    protected String getSubscriberId(Object telephonyManager, int simId) {
        try {
            // telephonyManager comes from the caller and is not fetched here.
            return (String) ReflecterHelper.invokeMethod(telephonyManager, "getSubscriberId", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(simId)});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId", simId, e, ReflecterHelper.dump(telephonyManager));
            return null;
        }
    }

    @Override
    public String getLine1NumberGemini(int simId) {
        Object mTelephonyManager = null;
        try {
            mTelephonyManager = getMSimTelephonyManager(simId);
            // The slot selects the line inside the shared manager, e.g. simId 1 calls
            // getLine1Number(1).
            return (String) ReflecterHelper.invokeMethod(mTelephonyManager, "getLine1Number", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(simId)});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getLine1NumberGemini", simId, e, ReflecterHelper.dump(mTelephonyManager));
            return null;
        }
    }

    @Override
    protected Object getITelephonyMSim(int simID) {
        try {
            // The inner getService call runs first; if it throws, asInterface is skipped and null
            // is returned. The result does not depend on simID.
            return ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephonyMSim$Stub", "asInterface", new Class[]{IBinder.class}, new Object[]{ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{"phone_msim"})});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", simID, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephonyMSim$Stub"));
            return null;
        }
    }
}

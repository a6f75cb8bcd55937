/*
 * Serves a dual-SIM device whose telephony, SMS and ITelephony objects are shared across slots,
 * each fetched through a reflective static factory. The slot reaches the platform only as the int
 * argument of getSubscriberId(int) and getLine1Number(int); elsewhere simId is used only when
 * reporting failures to dualExceptionCommitEvent4WDM. Every lookup that throws returns null.
 * getLine1NumberGemini depends on getMSimTelephonyManager, while getSubscriberId uses the manager
 * passed by the caller.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class SamsungDualSimWAdapter extends BaseDualSimAdapter {
    @Override
    protected String[] getCallActionParams() {
        // "simId" is the call parameter name handed to the base class.
        return new String[]{"simId"};
    }

    @Override
    protected Object getMSimTelephonyManager(int simId) {
        Object telephonyManager = null;
        try {
            // The result is cast to TelephonyManager, so a returned object of another type throws
            // ClassCastException and the method returns null.
            telephonyManager = (TelephonyManager) ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", simId, e, ReflecterHelper.dump("android.telephony.MSimTelephonyManager"));
        }
        return telephonyManager;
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
            // Works on the caller's manager rather than fetching one; any throwable from the
            // reflective call is caught and yields null.
            return (String) ReflecterHelper.invokeMethod(telephonyManager, "getSubscriberId", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(simId)});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId", simId, e, ReflecterHelper.dump(telephonyManager));
            return null;
        }
    }

    @Override
    protected Object getITelephonyMSim(int simID) {
        try {
            // A single "phone_msim" binder serves both slots; if getService throws, asInterface is
            // skipped.
            return ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephonyMSim$Stub", "asInterface", new Class[]{IBinder.class}, new Object[]{ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{"phone_msim"})});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", simID, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephonyMSim$Stub"));
            return null;
        }
    }

    @Override
    public String getLine1NumberGemini(int simId) {
        Object mTelephonyManager = null;
        try {
            mTelephonyManager = getMSimTelephonyManager(simId);
            // For example simId 0 calls getLine1Number(0) on the shared manager.
            return (String) ReflecterHelper.invokeMethod(mTelephonyManager, "getLine1Number", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(simId)});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getLine1NumberGemini", simId, e, ReflecterHelper.dump(mTelephonyManager));
            return null;
        }
    }
}

/*
 * Builds per-slot telephony, SMS and call objects for a two-SIM device and hands them to the
 * BaseDualSimAdapter hooks it overrides. Each object comes from a system service or static factory
 * reached through ReflecterHelper, where slot 0 uses the plain service names and slot 1 uses names
 * ending in "2". Any lookup that throws is passed to dualExceptionCommitEvent4WDM and yields null.
 * getSubscriberId and getLine1NumberGemini both start from getMSimTelephonyManager, and
 * getCallIntent adds a "simnum" extra to the intent the base class builds.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class SamsungDualSim3Adapter extends BaseDualSimAdapter {
    /**
     * getCallIntent runs these through Integer.parseInt, so both fields must stay decimal integer
     * strings: slot 0 dials with 1 and every other slot with 2.
     */
    private String mCallNetwork1 = "1";
    private String mCallNetwork2 = "2";

    @Override
    protected String[] getCallActionParams() {
        // Empty, so no call-parameter names are offered to the base class for this device.
        return new String[0];
    }

    @Override
    protected Object getMSimTelephonyManager(int simId) {
        try {
            // Calls the static TelephonyManager.getDefault(int) by reflection; a result of another
            // type makes the cast throw ClassCastException, and any throwable here ends in a null
            // return.
            return (TelephonyManager) ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager", "getDefault", new Class[]{Integer.TYPE}, new Object[]{simId});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", simId, e, ReflecterHelper.dump("android.telephony.TelephonyManager"));
            return null;
        }
    }

    @Override
    protected Object getmMSimSmsManager(int simID) {
        Object binder = null;
        Object mSmsManager = null;
        String ServiceName = "isms";
        // Only 1 selects "isms2"; 0 and every other value fall through to "isms".
        if (simID == 1) {
            ServiceName = "isms2";
        }
        try {
            binder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{ServiceName});
            // Wraps the raw binder as an ISms proxy; if getService throws, asInterface is never
            // reached and null is returned.
            mSmsManager = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ISms$Stub", "asInterface", new Class[]{IBinder.class}, new Object[]{binder});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", simID, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ISms$Stub"));
        }
        return mSmsManager;
    }

    @Override
    protected Object getITelephonyMSim(int simID) {
        Object binder = null;
        Object TelephonyServiceMSim = null;
        String ServiceName = "phone";
        // Same mapping as the SMS lookup: 1 gives "phone2", anything else "phone".
        if (simID == 1) {
            ServiceName = "phone2";
        }
        try {
            binder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{ServiceName});
            TelephonyServiceMSim = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephony$Stub", "asInterface", new Class[]{IBinder.class}, new Object[]{binder});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", simID, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephony$Stub"));
        }
        return TelephonyServiceMSim;
    }

    @Override
    protected String getSubscriberId(Object telephonyManager, int simId) {
        String subscriberId = null;
        Object mTelephonyManager = null;
        try {
            // The telephonyManager argument is ignored and the slot's manager is fetched again; a
            // null result makes the getSubscriberId call throw, which is caught so the method
            // returns null.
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

    @Override
    protected Intent getCallIntent(String number, int simID) {
        Intent callIntent = super.getCallIntent(number, simID);
        // For example simID 0 puts simnum 1, while simID 1 (or any non-zero id) puts simnum 2.
        if (simID == 0) {
            callIntent.putExtra("simnum", Integer.parseInt(this.mCallNetwork1));
        } else {
            callIntent.putExtra("simnum", Integer.parseInt(this.mCallNetwork2));
        }
        return callIntent;
    }
}

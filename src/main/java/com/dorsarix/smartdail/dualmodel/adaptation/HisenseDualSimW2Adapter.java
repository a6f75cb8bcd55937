/*
 * Sends every lookup through the hidden multi-SIM classes: MSimTelephonyManager.getDefault(), the
 * "phone_msim" binder wrapped by ITelephonyMSim.Stub, and MSimSmsManager.getDefault(). None of
 * these takes a slot. The slot is supplied only as the int argument of getLine1Number(int) and
 * getSubscriberId(int), so one shared manager serves both slots. Each failure is reported with a
 * dump of the class or object involved, and then null is returned.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class HisenseDualSimW2Adapter extends BaseDualSimAdapter {

    /**
     * Supplies only the lowercase "subscription" name.
     */
    @Override
    protected String[] getCallActionParams() {
        return new String[] { "subscription" };
    }

    /**
     * Ignores pos and returns the one multi-SIM manager for both slots. getLine1NumberGemini copes
     * with this by passing pos to each call.
     */
    @Override
    protected Object getMSimTelephonyManager(int pos) {
        try {
            return ReflecterHelper.invokeStaticMethod(
                    "android.telephony.MSimTelephonyManager", "getDefault",
                    null, null);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getMSimTelephonyManager", pos, e,
                    ReflecterHelper.dump("android.telephony.MSimTelephonyManager"));
        }
        return null;
    }

    /**
     * Wraps the "phone_msim" binder with ITelephonyMSim.Stub.asInterface, so callers get the
     * multi-SIM interface rather than ITelephony. pos is used only in the failure report.
     */
    @Override
    protected Object getITelephonyMSim(int pos) {
        Object object = null;
        String service = "phone_msim";
        try {
            object = ReflecterHelper
                    .invokeStaticMethod("android.os.ServiceManager",
                            "getService", new Class<?>[] { String.class },
                            new Object[] { service });
            return ReflecterHelper.invokeStaticMethod(
                    "com.android.internal.telephony.ITelephonyMSim$Stub",
                    "asInterface", new Class<?>[] { IBinder.class },
                    new Object[] { object });
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getITelephonyMSim", pos, e, ReflecterHelper
                            .dump("android.os.ServiceManager")
                            + ReflecterHelper
                            .dump(("com.android.internal.telephony.ITelephonyMSim$Stub")));
        }
        return null;
    }

    @Override
    protected Object getmMSimSmsManager(int pos) {
        try {
            return ReflecterHelper.invokeStaticMethod(
                    "android.telephony.MSimSmsManager", "getDefault", null,
                    null);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getmMSimSmsManager", pos, e,
                    ReflecterHelper.dump("android.telephony.MSimSmsManager"));
        }
        return null;
    }

    /**
     * Fetches the shared manager and asks getLine1Number(int) for slot pos. There is no second
     * method to try, so one failure means null.
     */
    @Override
    public String getLine1NumberGemini(int pos) {
        Object simManager = null;
        try {
            simManager = getMSimTelephonyManager(pos);
            return (String) ReflecterHelper.invokeMethod(simManager,
                    "getLine1Number", new Class[] { int.class },
                    new Object[] { pos });
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getLine1NumberGemini", pos, e,
                    ReflecterHelper.dump(simManager));
        }
        return null;
    }

    /**
     * pos goes to getSubscriberId(int), so the simManager passed in must offer that signature;
     * otherwise the failure is reported and null is returned.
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

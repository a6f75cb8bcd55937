package com.dorsarix.smartdail.dualmodel.adaptation;

import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class ZTEDualSimV2Adapter extends BaseDualSimAdapter {

    @Override
    protected Object getMSimTelephonyManager(int simId) {

        Object mMSimTelephonyManager = null;
        try {
            // Static getDefault with no parameters. The same lookup runs for any simId, which is
            // kept only for the error report.
            mMSimTelephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager",
                    "getDefault", null, null);
        } catch (Throwable e) {
            // The two literals join into the full class name
            // "android.telephony.MSimTelephonyManager".
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getMSimTelephonyManager",simId, e, ReflecterHelper.dump("android.telephony" +
                    ".MSimTelephonyManager"));
        }
        return mMSimTelephonyManager;
    }

    @Override
    protected Object getITelephonyMSim(int simId) {
        Object iTelephonyMSIM = null;
        try {
            // Fetches the "phone_msim" binder from ServiceManager, then converts it to an
            // interface through ITelephonyMSim$Stub.asInterface.
            Object phoneManagerBinder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService",
                    new Class[] { String.class }, new Object[] { "phone_msim" });

            iTelephonyMSIM = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephonyMSim$Stub",
                    "asInterface", new Class[] { IBinder.class }, new Object[] { phoneManagerBinder });
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getITelephonyMSim",simId, e,
                    ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephonyMSim$Stub"));
        }
        return iTelephonyMSIM;
    }

    @Override
    protected Object getmMSimSmsManager(int simId) {
        Object mMSimSmsManager = null;
        try {
            mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault",
                    null, null);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getmMSimSmsManager",simId, e, ReflecterHelper.dump("android.telephony.MSimSmsManager"));
        }
        return mMSimSmsManager;
    }

    @Override
    protected String[] getCallActionParams() {
        // Names the action parameter "subscription" that carries the SIM choice for calls.
        return new String[] { "subscription" };
    }

    @Override
    public String getLine1NumberGemini(int simId) {
        String ret = null;
        Object manager = null;
        try {
            // The getLine1Number(int) overload receives simId as is, so simId 1 asks for the
            // second SIM's number.
            manager = getMSimTelephonyManager(simId);
            ret = (String) ReflecterHelper.invokeMethod(manager, "getLine1Number", new Class[] { int.class },
                    new Object[] { simId });
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getLine1NumberGemini",simId, e,ReflecterHelper.dump(manager));
        }
        return ret;
    }

    @Override
    protected String getSubscriberId(Object phoneManager, int simId) {

        String subscriberId = null;
        try {
            // phoneManager is queried directly with getSubscriberId(int). A failed lookup or call
            // yields null.
            subscriberId = (String) ReflecterHelper.invokeMethod(phoneManager, "getSubscriberId",
                    new Class[] { int.class }, new Object[] { simId });
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getSubscriberId",simId, e,
                    ReflecterHelper.dump(phoneManager));
        }
        return subscriberId;
    }
}

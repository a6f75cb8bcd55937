package com.dorsarix.smartdail.dualmodel.adaptation;

import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class ZTEDualSimV1Adapter extends BaseDualSimAdapter {

    @Override
    protected Object getMSimTelephonyManager(int simId) {
        Object mMSimTelephonyManager = null;
        try {
            // getDefault takes no arguments, so null types and arguments are passed. simId plays
            // no part in the lookup.
            mMSimTelephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager",
                    "getDefault", null, null);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager",simId, e,
                    ReflecterHelper.dump("android.telephony.MSimTelephonyManager"));
        }
        return mMSimTelephonyManager;
    }

    @Override
    protected Object getITelephonyMSim(int simId) {
        Object iTelephonyMSIM = null;
        try {
            // The multi-SIM telephony binder is registered as "phone_msim" and becomes a proxy
            // through ITelephonyMSim$Stub.asInterface.
            Object phoneManagerBinder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService",
                    new Class[] { String.class }, new Object[] { "phone_msim" });

            iTelephonyMSIM = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephonyMSim$Stub",
                    "asInterface", new Class[] { IBinder.class }, new Object[] { phoneManagerBinder });
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim",simId, e,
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
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager",simId, e,
                    ReflecterHelper.dump("android.telephony.MSimSmsManager"));
        }
        return mMSimSmsManager;
    }

    @Override
    protected String[] getCallActionParams() {
        // Calls on this phone select the SIM through an action parameter named "subscription".
        return new String[] { "subscription" };
    }

    @Override
    public String getLine1NumberGemini(int simId) {
        String ret = null;
        Object manager = null;
        try {
            // Fetches the shared manager, then asks getLine1Number(int) for the SIM. simId is
            // passed unchanged, so 0 is the first SIM.
            manager = getMSimTelephonyManager(simId);
            ret = (String) ReflecterHelper.invokeMethod(manager, "getLine1Number", new Class[] { int.class },
                    new Object[] { simId });
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getLine1NumberGemini",simId,e,ReflecterHelper.dump(manager));

        }
        return ret;
    }

    @Override
    protected String getSubscriberId(Object phoneManager, int simId) {
        String subscriberId = null;
        try {
            // Uses the phoneManager passed in, unlike the lookups above, and queries
            // getSubscriberId(int) with the given simId. Any failure returns null.
            subscriberId = (String) ReflecterHelper.invokeMethod(phoneManager, "getSubscriberId",
                    new Class[] { int.class }, new Object[] { simId });
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId",simId, e,
                    ReflecterHelper.dump(phoneManager));
        }
        return subscriberId;
    }
}

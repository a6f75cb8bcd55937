package com.dorsarix.smartdail.dualmodel.adaptation;

import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class ZTEDualSimW2Adapter extends BaseDualSimAdapter {

    @Override
    protected Object getMSimTelephonyManager(int simId) {

        Object mMSimTelephonyManager = null;
        try {
            // Calls the hidden static TelephonyManager.getDefault with no arguments. simId does
            // not change the lookup.
            mMSimTelephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager", "getDefault",
                    null, null);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager",simId, e, ReflecterHelper
                    .dump("android.telephony" + ".TelephonyManager"));
        }
        return mMSimTelephonyManager;
    }

    @Override
    protected Object getITelephonyMSim(int simId) {
        Object iTelephonyMSIM = null;
        try {
            // Uses the ordinary "phone" service and ITelephony$Stub, not a separate multi-SIM
            // service name.
            Object phoneManagerBinder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService",
                    new Class[] { String.class }, new Object[] { "phone" });

            iTelephonyMSIM = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephony$Stub",
                    "asInterface", new Class[] { IBinder.class }, new Object[] { phoneManagerBinder });
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim",simId, e,
                    ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephony$Stub"));
        }
        return iTelephonyMSIM;
    }

    @Override
    protected Object getmMSimSmsManager(int simId) {

        Object iTelephonyMSIM = null;
        try {
            // A single "isms" binder is used whatever simId is passed, and it is wrapped through
            // ISms$Stub.asInterface.
            Object smsBinder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService",
                    new Class[] { String.class }, new Object[] { "isms" });

            iTelephonyMSIM = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ISms$Stub", "asInterface",
                    new Class[] { IBinder.class }, new Object[] { smsBinder });
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getmMSimSmsManager",simId, e,
                    ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ISms$Stub"));
        }
        return iTelephonyMSIM;
    }

    @Override
    protected String[] getCallActionParams() {
        // The action parameter here is spelled "Subscription" with a capital S, unlike the
        // "subscription" key in the other multi-SIM adapters.
        return new String[] { "Subscription" };
    }

    @Override
    public String getLine1NumberGemini(int simId) {
        String ret = null;
        Object manager = null;
        try {
            // Passes simId unchanged to the getLine1Number(int) overload, so 0 is the first SIM.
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
            // Queries the phoneManager passed in with getSubscriberId(int). Any failure returns
            // null.
            subscriberId = (String) ReflecterHelper.invokeMethod(phoneManager, "getSubscriberId",
                    new Class[] { int.class }, new Object[] { simId });
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId",simId, e,
                    ReflecterHelper.dump(phoneManager));
        }
        return subscriberId;
    }
}

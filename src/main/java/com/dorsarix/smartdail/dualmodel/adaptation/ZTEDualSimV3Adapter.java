package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class ZTEDualSimV3Adapter extends BaseDualSimAdapter {

    @Override
    protected Object getMSimTelephonyManager(int simId) {

        Object mMSimTelephonyManager = null;
        try {
            // Static getDefault with no arguments. simId is used only when reporting a failure.
            mMSimTelephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager",
                    "getDefault", null, null);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager",simId, e,
                    ReflecterHelper.dump("android.telephony" + ".MSimTelephonyManager"));
        }
        return mMSimTelephonyManager;
    }

    @Override
    protected Object getITelephonyMSim(int simId) {
        Object iTelephonyMSIM = null;
        try {
            // Fetches the "phone_msim" binder, then wraps it with ITelephonyMSim$Stub.asInterface.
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
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getmMSimSmsManager",simId, e, ReflecterHelper.dump("android.telephony.MSimSmsManager"));
        }
        return mMSimSmsManager;
    }

    @Override
    protected String[] getCallActionParams() {
        // The SIM choice for calls is carried in an action parameter named "subscription".
        return new String[] { "subscription" };
    }

    @Override
    public String getLine1NumberGemini(int simId) {
        String ret = null;
        Object manager = null;
        try {
            // Asks the shared manager for getLine1Number(int) with simId unchanged, so 0 is the
            // first SIM.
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
            // Queries the phoneManager passed in with getSubscriberId(int) for the given simId.
            // Failures return null.
            subscriberId = (String) ReflecterHelper.invokeMethod(phoneManager, "getSubscriberId",
                    new Class[] { int.class }, new Object[] { simId });
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getSubscriberId",simId, e,
                    ReflecterHelper.dump(phoneManager));
        }
        return subscriberId;
    }

    @Override
    protected Intent getCallIntent(String num, int simId) {
        // Builds on the base intent and adds the string extras "Bluetooth" and "redial", both set
        // to "true".
        Intent resultIntent = super.getCallIntent(num, simId);
        resultIntent.putExtra("Bluetooth", "true");
        resultIntent.putExtra("redial", "true");
        try {
            // Sets the system setting "callback_priority_enabled" to 1 whenever a call intent is
            // built, using the context inherited from BaseDualSimAdapter. The platform can refuse
            // writes to system settings. Catching Throwable here keeps the intent returned even
            // then.
            Settings.System.putInt(mContext.getContentResolver(), "callback_priority_enabled", 1);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getLine1NumberGemini",simId, e,null);
        }
        return resultIntent;
    }
}

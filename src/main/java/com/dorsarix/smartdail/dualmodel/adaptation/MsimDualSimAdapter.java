/*
 * Adapts dual-SIM access for devices that expose one shared multi-SIM telephony manager and one
 * SMS manager, each obtained from a static getDefault method, with the slot chosen by passing the
 * index into each call. The telephony interface comes from the "phone_msim" binder. It is wrapped
 * first as ITelephonyMSim and, if that throws, as plain ITelephony. Failures are sent to
 * dualExceptionCommitEvent4WDM and turned into null results, and every call intent is tagged with
 * a "Bluetooth" extra.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

/**
 * android 双卡适配
 */
public class MsimDualSimAdapter extends BaseDualSimAdapter {
    @Override
    protected String[] getCallActionParams() {
        // "subscription" is the single extra name this adapter offers for the call action.
        return new String[]{"subscription"};
    }

    @Override
    protected Object getMSimTelephonyManager(int index) {
        Object telephonyManager = null;

        try {
            // The index is not used here; one shared manager serves both slots, and callers pick
            // the slot through method arguments such as getLine1Number(simId).
            telephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(this.getClass().getSimpleName(), "getMSimTelephonyManager", index, e, ReflecterHelper.dump("android.telephony.MSimTelephonyManager"));
        }

        return telephonyManager;
    }

    @Override
    protected Object getITelephonyMSim(int index) {
        Object binder = null;

        try {
            // The binder name is fixed, so both slots share the same interface object.
            binder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{"phone_msim"});
            return ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephonyMSim$Stub", "asInterface", new Class[]{IBinder.class}, new Object[]{binder});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(this.getClass().getSimpleName(), "getITelephonyMSim", index, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephonyMSim$Stub"));

            // The retry uses the same "phone_msim" binder but ITelephony$Stub. Each failed attempt
            // is reported separately, so a double failure produces two events before null is
            // returned.
            try {
                binder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{"phone_msim"});
                return ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephony$Stub", "asInterface", new Class[]{IBinder.class}, new Object[]{binder});
            } catch (Throwable fallbackError) {
                dualExceptionCommitEvent4WDM(this.getClass().getSimpleName(), "getITelephonyMSim", index, fallbackError, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephony$Stub"));
                return null;
            }
        }
    }

    @Override
    protected Object getmMSimSmsManager(int index) {
        Object smsManager = null;

        try {
            // As with the telephony manager, the index is ignored and one shared SMS manager is
            // returned.
            smsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(this.getClass().getSimpleName(), "getmMSimSmsManager", index, e, ReflecterHelper.dump("android.telephony.MSimSmsManager"));
        }

        return smsManager;
    }

    @Override
    protected String getSubscriberId(Object itelephony, int index) {
        String subscriberId = null;

        try {
            // The slot is selected only by this int argument on the supplied telephony object.
            subscriberId = (String) ReflecterHelper.invokeMethod(itelephony, "getSubscriberId", new Class[]{Integer.TYPE}, new Object[]{index});
            return subscriberId;
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(this.getClass().getSimpleName(), "getSubscriberId", index, e, ReflecterHelper.dump(itelephony));
            return subscriberId;
        }
    }

    @Override
    public String getLine1NumberGemini(int simId) {
        Object itelephony = null;
        String line1Number = null;

        try {
            itelephony = this.getMSimTelephonyManager(simId);
            // simId both fetches the shared manager and is passed again to getLine1Number(int); a
            // failure anywhere yields null.
            line1Number = (String) ReflecterHelper.invokeMethod(itelephony, "getLine1Number", new Class[]{Integer.TYPE}, new Object[]{simId});
            return line1Number;
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(this.getClass().getSimpleName(), "getLine1NumberGemini", simId, e, ReflecterHelper.dump(itelephony));
            return line1Number;
        }
    }

    @Override
    protected Intent getCallIntent(String number, int simId) {
        Intent intent = super.getCallIntent(number, simId);

        // Added to every call intent whatever simId is, as the string "true" rather than a
        // boolean.
        intent.putExtra("Bluetooth", "true");
        return intent;
    }

}

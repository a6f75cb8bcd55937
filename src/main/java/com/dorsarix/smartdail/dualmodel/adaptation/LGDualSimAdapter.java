/*
 * Bridges dual-SIM operations to a shared multi-SIM telephony layer reached by reflection.
 * Managers for telephony and SMS come from static getDefault methods, and the ITelephonyMSim proxy
 * is wrapped around the "phone_msim" binder, with the same object returned for every slot.
 * Slot-specific data comes from passing simSlot as an int argument to getSubscriberId and
 * getLine1Number. Every failure is caught as Throwable, reported through
 * dualExceptionCommitEvent4WDM, and turned into a null result. Call intents extend the base intent
 * with a "Bluetooth" extra.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class LGDualSimAdapter extends BaseDualSimAdapter{

    @Override
    protected String[] getCallActionParams() {
        // A fresh array on each call; "subscription" is the only call-action parameter name this
        // adapter gives.
        return new String[]{	"subscription"};
    }

    @Override
    protected Object getMSimTelephonyManager(int simSlot) {
        Object mSimTelephonyManager = null;

            try {
                // The slot does not affect which manager is returned; it only appears in the
                // failure report.
                mSimTelephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager",
                        "getDefault",
                        null, null);
            }catch (Throwable e){
                dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", simSlot, e,
                        ReflecterHelper.dump("android.telephony.MSimTelephonyManager"));
            }

        return mSimTelephonyManager;

    }

    @Override
    protected Object getITelephonyMSim(int simSlot) {
        Object mITelephonyMSim = null;
        try {
            // A single binder name covers both slots; asInterface turns it into the ITelephonyMSim
            // proxy.
            Object BINDER = ReflecterHelper.invokeStaticMethod(
                    "android.os.ServiceManager", "getService",
                    new Class[]{String.class}, new Object[]{"phone_msim"});

            mITelephonyMSim = ReflecterHelper.invokeStaticMethod(
                    "com.android.internal.telephony.ITelephonyMSim$Stub",
                    "asInterface", new Class[]{IBinder.class}, new Object[]{BINDER});
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", simSlot, e,
                    ReflecterHelper.dump("android.os.ServiceManager")
                            + ReflecterHelper.dump("com.android.internal.telephony.ITelephonyMSim$Stub"));
        }
        return mITelephonyMSim;
    }

    /**
     * Fetches the shared MSimSmsManager regardless of slot; a failure is reported under the name
     * "getMSimSmsManager".
     */
    protected Object getMSimSmsManager(int simSlot) {
        Object mMSimSmsManager = null;

        try {
            mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager",
                    "getDefault",
                    null, null);
        }catch (Throwable e){

            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimSmsManager", simSlot, e,
                    ReflecterHelper.dump("android.telephony.MSimSmsManager"));
        }
        return mMSimSmsManager;
    }


    @Override
    protected String getSubscriberId(Object iTelephony,int simSlot){
        String result = null;
        try {

            Object[] args = new Object[1];
            // Autoboxed to Integer for the argument array, while int.class keeps the lookup on the
            // primitive-int method.
            args[0] = simSlot;

            // Throws and yields null if iTelephony is null or lacks a matching
            // getSubscriberId(int).
            result = (String)ReflecterHelper.invokeMethod(iTelephony, "getSubscriberId",
                    new Class[]{int.class}, args);
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId", simSlot, e,
                    ReflecterHelper.dump(iTelephony));

        }
        return result;
    }

    @Override
    public String getLine1NumberGemini(int simSlot) {
        Object object = null;
        String result = null;
        try {
            // Fetches the shared manager first so that a failed lookup is included in the dump
            // sent with the report.
            object = getMSimTelephonyManager(simSlot);

            Object[] args = new Object[1];
            args[0] = simSlot;
                // The slot chooses which line number the shared manager returns.
                result = (String)ReflecterHelper.invokeMethod(object, "getLine1Number",
                        new Class[]{int.class}, args);
        }catch (Throwable e){

            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getLine1NumberGemini", simSlot, e,
                    ReflecterHelper.dump(object));
        }
        return result;
    }

    @Override
    protected Intent getCallIntent(String phoneNum, int simSlot){

        Intent intent = super.getCallIntent(phoneNum, simSlot);
        // The value is the String "true", so readers expecting a boolean will not find one under
        // this key.
        intent.putExtra("Bluetooth", "true");

        return intent;
    }

}

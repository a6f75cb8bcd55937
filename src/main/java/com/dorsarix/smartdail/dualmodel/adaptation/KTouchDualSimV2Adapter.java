/*
 * Adapts dual-SIM access where one multi-SIM layer serves both slots. A single
 * MSimTelephonyManager and a single MSimSmsManager come from their static getDefault methods, and
 * one ITelephonyMSim proxy comes from the "phone_msim" service, whatever the slot. The slot is
 * passed as an int argument to reflective getSubscriberId and getLine1Number calls. Each method
 * catches Throwable, reports it through dualExceptionCommitEvent4WDM with a reflective dump, and
 * returns null. Call intents take the base intent plus a "Bluetooth" string extra.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class KTouchDualSimV2Adapter extends BaseDualSimAdapter{

    @Override
    protected String[] getCallActionParams() {
        // A new one-element array is built on each call, so a caller that edits it does not change
        // later results.
        return new String[]{	"subscription"};
    }

    @Override
    protected Object getMSimTelephonyManager(int simSlot) {
        Object MSimTelephonyManager = null;

        try {
            // getDefault takes no arguments, so null types and values are passed; simSlot is used
            // only when a failure is reported.
            MSimTelephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager",
                    "getDefault",
                    null, null);
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", simSlot, e,
                    ReflecterHelper.dump("android.telephony.MSimTelephonyManager"));
        }
        return MSimTelephonyManager;

    }
    @Override
    protected Object getITelephonyMSim(int simSlot) {
        Object mITelephonyMSim = null;
        try {
            // The same "phone_msim" binder serves every slot, so the proxy is identical for slot 0
            // and slot 1.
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

    @Override
    protected Object getmMSimSmsManager(int simSlot) {

        Object mMSimSmsManager = null;

        try {
            mMSimSmsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager",
                    "getDefault",
                    null, null);
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", simSlot, e,
                    ReflecterHelper.dump("android.telephony.MSimSmsManager"));
        }

        return mMSimSmsManager;
    }

    @Override
    protected String getSubscriberId(Object iTelephony, int simSlot) {
        String result = null;

        try {

            Object[] args = new Object[1];
            // The slot is boxed to Integer here, while the int.class signature makes the
            // reflective lookup pick the primitive-int overload.
            args[0] = simSlot;

            // A null or mismatched iTelephony makes this call throw, and the catch then returns
            // null.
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
            object = getMSimTelephonyManager(simSlot);
            Object[] args = new Object[1];
            args[0] = simSlot;
            // Selects the number for the given slot from the shared manager; a null manager from a
            // failed lookup ends in the catch.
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
        // Stored as the String "true", not a boolean, so a reader must fetch it as a string.
        intent.putExtra("Bluetooth", "true");

        return intent;
    }

}

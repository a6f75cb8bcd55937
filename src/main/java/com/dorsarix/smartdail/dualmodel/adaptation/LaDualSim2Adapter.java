/*
 * Routes dual-SIM queries through shared multi-SIM objects obtained by reflection:
 * MSimTelephonyManager and MSimSmsManager from getDefault, and an ITelephonyMSim proxy built from
 * the "phone_msim" binder. The same objects are returned whatever the slot, and the slot reaches
 * the platform only as the int argument of getLine1Number and getSubscriberId. Each method catches
 * Throwable, reports it with a reflective dump through dualExceptionCommitEvent4WDM, and returns
 * null. Call intents add a string "Bluetooth" extra and a boolean "Cdma_Supp" extra to the base
 * intent.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class LaDualSim2Adapter extends BaseDualSimAdapter{
    /**
     * Holds the same single "subscription" name that getCallActionParams builds.
     */
    protected String[] CALL_ACTION_PARAMS = {"subscription"};
    @Override
    protected String[] getCallActionParams() {
        // Builds a new array instead of returning CALL_ACTION_PARAMS, so changes to that field do
        // not alter what callers get.
        return new String[]{"subscription"};
    }

    @Override
    protected Object getMSimTelephonyManager(int simSlot) {
        Object mSimTelephonyManager = null;

        try {
            // Slot-independent lookup; simSlot is only passed along when a failure is reported.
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
            // One binder name serves every slot, so slots 0 and 1 receive the same proxy.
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
            // getDefault takes no arguments, hence the null type and value arrays.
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
    public String getLine1NumberGemini(int simSlot) {
        String result = null;
        Object object = null;
        try {
            // A null manager from a failed lookup makes the next reflective call throw, and the
            // catch returns null.
            object = getMSimTelephonyManager(simSlot);
            Object[] args = new Object[1];
            // Boxed to Integer; the int.class signature still selects getLine1Number(int).
            args[0] = simSlot;
            result = (String)ReflecterHelper.invokeMethod(object, "getLine1Number",
                    new Class[]{int.class}, args);

        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getLine1NumberGemini", simSlot, e,
                    ReflecterHelper.dump(object));

        }

        return result;

    }

    @Override
    protected String getSubscriberId(Object iTelephony,int simSlot){
        String result = null;
        try {
            Object[] args = new Object[1];
            args[0] = simSlot;

            // A null iTelephony or a missing getSubscriberId(int) throws, and the catch turns that
            // into a null result.
            result = (String)ReflecterHelper.invokeMethod(iTelephony, "getSubscriberId",
                    new Class[]{int.class}, args);

        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId", simSlot, e,
                    ReflecterHelper.dump(iTelephony));

        }
        return result;
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected Intent getCallIntent(String phoneNum, int simSlot) {
        Intent intent = super.getCallIntent(phoneNum, simSlot);
        // "Bluetooth" is the String "true" while the following extra is a boolean, so readers need
        // getStringExtra for one and getBooleanExtra for the other.
        intent.putExtra("Bluetooth", "true");
        //注意:value为true(boolean)
        intent.putExtra("Cdma_Supp", true);

        return intent;
    }

}

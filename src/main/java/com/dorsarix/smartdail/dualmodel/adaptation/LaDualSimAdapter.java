/*
 * Supplies dual-SIM lookups for devices with a shared multi-SIM telephony layer.
 * MSimTelephonyManager and MSimSmsManager are obtained from their static getDefault methods, and
 * an ITelephonyMSim proxy is built from the "phone_msim" binder, so every slot receives the same
 * objects. Per-slot answers come from calling getLine1Number and getSubscriberId with the slot as
 * an int argument. Every method catches Throwable, reports it through dualExceptionCommitEvent4WDM
 * with a reflective dump, and returns null. Call intents gain a string "Bluetooth" extra and a
 * boolean "Cdma_Supp" extra.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class LaDualSimAdapter extends BaseDualSimAdapter{
    /**
     * Carries the same single "subscription" name that getCallActionParams returns in a new array.
     */
    protected String[] CALL_ACTION_PARAMS = {"subscription"};
    @Override
    protected String[] getCallActionParams() {
        // A new array on each call; CALL_ACTION_PARAMS is not read here, so editing the field does
        // not change this result.
        return new String[]{"subscription"};
    }
    @Override
    protected Object getMSimTelephonyManager(int simSlot) {
        Object mSimTelephonyManager = null;

            try {
                // The manager is process-wide; simSlot does not choose it and appears only in the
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
                // The same "phone_msim" binder is fetched for every slot and then wrapped by
                // asInterface.
                Object BINDER = ReflecterHelper.invokeStaticMethod(
                        "android.os.ServiceManager", "getService",
                        new Class[]{String.class}, new Object[]{"phone_msim"});
                mITelephonyMSim = ReflecterHelper.invokeStaticMethod(
                        "com.android.internal.telephony.ITelephonyMSim$Stub",
                        "asInterface", new Class[]{IBinder.class}, new Object[] { BINDER });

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
            // Same pattern as the telephony manager: no-argument getDefault, with null type and
            // value arrays.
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
                // The manager lookup reports its own failure and returns null; the call below then
                // throws and is reported again here.
                object = getMSimTelephonyManager(simSlot);


                Object[] args = new Object[1];
                // Boxed to Integer, while int.class keeps the reflective match on
                // getLine1Number(int).
                args[0] = simSlot;
                result = (String)ReflecterHelper.invokeMethod(object, "getLine1Number",
                        new Class[] { int.class }, args);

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

            // Fails into the catch and returns null when iTelephony is null or has no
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
    @SuppressLint("DefaultLocale")
    protected Intent getCallIntent(String phoneNum, int simSlot) {
        Intent intent = super.getCallIntent(phoneNum, simSlot);
        // The value is the String "true", unlike the boolean used for "Cdma_Supp", so readers must
        // use the matching getter for each key.
        intent.putExtra("Bluetooth", "true");
        //注意:value为true(boolean)
        intent.putExtra("Cdma_Supp", true);

        return intent;
    }

}

/*
 * Fills the base adapter's dual-SIM hooks from platform multi-SIM classes looked up by name
 * through reflection. The telephony and SMS managers are default instances that ignore the slot.
 * The slot matters only when the line number and subscriber ID are read. The base class is given
 * two subscription key names, and every call intent carries an extra string flag. Each failure is
 * reported with a dump of the class or object involved, and the method returns null.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

/**
 * Uses the multi-SIM classes MSimTelephonyManager, MSimSmsManager and ITelephonyMSim. Unlike
 * CoolpadDualSimAdapter, slots are passed 0-based.
 */
public class CoolpadDualSimV1Adapter extends BaseDualSimAdapter{

    @Override
    protected String[] getCallActionParams(){
        // Returns the same key in both capitalisations.
        return new String[]{"Subscription", "subscription"};
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object getMSimTelephonyManager(int index) {
        Object result = null;
        try{
            // Both slots share this default instance; the index appears only in the error report.
            result = ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", index, e, ReflecterHelper.dump("android.telephony.MSimTelephonyManager"));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object getITelephonyMSim(int index) {
        Object result = null;
        try{
            // Asks for the "phone_msim" binder instead of "phone" and wraps it with the
            // ITelephonyMSim stub, so the proxy exposes the multi-SIM interface.
            Object iBinder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class<?>[]{String.class}, new Object[]{"phone_msim"});
            result = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephonyMSim$Stub", "asInterface", new Class<?>[]{IBinder.class}, new Object[]{iBinder});
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", index, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump( "com.android.internal.telephony.ITelephonyMSim$Stub"));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object getmMSimSmsManager(int index) {
        Object result = null;
        try{
            // As with the telephony manager, the index is not passed to getDefault.
            result = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", index, e, ReflecterHelper.dump("android.telephony.MSimSmsManager"));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String getLine1NumberGemini(int index) {
        String result = null;
        Object telephony = null;
        try{
            telephony = getMSimTelephonyManager(index);
            // The index is passed unchanged: 0 selects the first slot and 1 the second.
            Object[] args = new Object[]{index};
            // The parameter type is given as int.class, so the reflective lookup picks the
            // overload that takes a slot and not the no-argument one.
            result = (String)ReflecterHelper.invokeMethod(telephony, "getLine1Number", new Class<?>[]{int.class}, args);
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getLine1NumberGemini", index, e, ReflecterHelper.dump(telephony));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected String getSubscriberId(Object telephony, int index) {
        String result = null;
        try{
            Object[] args = new Object[]{index};
            // Same 0-based index and int overload as getLine1NumberGemini, but run on the manager
            // the caller passes in.
            result = (String)ReflecterHelper.invokeMethod(telephony, "getSubscriberId", new Class<?>[]{int.class}, args);
        }catch(Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId", index, e, ReflecterHelper.dump(telephony));
        }
        return result;
    }

    /**
     * 生成用于拨测的Intent
     * @param number Cell test phone number.
     * @param simId SIM card number.
     * @return Intent
     */
    @Override
    protected Intent getCallIntent(String number, int simId){
        Intent intent = super.getCallIntent(number, simId);
        // The value is the string "true", not a boolean extra, so a receiver reading it as a
        // boolean would not find it.
        intent.putExtra("Bluetooth", "true");

        return  intent;
    }
}

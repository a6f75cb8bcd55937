/*
 * Supplies the base adapter's dual-SIM hooks through vendor telephony and SMS classes reached by
 * reflection. These classes take 1-based slot numbers, so the per-slot lookups pass index + 1. The
 * manager getters take no slot: each returns the single default instance, and the index is used
 * only in error reports. On any reflective failure the method reports the class or object involved
 * with a dump and returns null instead of throwing.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class CoolpadDualSimAdapter extends BaseDualSimAdapter{

    @Override
    protected String[] getCallActionParams(){
        // No action-parameter names are supplied to the base class for this adapter.
        return new String[0];
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object getMSimTelephonyManager(int index) {
        Object result = null;
        try{
            // getDefault takes no arguments, so both slots get the same manager object.
            result = ReflecterHelper.invokeStaticMethod("com.yulong.android.telephony.CPTelephonyManager", "getDefault", null, null);
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", index, e, ReflecterHelper.dump("com.yulong.android.telephony.CPTelephonyManager"));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object getITelephonyMSim(int index) {
        Object result = null;
        try{
            // Fetches the raw "phone" binder from ServiceManager and wraps it with
            // ITelephony.Stub.asInterface, the usual AIDL proxy step; the slot plays no part.
            Object iBinder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class<?>[]{String.class}, new Object[]{"phone"});
            result = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephony$Stub", "asInterface", new Class<?>[]{IBinder.class}, new Object[]{iBinder});
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", index, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump( "com.android.internal.telephony.ITelephony$Stub" ));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object getmMSimSmsManager(int index) {
        Object result = null;
        try{
            // Same shared-default pattern as the telephony manager: the index is not passed on.
            result = ReflecterHelper.invokeStaticMethod("com.yulong.android.telephony.CPSmsManager", "getDefault", null, null);
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", index, e, ReflecterHelper.dump("com.yulong.android.telephony.CPSmsManager"));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String getLine1NumberGemini(int index) {
        String result = null;
        Object telephony = null;
        try{
            // telephony is declared outside the try so the catch can dump whatever manager was
            // obtained, including null.
            telephony = getMSimTelephonyManager(index);
            // Converts to a 1-based slot for the dual methods: index 0 becomes 1, index 1 becomes
            // 2.
            Object[] args = new Object[]{index + 1};
            result = (String)ReflecterHelper.invokeMethod(telephony, "getDualLine1Number", new Class<?>[]{int.class}, args);
        }catch(Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getLine1NumberGemini", index, e, ReflecterHelper.dump(telephony));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected String getSubscriberId(Object telephony, int index) {
        String result = null;
        try{
            // Same 1-based conversion; here the caller provides the manager object instead of it
            // being fetched again.
            Object[] args = new Object[]{index + 1};
            result = (String)ReflecterHelper.invokeMethod(telephony, "getDualSubscriberId", new Class<?>[]{int.class}, args);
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
        // Extends the base intent with a "netmode" extra: slot 0 gets "nettype2" and slot 1 gets
        // "nettype1". Any other simId returns the base intent unchanged.
        Intent intent = super.getCallIntent(number, simId);

        if(simId == 0){
            intent.putExtra("netmode", "nettype2");
        }else if(simId == 1){
            intent.putExtra("netmode", "nettype1");
        }

        return  intent;
    }
}

/*
 * Fills the base adapter's dual-SIM hooks using the standard "phone" service, the ITelephony
 * binder and the platform SmsManager. The line number and subscriber ID are read by reflectively
 * calling int-taking overloads with a 0-based slot. The base class gets two subscription key
 * names, and each call intent carries a "Bluetooth" string extra. Failures are reported with a
 * dump where an object or class is available, and null is returned.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;
import android.telephony.SmsManager;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class CoolpadDualSimVAdapter extends BaseDualSimAdapter{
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
            // The base helper returns the "phone" system service; the index is used only in the
            // error report.
            result = getSystemServiceByName("phone");
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", index, e, "");
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object getITelephonyMSim(int index) {
        Object result = null;
        try{
            // Wraps the "phone" binder with ITelephony.Stub.asInterface; both slots get the same
            // proxy.
            Object iBinder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class<?>[]{String.class}, new Object[]{"phone"});
            result = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephony$Stub", "asInterface", new Class<?>[]{IBinder.class}, new Object[]{iBinder});
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", index, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump( "com.android.internal.telephony.ITelephony$Stub"));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object getmMSimSmsManager(int index) {
        Object smsManager = null;
        try {
            // The public SmsManager.getDefault() ignores the index, so both slots share the
            // default SMS manager.
            smsManager = SmsManager.getDefault();
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", index, e, "");
        }
        return smsManager;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String getLine1NumberGemini(int index) {
        String result = null;
        Object telephony = null;
        try{
            telephony = getMSimTelephonyManager(index);
            // The slot is passed unchanged, 0 or 1.
            Object[] args = new Object[]{index};
            // The lookup asks for an int parameter, so any exception from finding or calling that
            // overload lands in the catch, which reports it and returns null.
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
            // Same 0-based int-overload call, but on the manager the caller passes in.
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
        // Adds the string "true" to whatever extras the base intent already holds.
        intent.putExtra("Bluetooth", "true");

        return  intent;
    }
}

/*
 * Adapts the base class to devices that expose per-slot TelephonyManager and SmsManager instances
 * through hidden static getDefault(int) factories. The base init calls these overrides, so a
 * device lacking either factory makes init return null. Subscriber id and line number are read
 * from the per-slot manager. Calls carry only two slot keys plus two fixed extras.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class CommonDualSimW1Adapter extends BaseDualSimAdapter {

    @Override
    protected String[] getCallActionParams()
    {
        // Only these two keys receive the card index in getCallIntent.
        return new String[] {"subscription", "phone_id"};
    }

    @Override
    protected Object getMSimTelephonyManager( int mobilecardindex ){
        Object manager = null;

        try {

            Class<?>[] parameterTypes = new Class[] { int.class };
            Object[] args = new Object[] { mobilecardindex };

            // The cast throws ClassCastException if the factory returns another type. The catch
            // turns that, like a missing method, into null.
            manager = (TelephonyManager) ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager", "getDefault",
                    parameterTypes, args);
        }catch (Throwable e)
        {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getMSimTelephonyManager",
                    mobilecardindex,
                    e,
                    ReflecterHelper.dump("android.telephony.TelephonyManager"));
            manager = null;
        }

        return manager;
    }

    @Override
    protected Object getITelephonyMSim( int mobilecardindex ){
        Object telephonyService = null;
        // Slot 1 maps to service "phone1"; every other index, including -1 or 2, maps to "phone0".
        final String mobilecardparameter = mobilecardindex == 1 ? "phone1" : "phone0";

        try{
            telephonyService = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService",
                    new Class[]{String.class}, new Object[]{mobilecardparameter});
            telephonyService = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephony$Stub",
                    "asInterface", new Class[]{IBinder.class}, new Object[]{telephonyService});

        }catch (Throwable e) {

            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getITelephonyMSim",
                    mobilecardindex,
                    e,
                    ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephony$Stub"));
            telephonyService = null;
        }

        return  telephonyService;
    }

    @Override
    protected  Object getmMSimSmsManager( int index){
        SmsManager mMSmsManagerInstance= null;

        try{

            Class<?>[] parameterTypes = new Class[] { int.class };
            Object[] args = new Object[] { index};

            // Returns a per-slot SmsManager; the base sendTextMessage then reflects on the methods
            // declared by its class.
            mMSmsManagerInstance = (SmsManager)ReflecterHelper.invokeStaticMethod( "android.telephony.SmsManager", "getDefault",
                    parameterTypes, args);
        }catch (Throwable e) {

            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getmMSimSmsManager",
                    index,
                    e,
                    ReflecterHelper.dump("android.telephony.SmsManager"));
            mMSmsManagerInstance = null;
        }

        return mMSmsManagerInstance;
    }

    @Override
    public String getLine1NumberGemini(int simId){

        Object telephonyManager = null;
        try{
            telephonyManager = getMSimTelephonyManager( simId);

            // A null manager throws NullPointerException here, which is caught and reported, so
            // the method returns null.
            return  ((TelephonyManager) telephonyManager).getLine1Number();
        }catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getLine1NumberGemini",
                    simId,
                    e,
                    ReflecterHelper.dump(telephonyManager ));
        }

        return null;
    }

    @Override
    protected String getSubscriberId( Object iPhone, int index){
        try{
            // iPhone is the manager from getMSimTelephonyManager. A null or wrongly typed value is
            // caught and reported, giving null.
            final TelephonyManager iPhoneM = ((TelephonyManager) iPhone);
            return iPhoneM.getSubscriberId();
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getSubscriberId",
                    index,
                    e,
                    ReflecterHelper.dump(iPhone ));
        }
        return null;
    }

    @Override
    protected Intent getCallIntent( String num, int simIndex){

        // These two extras are added after the base extras, so every slot carries them.
        final Intent intent = super.getCallIntent( num, simIndex);
        intent.putExtra("Bluetooth", "true");
        intent.putExtra("com.android.phone.extra.SIM_SELECTED", true);
        return intent;
    }
}

/*
 * Adapts the base class to devices that register separate system services per slot, with a "2"
 * suffix for the second card. Telephony, ITelephony and ISms lookups pick the service name from
 * the index. Line number and subscriber id are read by calling no-argument methods reflectively on
 * the looked-up object. Calls get no slot keys from the base loop; the slot is signalled only by
 * the boolean extra set in getCallIntent.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class CommonDualSimW2Adapter extends BaseDualSimAdapter {

    @Override
    protected String[] getCallActionParams() {
        // Empty, so the base loop in getCallIntent adds no extras and never sets the slot2 flag
        // itself.
        return  new String[] {};
    }

    @Override
    protected Object getMSimTelephonyManager( int index ){

        Object iPhone;

        // Any positive index selects "phone2"; 0 and negative values use "phone", the same name as
        // Context.TELEPHONY_SERVICE.
        final String iphoneName = index >0 ? "phone2" : "phone";

        try {
            iPhone = getSystemServiceByName(iphoneName);
        } catch (Throwable throwable) {

            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getMSimTelephonyManager",
                    index,
                    throwable, "");

            iPhone = null;
        }

        return iPhone;

    }

    @Override
    protected Object getITelephonyMSim( int index ){

        Object  iTelephony = null;

        // Tests index == 1 rather than > 0, so index 2 gets "phone2" from getMSimTelephonyManager
        // but "phone" here.
        final String mobilePhoneName = index == 1 ? "phone2" : "phone";

        try {
            Object binder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService",
                    new Class[]{String.class}, new Object[]{mobilePhoneName});
            iTelephony = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephony$Stub",
                    "asInterface", new Class[]{IBinder.class}, new Object[]{binder});

        }catch (Throwable e) {

            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getITelephonyMSim",
                    index,
                    e,
                    ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephony$Stub"));
            iTelephony = null;
        }

        return iTelephony;
    }

    @Override
    protected Object getmMSimSmsManager( int index){

        Object mMSmsManagerInstance = null;

        // Same positive-index rule as getMSimTelephonyManager: 1 gives "isms2" and 0 gives "isms".
        final String localValue = index > 0 ? "isms2" : "isms";
        try{
            Object binder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService",
                    new Class[]{String.class}, new Object[]{localValue});
            mMSmsManagerInstance = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ISms$Stub",
                    "asInterface", new Class[]{IBinder.class}, new Object[]{binder});

        }catch (Throwable e) {

            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getmMSimSmsManager",
                    index,
                    e,
                    ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ISms$Stub"));
            mMSmsManagerInstance = null;
        }

        return mMSmsManagerInstance;
    }

    @Override
    public String getLine1NumberGemini(int simId){

        Object telePhoneM = null;

        try {
             telePhoneM = getMSimTelephonyManager( simId);

            // Called by name because the service object is never cast to TelephonyManager. A null
            // object or a missing method ends in the catch and a null result.
            return (String) ReflecterHelper.invokeMethod(telePhoneM, "getLine1Number", null,
                    null);
        }catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getLine1NumberGemini",
                    simId,
                    e,
                    ReflecterHelper.dump(telePhoneM ));
        }

        return null;
    }

    @Override
    protected String getSubscriberId( Object iPhone, int index){

        try {
            // Same reflective pattern as getLine1NumberGemini. A null iPhone from a failed lookup
            // ends in the catch, so init sees a null id.
            return (String) ReflecterHelper.invokeMethod(iPhone, "getSubscriberId", null,
                    null);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getSubscriberId",
                    index,
                    e,
                    ReflecterHelper.dump(iPhone));
        }
        return null;

    }

    @Override
    protected Intent getCallIntent( String num, int simIndex){

        final Intent intent = super.getCallIntent( num, simIndex);

        // Slot 0 sends slot2 false and slot 1 sends true; any other index leaves the extra out and
        // relies on the base intent alone.
        switch (simIndex)
        {
            case 0:
                intent.putExtra("android.phone.extra.slot2", false);
                break;
            case 1:
                intent.putExtra("android.phone.extra.slot2", true);
                break;
            default:
                break;
        }
        return  intent;
    }

}

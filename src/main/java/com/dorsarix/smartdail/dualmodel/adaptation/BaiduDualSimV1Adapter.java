/*
 * Obtains multi-SIM telephony and SMS objects through ReflecterHelper by naming hidden platform
 * classes and services. Manager and service lookups ignore the SIM index and return one shared
 * object, and the SIM is selected afterwards by handing simId as an int argument to
 * getSubscriberId and getLine1Number. Every reflective step is wrapped in a try block whose catch
 * reports through dualExceptionCommitEvent4WDM, with a dump of the classes or object involved, and
 * returns null.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class BaiduDualSimV1Adapter extends BaseDualSimAdapter {
    @Override
    protected String[] getCallActionParams() {
        // Gives the base class one extra key, built as a new array on each call.
        return new String[]{"subscription"};
    }

    @Override
    protected Object getMSimTelephonyManager(int subscription) {
        Object telephonyManager;
        try {
            // getDefault has no SIM parameter, so subscription only shows up in an error report.
            telephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
        } catch (Throwable e) {
            telephonyManager = null;
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", subscription, e, ReflecterHelper.dump("android.telephony.MSimTelephonyManager"));
        }
        return telephonyManager;
    }

    @Override
    protected Object getITelephonyMSim(int subscription) {
        Object telephonyService;
        try {
            // A single "phone_msim" service covers all SIMs and is turned into an ITelephonyMSim
            // proxy by its stub's asInterface.
            telephonyService = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{"phone_msim"});
            telephonyService = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephonyMSim$Stub", "asInterface", new Class[]{IBinder.class}, new Object[]{telephonyService});
        } catch (Throwable e) {
            telephonyService = null;
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", subscription, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephonyMSim$Stub"));
        }
        return telephonyService;
    }

    @Override
    protected Object getmMSimSmsManager(int subscription) {
        Object smsManager;
        try {
            // The SMS manager is likewise one object for every subscription.
            smsManager = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
        } catch (Throwable e) {
            smsManager = null;
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", subscription, e, ReflecterHelper.dump("android.telephony.MSimSmsManager"));
        }
        return smsManager;
    }

    @Override
    protected String getSubscriberId(Object telephony, int simId) {
        String subscriberId;
        try {
            // Declaring Integer.TYPE makes the lookup target getSubscriberId(int); simId is boxed
            // and passed as the sole argument.
            Class[] parameterTypes = {Integer.TYPE};
            Object[] args = new Object[1];
            args[0] = Integer.valueOf(simId);
            subscriberId = (String) ReflecterHelper.invokeMethod(telephony, "getSubscriberId", parameterTypes, args);
        } catch (Throwable e) {
            subscriberId = null;
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId", simId, e, ReflecterHelper.dump(telephony));
        }
        return subscriberId;
    }

    @Override
    public String getLine1NumberGemini(int simId) {
        Object adapterTelephony = null;
        try {
            // A failed manager lookup, a failing reflective call or a non-String result rejected
            // by the cast all end in the catch, which reports and returns null.
            adapterTelephony = getMSimTelephonyManager(simId);
            Class[] parameterTypes = {Integer.TYPE};
            Object[] args = new Object[1];
            args[0] = Integer.valueOf(simId);
            return (String) ReflecterHelper.invokeMethod(adapterTelephony, "getLine1Number", parameterTypes, args);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getLine1NumberGemini", simId, e, ReflecterHelper.dump(adapterTelephony));
            return null;
        }
    }

    @Override
    protected Intent getCallIntent(String number, int simId) {
        Intent intent = super.getCallIntent(number, simId);
        // Stored as the String "true" rather than a boolean, so a receiver must use getStringExtra
        // to read it.
        intent.putExtra("Bluetooth", "true");
        return intent;
    }
}

package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

/**
 * Works through MSim classes: one shared manager and one "phone_msim" service cover both SIMs, and
 * the SIM is passed as an int argument to each call.
 */
public class BaiduDualSimAdapter extends BaseDualSimAdapter {
    @Override
    protected String[] getCallActionParams() {
        return new String[]{"subscription"};
    }

    @Override
    protected Object getMSimTelephonyManager(int subscription) {
        Object obj;
        try {
            // getDefault takes no subscription, so every SIM gets the same object. On failure the
            // error is reported and null is returned.
            obj = ReflecterHelper.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
        } catch (Throwable e) {
            obj = null;
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", subscription, e, ReflecterHelper.dump("android.telephony.MSimTelephonyManager"));
        }
        return obj;
    }

    @Override
    protected Object getITelephonyMSim(int subscription) {
        Object obj;
        try {
            // The same service name is used for every subscription; subscription only goes into
            // the error report. A missing service gives null without a report, since
            // asInterface(null) returns null.
            obj = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{"phone_msim"});
            obj = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephonyMSim$Stub", "asInterface", new Class[]{IBinder.class}, new Object[]{obj});
        } catch (Throwable e) {
            obj = null;
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", subscription, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephonyMSim$Stub"));
        }
        return obj;
    }

    @Override
    protected Object getmMSimSmsManager(int subscription) {
        Object obj;
        try {
            obj = ReflecterHelper.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
        } catch (Throwable e) {
            obj = null;
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", subscription, e, ReflecterHelper.dump("android.telephony.MSimSmsManager"));
        }
        return obj;
    }

    @Override
    protected String getSubscriberId(Object telephony, int simId) {
        String obj;
        try {
            // The method is looked up as getSubscriberId(int); simId is boxed only to fill the
            // argument array.
            Class[] clsArr = {Integer.TYPE};
            Object[] objArr = new Object[1];
            objArr[0] = Integer.valueOf(simId);
            // A null telephony or an absent method lands in the catch, which reports and returns
            // null.
            obj = (String) ReflecterHelper.invokeMethod(telephony, "getSubscriberId", clsArr, objArr);
        } catch (Throwable e) {
            obj = null;
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId", simId, e, ReflecterHelper.dump(telephony));
        }
        return obj;
    }

    @Override
    public String getLine1NumberGemini(int simId) {
        Object adapterTelephony = null;
        try {
            adapterTelephony = getMSimTelephonyManager(simId);
            Class[] clsArr = {Integer.TYPE};
            Object[] objArr = new Object[1];
            objArr[0] = Integer.valueOf(simId);
            // Reflection failures, including a null manager from the lookup above, are reported
            // and turned into null.
            return (String) ReflecterHelper.invokeMethod(adapterTelephony, "getLine1Number", clsArr, objArr);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getLine1NumberGemini", simId, e, ReflecterHelper.dump(adapterTelephony));
            return null;
        }
    }

    @Override
    protected Intent getCallIntent(String number, int simId) {
        Intent intent = super.getCallIntent(number, simId);
        // Stored as the String "true", not a boolean, so a reader using getBooleanExtra gets its
        // default. super.getCallIntent must not return null.
        intent.putExtra("Bluetooth", "true");
        return intent;
    }
}

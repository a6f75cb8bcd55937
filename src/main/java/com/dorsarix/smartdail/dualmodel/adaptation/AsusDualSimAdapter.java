/*
 * Reaches a device's per-SIM telephony pieces through ReflecterHelper by calling hidden platform
 * classes by name. The subscription number picks a TelephonyManager, an ITelephony proxy and an
 * ISms proxy, and the line number and subscriber id are then read from that TelephonyManager. Each
 * reflective step sits in a try block whose catch reports through dualExceptionCommitEvent4WDM,
 * with a dump of the classes involved, and returns null.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class AsusDualSimAdapter extends BaseDualSimAdapter {
    @Override
    protected String[] getCallActionParams() {
        // Extra key names offered to the base class for this device; a new two-element array is
        // built on every call.
        return new String[]{"subscription", "extra_asus_dial_use_dualsim"};
    }

    @Override
    protected Object getMSimTelephonyManager(int subscription) {
        Object telephonyManager;
        try {
            // Subscription 1 asks get2ndTm; any other value tries getDefault first. get2ndTm is
            // reached again when that call throws. If both throw, the second error
            // is reported and null is returned.
            telephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager", subscription == 1 ? "get2ndTm" : "getDefault", null, null);
        } catch (Throwable e) {
            // fall back to the vendor's second-SIM manager
            try {
                telephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager", "get2ndTm", null, null);
            } catch (Throwable e2) {
                // Null means neither lookup worked; the report carries only the second error and a
                // dump of TelephonyManager's class.
                telephonyManager = null;
                dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", subscription, e2, ReflecterHelper.dump("android.telephony.TelephonyManager"));
            }
        }
        return telephonyManager;
    }

    @Override
    protected Object getITelephonyMSim(int subscription) {
        Object telephonyService;
        try {
            String serverName = "phone";
            // Only subscription 1 selects "phone2"; ids 0, 2 or -1 all stay on "phone".
            if (subscription == 1) {
                serverName = "phone2";
            }
            telephonyService = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{serverName});
            // getService yields a raw IBinder and asInterface wraps it into an ITelephony proxy,
            // with the same variable reused for both stages; generated AIDL stubs return null for
            // a null binder, so an unregistered service name gives null without reaching the
            // catch.
            telephonyService = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephony$Stub", "asInterface", new Class[]{IBinder.class}, new Object[]{telephonyService});
        } catch (Throwable e) {
            telephonyService = null;
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", subscription, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephony$Stub"));
        }
        return telephonyService;
    }

    @Override
    protected Object getmMSimSmsManager(int subscription) {
        Object smsService;
        try {
            String serverName = "isms";
            // Here any positive id picks "isms2", so subscription 2 reaches isms2 while the phone
            // lookup above keeps it on "phone".
            if (subscription > 0) {
                serverName = "isms2";
            }
            smsService = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{serverName});
            smsService = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ISms$Stub", "asInterface", new Class[]{IBinder.class}, new Object[]{smsService});
        } catch (Throwable e) {
            smsService = null;
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", subscription, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ISms$Stub"));
        }
        return smsService;
    }

    @Override
    public String getLine1NumberGemini(int simId) {
        Object msimTelephonyManager = null;
        try {
            msimTelephonyManager = getMSimTelephonyManager(simId);
            // A reflected object that is not a TelephonyManager fails the cast, and a null manager
            // throws NullPointerException on getLine1Number; either way the catch reports it and
            // null comes back.
            return ((TelephonyManager) msimTelephonyManager).getLine1Number();
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getLine1NumberGemini", simId, e, ReflecterHelper.dump(msimTelephonyManager));
            return null;
        }
    }

    @Override
    protected String getSubscriberId(Object telephony, int simId) {
        Object msimTelephonyManager = null;
        try {
            // The telephony argument goes unused; the per-SIM manager is fetched again from simId
            // and read directly.
            msimTelephonyManager = getMSimTelephonyManager(simId);
            return ((TelephonyManager) msimTelephonyManager).getSubscriberId();
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId", simId, e, ReflecterHelper.dump(msimTelephonyManager));
            return null;
        }
    }

    @Override
    protected Intent getCallIntent(String number, int simId) {
        Intent intent = super.getCallIntent(number, simId);
        // The value is the String "true", not a boolean, so a receiver must read it with
        // getStringExtra.
        intent.putExtra("Bluetooth", "true");
        return intent;
    }
}

/*
 * Adapts dual-SIM access for a device whose second slot is exposed as separately named system
 * services, so each slot index is first turned into a service name such as "phone"/"phone2" or
 * "isms"/"isms2". The telephony and SMS interfaces are built by fetching a binder from
 * android.os.ServiceManager and wrapping it with the matching Stub.asInterface through
 * ReflecterHelper. The per-slot manager comes from getSystemServiceByName instead. Each failure is
 * passed to dualExceptionCommitEvent4WDM with the method name, index and a dump, and the method
 * returns null rather than throwing.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

/**
 * moto双卡适配
 */
public class MotoDualSimAdapter extends BaseDualSimAdapter {
    @Override
    protected String[] getCallActionParams() {
        // An empty array means this adapter offers no extra names for the call action;
        // getCallIntent adds its own "phone" extra instead.
        return new String[0];
    }

    @Override
    protected Object getMSimTelephonyManager(int index) {
        String phoneServ = null;
        // Only index 0 maps to the default telephony service; every other value, negatives
        // included, maps to "phone2".
        if (index == 0) {
            phoneServ = Context.TELEPHONY_SERVICE;
        } else {
            phoneServ = "phone2";
        }

        Object telephonyManager = null;

        try {
            telephonyManager = getSystemServiceByName(phoneServ);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(this.getClass().getSimpleName(), "getMSimTelephonyManager", index, e, "");
        }

        return telephonyManager;
    }

    @Override
    protected Object getITelephonyMSim(int index) {
        String phoneServ = "phone";
        // Unlike getMSimTelephonyManager, negatives and indexes above 1 fall back to "phone", so
        // only index 1 reaches the second service.
        if (index <= 0) {
            phoneServ = "phone";
        } else if (index == 1) {
            phoneServ = "phone2";
        }

        Object binder = null;

        try {
            binder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{phoneServ});
            return ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephony$Stub", "asInterface", new Class[]{IBinder.class}, new Object[]{binder});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(this.getClass().getSimpleName(), "getITelephonyMSim", index, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephony$Stub"));
            return null;
        }
    }

    @Override
    protected Object getmMSimSmsManager(int index) {
        String phoneServ = "isms";
        // Index 1 selects "isms2"; 0 and any other value keep the "isms" default.
        if (index == 0) {
            phoneServ = "isms";
        } else if (index == 1) {
            phoneServ = "isms2";
        }

        Object binder = null;

        try {
            binder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{phoneServ});
            return ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ISms$Stub", "asInterface", new Class[]{IBinder.class}, new Object[]{binder});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(this.getClass().getSimpleName(), "getmMSimSmsManager", index, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ISms$Stub"));
            return null;
        }
    }

    @Override
    protected String getSubscriberId(Object itelephony, int index) {
        String subscriberId = null;

        try {
            // The slot index is passed as the int argument of getSubscriberId on whatever
            // telephony object the caller supplies, and null is returned if the call throws.
            subscriberId = (String) ReflecterHelper.invokeMethod(itelephony, "getSubscriberId", new Class[]{Integer.TYPE}, new Object[]{index});
            return subscriberId;
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(this.getClass().getSimpleName(), "getSubscriberId", index, e, ReflecterHelper.dump(itelephony));
            return subscriberId;
        }
    }

    @Override
    public String getLine1NumberGemini(int simId) {
        Object itelephony = null;
        String line1Number = null;

        try {
            // The per-slot manager from getMSimTelephonyManager is used, and simId is also passed
            // to getLine1Number(int); if either step throws, line1Number is still null and that is
            // returned.
            itelephony = this.getMSimTelephonyManager(simId);
            line1Number = (String) ReflecterHelper.invokeMethod(itelephony, "getLine1Number", new Class[]{Integer.TYPE}, new Object[]{simId});
            return line1Number;
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(this.getClass().getSimpleName(), "getLine1NumberGemini", simId, e, ReflecterHelper.dump(itelephony));
            return line1Number;
        }
    }

    @Override
    protected Intent getCallIntent(String number, int simId) {
        Intent intent = super.getCallIntent(number, simId);
        // -1 is treated as no chosen slot, so no "phone" extra is added.
        if (simId != -1) {
            intent.putExtra("phone", this.getNetWorkNameBySimSlot(simId));
        }

        return intent;
    }

    public String getNetWorkNameBySimSlot(int simId) {
        // For example, slot 0 gives "CDMA", slot 1 gives "GSM", and simId 2 reaches the intent
        // extra as "UNKNOWN".
        return simId == 0 ? "CDMA" : (simId == 1 ? "GSM" : "UNKNOWN");
    }
}

/*
 * Adapts dual-SIM access for a device whose telephony and SMS interfaces are separate per-slot
 * services ("phone"/"phone2", "isms"/"isms2") and whose per-slot queries use Ds-suffixed methods
 * such as getSubscriberIdDs and getLine1NumberDs. Binders are fetched from
 * android.os.ServiceManager and wrapped by the matching Stub.asInterface through ReflecterHelper.
 * The manager object comes from MultiSimTelephonyManager.getDefault. Call intents get a "simId"
 * extra holding a PhoneConstants$SimId enum constant looked up by name, and each failure is
 * reported through dualExceptionCommitEvent4WDM and becomes a null result.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.dorsarix.smartdail.utils.ReflecterHelper;

/**
 * 三星双卡适配
 */
public class SamsungDualSim2Adapter extends BaseDualSimAdapter {

    @Override
    protected String[] getCallActionParams() {
        // Two extra names are offered for the call action, "simId" and "simSlot".
        return new String[]{"simId", "simSlot"};
    }

    @Override
    protected Object getMSimTelephonyManager(int index) {
        Object telephonyManager = null;

        try {
            String msimTelephoneSrv = "android.telephony.MultiSimTelephonyManager";
            // getDefault is always called with 0 whatever index is, because the slot is chosen
            // later by passing simId to the Ds methods. The cast means a result that is not a
            // TelephonyManager raises ClassCastException, which is caught and gives null.
            telephonyManager = (TelephonyManager) ReflecterHelper.invokeStaticMethod(msimTelephoneSrv, "getDefault", new Class[]{int.class}, new Object[]{Integer.valueOf(0)});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(this.getClass().getSimpleName(), "getMSimTelephonyManager", index, e, ReflecterHelper.dump("android.telephony.MultiSimTelephonyManager"));
        }

        return telephonyManager;
    }

    @Override
    protected Object getITelephonyMSim(int index) {
        Object binder = null;

        String phoneServ;
        // Only index 1 selects "phone2"; negatives and values above 1 use "phone".
        if (index <= 0) {
            phoneServ = "phone";
        } else if (index == 1) {
            phoneServ = "phone2";
        } else {
            phoneServ = "phone";
        }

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
        String phoneServ;
        // Same mapping for SMS: index 1 gives "isms2" and anything else gives "isms".
        if (index <= 0) {
            phoneServ = "isms";
        } else if (index == 1) {
            phoneServ = "isms2";
        } else {
            phoneServ = "isms";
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
            // This device uses getSubscriberIdDs(int) rather than getSubscriberId, with the slot
            // as its argument.
            subscriberId = (String) ReflecterHelper.invokeMethod(itelephony, "getSubscriberIdDs", new Class[]{Integer.TYPE}, new Object[]{index});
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
            itelephony = this.getMSimTelephonyManager(simId);
            // getLine1NumberDs(int) takes simId as the slot, so the manager fetched for slot 0
            // still answers for either SIM.
            line1Number = (String) ReflecterHelper.invokeMethod(itelephony, "getLine1NumberDs", new Class[]{Integer.TYPE}, new Object[]{simId});
            return line1Number;
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(this.getClass().getSimpleName(), "getLine1NumberGemini", simId, e, ReflecterHelper.dump(itelephony));
            return line1Number;
        }
    }

    @Override
    protected Intent getCallIntent(String number, int simId) {
        Intent intent = super.getCallIntent(number, simId);
        Enum simCardId = this.getSimCardID(simId);
        // When the enum cannot be read, the intent goes out without a "simId" extra rather than
        // failing.
        if (simCardId != null) {
            // An Enum is Serializable, so this stores the constant itself rather than its name.
            intent.putExtra("simId", simCardId);
        }

        return intent;
    }

    private Enum getSimCardID(int index) {
        String simIdName = "com.android.internal.telephony.PhoneConstants$SimId";
        String simIdEnum = "SIM1";
        // Any index up to 0 becomes SIM1 and any index above 0 becomes SIM2; for example, index 5
        // maps to SIM2.
        if (index <= 0) {
            simIdEnum = "SIM1";
        } else {
            simIdEnum = "SIM2";
        }

        try {
            // The constant is read as the static field SIM1 or SIM2 of PhoneConstants$SimId.
            return (Enum) ReflecterHelper.getStaticProperty(simIdName, simIdEnum);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(this.getClass().getSimpleName(), "getSimCardID", index, e, ReflecterHelper.dump(simIdName) + ReflecterHelper.dump(simIdName));
            return null;
        }
    }
}

/*
 * Adapts dual-SIM access for a multi-SIM variant that uses the shared MSimTelephonyManager and
 * MSimSmsManager objects from their static getDefault methods. It also wraps the "phone_msim"
 * binder as ITelephonyMSim. The slot index does not pick these objects; it is passed as the int
 * argument to calls such as getSubscriberId and getLine1Number. Every lookup catches any
 * Throwable, reports it through dualExceptionCommitEvent4WDM and yields null, and call intents
 * carry "Bluetooth" and "netmode" extras.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class MsimDualSimW1Adapter extends BaseDualSimAdapter {

    @Override
    protected String[] getCallActionParams() {
        return new String[]{"subscription"};
    }

    @Override
    protected Object getMSimTelephonyManager(int index) {
        Object telephonyManager = null;
        String msimTelephonySrv = "android.telephony.MSimTelephonyManager";
        try {
            // The index only appears in the error report; the same shared manager is returned for
            // every slot.
            telephonyManager = ReflecterHelper.invokeStaticMethod(msimTelephonySrv, "getDefault", null, null);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", index, e, ReflecterHelper.dump(msimTelephonySrv));
        }
        return telephonyManager;
    }


    @Override
    protected Object getmMSimSmsManager(int index) {
        Object smsManager = null;
        String msimSmsSrv = "android.telephony.MSimSmsManager";
        try {
            // The SMS manager is likewise one object for all slots.
            smsManager = ReflecterHelper.invokeStaticMethod(msimSmsSrv, "getDefault", null,null);
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", index, e, ReflecterHelper.dump(msimSmsSrv));
        }
        return smsManager;
    }

    @Override
    protected String getSubscriberId(Object itelephony, int index) {
        String subscriberId = null;
        try {
            // int.class is the same primitive type as Integer.TYPE, so this calls
            // getSubscriberId(int); if it throws, subscriberId stays null.
            subscriberId = (String) ReflecterHelper.invokeMethod(itelephony, "getSubscriberId", new Class[]{int.class}, new Object[]{index});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId", index, e, ReflecterHelper.dump(itelephony));
        }
        return subscriberId;
    }

    @Override
    protected Object getITelephonyMSim(int index) {
        Object itelephonyMSim = null;
        try {
            {
                String phoneMSim = "phone_msim";
                String iTelephonyMSim = "com.android.internal.telephony.ITelephonyMSim";
                Object serviceManager = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{phoneMSim});
                // There is no second attempt here: if ITelephonyMSim$Stub cannot wrap the binder,
                // itelephonyMSim stays null.
                itelephonyMSim = ReflecterHelper.invokeStaticMethod(iTelephonyMSim + "$Stub", "asInterface", new Class[]{IBinder.class}, new Object[]{serviceManager});
            }
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", index, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephonyMSim$Stub"));

        }
        return itelephonyMSim;
    }

    @Override
    public String getLine1NumberGemini(int simId) {
        Object itelephony = null;
        String line1Number = null;
        try {
            itelephony = getMSimTelephonyManager(simId);
            // The slot is chosen only by passing simId to getLine1Number(int) on the shared
            // manager.
            line1Number = (String) ReflecterHelper.invokeMethod(itelephony, "getLine1Number", new Class[]{int.class}, new Object[]{simId});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getLine1NumberGemini", simId, e, ReflecterHelper.dump(itelephony));
        }
        return line1Number;
    }

    @Override
    protected Intent getCallIntent(String number, int simId) {
        Intent intent = super.getCallIntent(number, simId);
        intent.putExtra("Bluetooth", "true");
        // Slot numbering is crossed: slot 0 gets "nettype2" and slot 1 gets "nettype1", while any
        // other simId, such as -1, gets no netmode extra.
        if (simId == 0) {
            intent.putExtra("netmode", "nettype2");
        } else if (simId == 1) {
            intent.putExtra("netmode", "nettype1");
        }
        return intent;
    }
}

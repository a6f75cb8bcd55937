/*
 * Adapts dual-SIM calls for Samsung devices by reaching per-slot telephony, SMS and ITelephony
 * objects through reflection, with behaviour tuned by Build.MODEL. The constructor picks the
 * "simnum" values that getCallIntent later attaches, and init skips the base initialisation for a
 * few models. getMSimTelephonyManager tries a static MultiSimTelephonyManager factory first and
 * then a named system service, and getSubscriberId and getLine1NumberGemini build on that result.
 * Every reflective failure is handed to dualExceptionCommitEvent4WDM and turns into a null return.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.dorsarix.smartdail.utils.ReflecterHelper;

import java.util.Locale;

public class SamsungDualSimAdapter extends BaseDualSimAdapter {
    /**
     * Default simnum values 1 and 2; the constructor may lower them to 0 and 1, and getCallIntent
     * parses them as integers.
     */
    private String mCallNetwork1 = "1";
    private String mCallNetwork2 = "2";

    public SamsungDualSimAdapter() {
        String model = Build.MODEL.toLowerCase(Locale.getDefault());
        // Substring match on the lower-cased model, so for example "sm-g900f" and "sm-n910c" both
        // switch slot 0 to simnum 0 and slot 1 to simnum 1.
        if (model.indexOf("g900") > -1 || model.indexOf("sm-n910") > -1) {
            this.mCallNetwork1 = "0";
            this.mCallNetwork2 = "1";
        }
    }

    @Override
    protected String[] getCallActionParams() {
        // Names the base class receives as call parameters for this device.
        return new String[]{"simId", "simSlot"};
    }

    @Override
    public DualSimInterface init(Context context) {
        // Stored before the model checks so the early returns below still leave the context set.
        this.mContext = context;
        String curModle = Build.MODEL.toLowerCase(Locale.ROOT);
        if (curModle != null) {
            // Models containing "i779" or "w999" are treated as dual-SIM without running the base
            // init; "i889" is marked single-SIM and null is returned instead of the adapter; every
            // other model defers to super.init.
            if (curModle.indexOf("i779") > -1 || curModle.indexOf("w999") > -1) {
                this.isDualSim = true;
                return this;
            } else if (curModle.indexOf("i889") > -1) {
                this.isDualSim = false;
                return null;
            }
        }
        return super.init(context);
    }

    @Override
    protected Object getMSimTelephonyManager(int simId) {
        Object telephonyManager = null;
        try {
            // Integer.valueOf boxes the slot for the reflective argument array, which is matched
            // against the int parameter type.
            telephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.MultiSimTelephonyManager", "getDefault", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(simId)});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", simId, e, ReflecterHelper.dump("android.telephony.MultiSimTelephonyManager"));
        }
        // Fall back to the per-slot system service when MultiSimTelephonyManager is unavailable
        if (telephonyManager == null) {
            String ServiceName = "phone1";
            // Here any non-zero slot, not just 1, maps to "phone2", and slot 0 to "phone1".
            if (simId != 0) {
                ServiceName = "phone2";
            }
            try {
                telephonyManager = getSystemServiceByName(ServiceName);
            } catch (Throwable e2) {
                dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", simId, e2, "");
            }
        }
        return telephonyManager;
    }

    @Override
    protected Object getmMSimSmsManager(int simID) {
        Object binder = null;
        Object mSmsManager = null;
        String serviceName = "isms";
        // Only slot 1 uses "isms2"; other values use "isms".
        if (simID == 1) {
            serviceName = "isms2";
        }
        try {
            binder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{serviceName});
            mSmsManager = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ISms$Stub", "asInterface", new Class[]{IBinder.class}, new Object[]{binder});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", simID, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ISms$Stub"));
        }
        return mSmsManager;
    }

    @Override
    protected String getSubscriberId(Object telephonyManager, int simId) {
        String subscriberId = null;
        Object mTelephonyManager = null;
        try {
            // The passed telephonyManager is not used; if the fallback service returns an object
            // that is not a TelephonyManager, the cast throws and null is returned.
            mTelephonyManager = getMSimTelephonyManager(simId);
            subscriberId = ((TelephonyManager) mTelephonyManager).getSubscriberId();
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId", simId, e, ReflecterHelper.dump(mTelephonyManager));
        }
        return subscriberId;
    }

    @Override
    public String getLine1NumberGemini(int simId) {
        String line1number = null;
        Object mTelephonyManager = null;
        try {
            mTelephonyManager = getMSimTelephonyManager(simId);
            line1number = ((TelephonyManager) mTelephonyManager).getLine1Number();
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getLine1NumberGemini", simId, e, ReflecterHelper.dump(mTelephonyManager));
        }
        return line1number;
    }

    @Override
    protected Object getITelephonyMSim(int simID) {
        Object binder = null;
        Object TelephonyServiceMSim = null;
        String serviceName = "phone";
        // Unlike the fallback in getMSimTelephonyManager, slot 0 here uses "phone" rather than
        // "phone1", and only slot 1 maps to "phone2".
        if (simID == 1) {
            serviceName = "phone2";
        }
        try {
            binder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{serviceName});
            TelephonyServiceMSim = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephony$Stub", "asInterface", new Class[]{IBinder.class}, new Object[]{binder});
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", simID, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephony$Stub"));
        }
        return TelephonyServiceMSim;
    }

    @Override
    protected Intent getCallIntent(String number, int simID) {
        Intent callIntent = super.getCallIntent(number, simID);
        if (simID == 0) {
            // Parses the field chosen in the constructor, e.g. slot 0 on a g900 model yields
            // simnum 0, on other models 1.
            callIntent.putExtra("simnum", Integer.parseInt(this.mCallNetwork1));
        } else {
            callIntent.putExtra("simnum", Integer.parseInt(this.mCallNetwork2));
        }
        return callIntent;
    }
}

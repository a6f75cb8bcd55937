/*
 * Carries out the dual-SIM operations of BaseDualSimAdapter for one device family by calling
 * hidden telephony APIs through ReflecterHelper. The per-slot manager from
 * TelephonyManager.getDefault(int) is where several lookups begin: the ITelephony fallback and
 * both line-1 attempts go through it. When the last attempt of a lookup fails, it is reported with
 * dualExceptionCommitEvent4WDM plus a dump of the object or class involved, and null is returned.
 * Callers therefore see null, not exceptions. Placing a call builds one of three intent shapes
 * chosen by SDK level, and its failure is recorded separately through a call event and a stored
 * preference flag.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.ReflecterHelper;

public class HMNoteLTEDualSimAdapter extends BaseDualSimAdapter {

    /**
     * Returns the manager for slot pos from the hidden TelephonyManager.getDefault(int). If the
     * reflective call throws, it reports the failure and returns null. getITelephonyMSim and
     * getLine1NumberGemini both start from this lookup.
     */
    @Override
    protected Object getMSimTelephonyManager(int pos) {
        Object object = null;
        try {
            object = ReflecterHelper.invokeMethod("android.telephony.TelephonyManager",
                    "getDefault", new Class[] { int.class },
                    new Object[] { pos });
            return object;
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getMSimTelephonyManager", pos, e,
                    ReflecterHelper.dump(object));

        }
        return null;
    }

    /**
     * First tries the ITelephony wrapped around the "phone" service binder, which is the same for
     * every pos. It switches to the slot's manager only when that step throws or leaves null. The
     * first failure is reported but not returned, so one call can send two events.
     */
    @Override
    protected Object getITelephonyMSim(int pos) {
        Object telephony = null;
        try {
            Object object = ReflecterHelper
                    .invokeStaticMethod("android.os.ServiceManager",
                            "getService", new Class<?>[] { String.class },
                            new Object[] { "phone" });
            telephony = ReflecterHelper.invokeStaticMethod(
                    "com.android.internal.telephony.ITelephony$Stub",
                    "asInterface", new Class<?>[] { IBinder.class },
                    new Object[] { object });
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getITelephonyMSim", pos, e, ReflecterHelper
                            .dump("android.os.ServiceManager")
                            + ReflecterHelper
                            .dump("com.android.internal.telephony.ITelephony$Stub"));
        }
        // fall back to the ITelephony held by the telephony manager
        if (telephony == null) {
            Object simManager = null;
            try {
                simManager = getMSimTelephonyManager(pos);
                // On this path pos does decide the result, because the manager comes from
                // getDefault(pos).
                telephony = ReflecterHelper.invokeMethod(simManager,
                        "getITelephony", null, null);
            } catch (Throwable e) {
                dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                        "getITelephonyMSim", pos, e,
                        ReflecterHelper.dump(simManager));
            }
        }
        return telephony;
    }

    /**
     * Looks up the SMS service binder by a per-slot name and wraps it as an ISms proxy.
     */
    @Override
    protected Object getmMSimSmsManager(int pos) {
        String smsService = null;
        Object object = null;
        // Both 0 and -1 map to "isms", and 1 maps to "isms2". Any other pos leaves the name null.
        if (pos == 0 || pos == -1) {
            smsService = "isms";
        }

        if (pos == 1) {
            smsService = "isms2";
        }
        try {
            object = ReflecterHelper
                    .invokeStaticMethod("android.os.ServiceManager",
                            "getService", new Class<?>[] { String.class },
                            new Object[] { smsService });
            return  ReflecterHelper
                    .invokeStaticMethod("com.android.internal.telephony.ISms$Stub",
                            "asInterface", new Class<?>[] { IBinder.class },
                            new Object[] { object });
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getmMSimSmsManager", pos, e, ReflecterHelper
                            .dump("android.os.ServiceManager")
                            + ReflecterHelper
                            .dump("com.android.internal.telephony.ISms$Stub"));
        }
        return null;
    }

    /**
     * Starts a call on slot pos by handing an intent to the system. True means only that the
     * intent was sent without throwing, not that the call connected.
     */
    @Override
    public boolean call(String number, int pos) {
        try {
            // Jelly Bean and later use a plain ACTION_CALL with the number as a tel: URI. The slot
            // goes in both the "simId" and "com.android.phone.extra.slot" extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Intent intentCall = new Intent(Intent.ACTION_CALL,
                        Uri.fromParts("tel", number, null));
                intentCall.putExtra("simId", pos);
                intentCall.putExtra("com.android.phone.extra.slot", pos);
                // NEW_TASK lets startActivity succeed when mContext is not an Activity.
                intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intentCall);

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // From Ice Cream Sandwich up to Jelly Bean, the intent is an explicit broadcast to
                // the phone app's OutgoingCallReceiver, which also sets
                // "com.android.phone.force.slot".
                Intent intentCall = new Intent(
                        "com.android.phone.OutgoingCallReceiver");
                intentCall.putExtra("com.android.phone.extra.slot", pos);
                intentCall.putExtra("simId", pos);
                intentCall.putExtra("com.android.phone.force.slot", true);
                intentCall.setClassName("com.android.phone",
                        "com.android.phone.OutgoingCallReceiver");
                intentCall.setData(Uri.fromParts("tel", number, null));
                mContext.sendBroadcast(intentCall);
            } else {
                // Older releases use a broadcast with a custom action. The number travels as an
                // extra rather than URI data, and setPackage limits delivery to the app's own
                // package.
                Intent intentCall = new Intent();
                intentCall.setAction("out_going_call_to_phone_app");
                intentCall.putExtra("number", number);
                intentCall.putExtra("simId", pos);
                intentCall.putExtra("com.android.phone.extra.slot", pos);
                intentCall.putExtra("launch_from_dialer", 1);
                intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentCall.setPackage("com.dorsarix.smartdail");
                mContext.sendBroadcast(intentCall);
            }
            return true;
        } catch (Throwable e) {
            // Any throw is sent to the call-specific event, and PreferenceHelper stores a
            // dual-call failure flag before false is returned.
            dualCallExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "call", pos, e);
            PreferenceHelper.setDualCallExceptionWDM(true);
        }
        return false;
    }

    /**
     * Tries the hidden getLine1NumberGemini(int) first, then getLine1Number(int). A failure of the
     * first is swallowed; only a failure of the second is reported, and then null comes back.
     */
    @Override
    public String getLine1NumberGemini(int pos) {
        Object simManager =null;
        try {
            simManager = getMSimTelephonyManager(pos);
            return (String) ReflecterHelper.invokeMethod(simManager,
                    "getLine1NumberGemini", new Class[] { int.class },
                    new Object[] { pos });
        } catch (Throwable e) {
            // fall back to getLine1Number below
        }

        try {
            // The manager is looked up again, so a null from the first lookup gets a second try.
            simManager = getMSimTelephonyManager(pos);
            return (String) ReflecterHelper.invokeMethod(simManager,
                    "getLine1Number", new Class[] { int.class },
                    new Object[] { pos });
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getLine1NumberGemini", pos, e,
                    ReflecterHelper.dump(simManager));
        }
        return null;
    }

    /**
     * Follows the same two-step order as getLine1NumberGemini, but works on the simManager the
     * caller supplies.
     */
    @Override
    protected String getSubscriberId(Object simManager, int pos) {
        try {
            return (String) ReflecterHelper.invokeMethod(simManager,
                    "getSubscriberIdGemini", new Class[] { int.class },
                    new Object[] { pos });
        } catch (Throwable e) {
            // fall back to getSubscriberId below
        }

        try {
            return (String) ReflecterHelper.invokeMethod(simManager,
                    "getSubscriberId", new Class[] { int.class },
                    new Object[] { pos });
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getSubscriberId", pos, e,
                    ReflecterHelper.dump(simManager));
        }
        return null;
    }

}

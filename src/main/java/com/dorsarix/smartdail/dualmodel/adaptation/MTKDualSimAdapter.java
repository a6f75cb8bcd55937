/*
 * Supplies the dual-SIM reflection hooks for devices whose phone service exposes per-slot "Gemini"
 * methods, and places calls on a chosen slot. Most lookups try the per-slot method or service
 * first and then fall back to a single-SIM form. Failures are reported through
 * dualExceptionCommitEvent4WDM with a dump of the reflected target, and null is returned instead
 * of an exception. getITelephonyMSim and getLine1NumberGemini build on getMSimTelephonyManager, so
 * a failed probe there also shapes their results. call picks an intent path by platform level and
 * reports success unless a throwable escapes while sending it.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.ReflecterHelper;

public class MTKDualSimAdapter extends BaseDualSimAdapter {

    /**
     * Returns the "phone" system service if it answers getCallStateGemini(0); otherwise it returns
     * the static TelephonyManager.getDefault() result, or null when both fail. A failed probe is
     * logged even when the fallback then succeeds, so a logged event here does not mean null was
     * returned.
     */
    @Override
    protected Object getMSimTelephonyManager(int simNo) {

        Object telephonyManager = null;
        try {
            telephonyManager = getSystemServiceByName("phone");
            // probe for the MTK Gemini API; throws if the service does not provide it
            ReflecterHelper.invokeMethod(telephonyManager, "getCallStateGemini", new Class[]{int.class}, new Object[]{0});
        } catch (Throwable t) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", simNo, t, ReflecterHelper.dump(telephonyManager));
            try {
                telephonyManager = ReflecterHelper.invokeStaticMethod("android.telephony.TelephonyManager", "getDefault", null, null);
            } catch (Throwable t2) {
                // Both routes failed, so null tells callers that no telephony object is available.
                telephonyManager = null;
                dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", simNo, t2, ReflecterHelper.dump("android.telephony.TelephonyManager"));
            }
        }
        return telephonyManager;
    }

    /**
     * Wraps the "phone" binder from ServiceManager in an ITelephony proxy. If that fails, it asks
     * the object from getMSimTelephonyManager for getITelephony(). simNo does not choose the
     * service here; it is only passed on and logged.
     */
    @Override
    protected Object getITelephonyMSim(int simNo) {

        Object mSimSmsManager = null;
        try {
            Object binder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{"phone"});
            mSimSmsManager = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephony$Stub", "asInterface",
                    new Class[]{IBinder.class}, new Object[]{binder});
        } catch (Throwable t) {

            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", simNo, t, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephony$Stub"));
        }

        // Reached both after a caught failure and when asInterface returned null without throwing.
        if (mSimSmsManager == null) {
            Object telephonyManager = null;
            try {
                telephonyManager = getMSimTelephonyManager(simNo);
                mSimSmsManager = ReflecterHelper.invokeMethod(telephonyManager, "getITelephony", null, null);

            } catch (Throwable t) {
                mSimSmsManager = null;
                dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", simNo, t, ReflecterHelper.dump(telephonyManager));
            }
        }
        return mSimSmsManager;
    }

    /**
     * Maps the slot to an SMS service name and wraps that service's binder as an ISms proxy.
     * Example: simNo 1 gives "isms2", while 0 and -1 both give "isms". Any other value leaves s
     * null, and it is passed to getService as is.
     */
    @Override
    protected Object getmMSimSmsManager(int simNo) {

        String s = null;
        if (simNo == 0 || simNo == -1) {
            s = "isms";
        }
        if (simNo == 1) {
            s = "isms2";
        }
        Object mSimSmsManager = null;
        try {
            Object binder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, new Object[]{s});
            mSimSmsManager = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ISms$Stub", "asInterface",
                    new Class[]{IBinder.class}, new Object[]{binder});
        } catch (Throwable t) {
            mSimSmsManager = null;
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", simNo, t, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ISms$Stub"));

        }
        return mSimSmsManager;

    }

    /**
     * Tries getLine1NumberGemini(simNo) first. On any failure it fetches the manager again and
     * tries getLine1Number(simNo). Only the second failure is logged, and it gives null.
     */
    @Override
    public String getLine1NumberGemini(int simNo) {

        String num = null;
        Object telephonyManager = null;
        try {
            telephonyManager = getMSimTelephonyManager(simNo);
            num = (String) ReflecterHelper.invokeMethod(telephonyManager, "getLine1NumberGemini", new Class[]{int.class}, new Object[]{simNo});

        } catch (Throwable t) {
            try {
                telephonyManager = getMSimTelephonyManager(simNo);
                num = (String) ReflecterHelper.invokeMethod(telephonyManager, "getLine1Number", new Class[]{int.class}, new Object[]{simNo});

            } catch (Throwable t2) {
                num = null;
                dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getLine1NumberGemini", simNo, t2, ReflecterHelper.dump(telephonyManager));
            }
        }

        return num;
    }

    /**
     * Follows the same two-step order as getLine1NumberGemini, but works on the manager object the
     * caller passes in rather than one fetched here.
     */
    @Override
    protected String getSubscriberId(Object mSimTelephonyManager, int simId) {
        String subid = null;
        try {
            subid = (String) ReflecterHelper.invokeMethod(mSimTelephonyManager, "getSubscriberIdGemini", new Class[]{int.class}, new Object[]{simId});

        } catch (Throwable t) {
            try {
                subid = (String) ReflecterHelper.invokeMethod(mSimTelephonyManager, "getSubscriberId", new Class[]{int.class}, new Object[]{simId});

            } catch (Throwable t2) {
                subid = null;
                dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId", simId, t2, ReflecterHelper.dump(mSimTelephonyManager));
            }
        }

        return subid;
    }
       /**
        * Dials by platform level. API 16 and up starts an ACTION_CALL activity; API 14 and 15
        * broadcast to the phone app's OutgoingCallReceiver with a forced slot; older levels
        * broadcast a custom action. Example: on API 15 the second branch runs. Every branch puts
        * the slot under both "simId" and "com.android.phone.extra.slot".
        */
       @Override
       public boolean call(String phoneNumber, int simId) {
           boolean success = true;
           try {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                   //android 4.1以上
                   Intent intentAndroid4_1 = new Intent(Intent.ACTION_CALL,
                           Uri.fromParts("tel", phoneNumber, null));
                   intentAndroid4_1.putExtra("simId", simId);
                   intentAndroid4_1.putExtra("com.android.phone.extra.slot", simId);
                   // NEW_TASK is required when startActivity is called from a context that is not
                   // an Activity.
                   intentAndroid4_1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                   mContext.startActivity(intentAndroid4_1);
               } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                   //android 4.1以下
                   Intent intentAndroid4 = new Intent("com.android.phone.OutgoingCallReceiver");

                   intentAndroid4.putExtra("com.android.phone.extra.slot", simId);
                   intentAndroid4.putExtra("simId", simId);
                   intentAndroid4.putExtra("com.android.phone.force.slot", true);
                  intentAndroid4.setClassName("com.android.phone", "com.android.phone.OutgoingCallReceiver");
                   intentAndroid4.setData(Uri.fromParts("tel", phoneNumber, null));

                   mContext.sendBroadcast(intentAndroid4);
               } else {
                   Intent intent = new Intent();
                   intent.setAction("out_going_call_to_phone_app");
                   intent.putExtra("number", phoneNumber);
                   intent.putExtra("simId", simId);
                   intent.putExtra("com.android.phone.extra.slot", simId);
                   intent.putExtra("launch_from_dialer", 1);
                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                   // setPackage limits delivery of this broadcast to receivers inside this app.
                   intent.setPackage("com.dorsarix.smartdail");
                   mContext.sendBroadcast(intent);
               }
           } catch (Throwable ex) {

               // Any throwable from building or sending the intent lands here. It is logged, the
               // dual-call failure flag is stored in preferences, and false is returned.
               dualCallExceptionCommitEvent4WDM(getClass().getSimpleName(), "call", simId, ex);

               PreferenceHelper.setDualCallExceptionWDM(true);
               success = false;
           }
           return success;

       }


}

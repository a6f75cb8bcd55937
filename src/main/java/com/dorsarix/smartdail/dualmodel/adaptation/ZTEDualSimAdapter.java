package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class ZTEDualSimAdapter extends BaseDualSimAdapter {
    /**
     * String codes that getCallIntent parses with Integer.valueOf. Which SIM receives which code
     * is decided by SDK version in getCallDbAddedFieldValue.
     */
    private String mCallNetwork1 = "1";
    private String mCallNetwork2 = "2";
    
    @Override
    protected Object getITelephonyMSim(int simId) {

        // Looks up the "phone" binder and wraps it with ITelephony$Stub.asInterface. On failure it
        // falls through to the final return null.
        if (simId == 0) {
            Object phoneManagerBinder = null;
            try {
                phoneManagerBinder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[] { String.class },
                    new Object[] { "phone" });
                Object o = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephony$Stub", "asInterface", new Class[] { IBinder.class },
                    new Object[] { phoneManagerBinder });
                return o;
            } catch (Throwable th){
                dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getITelephonyMSim",simId,th,ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephony$Stub"));
            }
        }else if (simId == 1) {

            // the second SIM is reached through the vendor's extended telephony interface
            try {
                // The vendor method takes 2 for the second SIM, so simId 1 is sent as 2 here.
                Object o = ReflecterHelper.invokeMethod(getSystemServiceByName(Context.TELEPHONY_SERVICE),
                        "getITelephonyExtend", new Class[] { int.class },
                        new Object[] { 2});
                return o;
            } catch (Throwable th){
                dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getITelephonyMSim",simId,th,"");
            }
        }
        return null;
    }

    @Override
    protected Object getmMSimSmsManager(int simId) {

        // simId 0 maps to "isms" and 1 to "isms2". Any other id leaves the name null when the
        // service is looked up.
        String serviceName = null;
        if (simId == 0)
            serviceName = "isms";
        if (simId == 1)
            serviceName = "isms2";
        Object phoneManagerBinder = null;
        try {
            phoneManagerBinder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[] { String.class },
                    new Object[] { serviceName });
            return ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ISms$Stub", "asInterface", new Class[] { IBinder.class },
                    new Object[] { phoneManagerBinder });
        } catch (Throwable th){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getmMSimSmsManager",simId,th,ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ISms$Stub"));
        }
        return null;
    }

    @Override
    protected String[] getCallActionParams() {
        // No extra action parameters are added. The SIM choice for calls travels in the extra
        // added by getCallIntent.
        return new String[] {};
    }


    @Override
    protected String getSubscriberId(Object phoneManager, int simId) {
        Object manager = null;
        String subscriberId = null;

        // phoneManager is not used. -1 and 0 read the default subscriber id, 1 calls the hidden
        // getSubscriberId(int) with 2, and other ids return null.
        switch (simId){
            case -1:
            case 0:
                subscriberId = ((TelephonyManager)getSystemServiceByName(Context.TELEPHONY_SERVICE)).getSubscriberId();
                break;
            case 1:
                try {
                    manager = getSystemServiceByName(Context.TELEPHONY_SERVICE);
                    TelephonyManager mgr = (TelephonyManager) manager;
                    subscriberId = (String) ReflecterHelper.invokeMethod(mgr, "getSubscriberId",
                            new Class[] { int.class }, new Object[] { 2});
                }catch (Throwable th){
                    dualExceptionCommitEvent4WDM(getClass().getSimpleName(),"getSubscriberId",simId,th,ReflecterHelper.dump(manager));
                }
                break;
        }


        return subscriberId;
    }

    @Override
    protected Intent getCallIntent(String num, int simId) {
        Intent callIntent = super.getCallIntent(num, simId);

        // -1 stands for no specific SIM, so the base intent gets no dialing-mode extra.
        if (simId != -1) {
            callIntent.putExtra("com.android.phone.DialingModeNo", Integer.valueOf(getCallDbAddedFieldValue(simId)));
        }
        return callIntent;
    }

    private String getCallDbAddedFieldValue(int simId) {
        // 电话DB添加字段值
        String callAddFileValue = null;
        // Example: on API 8 or lower, simId 0 gives "1" and simId 1 gives "2". On API 9 and above
        // the codes swap, so simId 0 gives "2", which becomes the Integer 2 in the extra. Ids
        // other than 0 and 1 give null.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            if (simId == 0) {
                callAddFileValue = mCallNetwork1;
            } else if (simId == 1) {
                callAddFileValue = mCallNetwork2;
            }
        } else {
            if (simId == 0) {
                callAddFileValue = mCallNetwork2;
            } else if (simId == 1) {
                callAddFileValue = mCallNetwork1;
            }
        }
        return callAddFileValue;
    }

}

/*
 * Drives dual-SIM access through the standard "phone" system service, whose Gemini-suffixed
 * methods take a 0-based slot, and through a separate ISms binder for each slot. call() replaces
 * the base dialing with up to three attempts in a fixed order: a direct ACTION_CALL activity, an
 * explicit broadcast to the phone app's outgoing-call receiver, and a package-scoped broadcast. A
 * later attempt runs only when the earlier ones were skipped because the API level was too low or
 * threw. Lookup methods report failures and return null.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class CoolpadDualSimV2Adapter extends BaseDualSimAdapter{

    @SuppressWarnings("unchecked")
    @Override
    protected Object getMSimTelephonyManager(int index) {
        Object result = null;
        try{
            // Uses the base helper to get the platform "phone" system service; the index is not
            // passed on, so both slots share it.
            result = getSystemServiceByName("phone");
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", index, e, "");
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object getITelephonyMSim(int index) {
        Object result = null;
        try{
            Object iBinder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class<?>[]{String.class}, new Object[]{"phone"});
            result = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephony$Stub", "asInterface", new Class<?>[]{IBinder.class}, new Object[]{iBinder});
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", index, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump( "com.android.internal.telephony.ITelephony$Stub"));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object getmMSimSmsManager(int index) {
        // Only index 1 selects "isms2". Index 0 and any other value fall back to "isms".
        String smsTag = "isms";
        if(index == 1){
            smsTag = "isms2";
        }
        Object result = null;
        try {
            Object iBinder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService", new Class<?>[]{String.class}, new Object[]{smsTag});
            // Returns an ISms binder proxy, not an SmsManager, so callers must use the ISms method
            // names on it.
            result = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ISms$Stub", "asInterface", new Class<?>[]{IBinder.class}, new Object[]{iBinder});
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", index, e, ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ISms$Stub"));
        }
        return result;
    }

    @Override
    public String getLine1NumberGemini(int index) {
        String result = null;
        Object telephony = null;
        try{
            telephony = getMSimTelephonyManager(index);
            // The Gemini methods take the slot as given, so no +1 conversion is done.
            Object[] args = new Object[]{index};
            result = (String)ReflecterHelper.invokeMethod(telephony, "getLine1NumberGemini", new Class<?>[]{int.class}, args);
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getLine1NumberGemini", index, e, ReflecterHelper.dump(telephony));
        }
        return result;
    }

    @Override
    protected String getSubscriberId(Object telephony, int index) {
        String result = null;
        try{
            Object[] args = new Object[]{index};
            // The manager comes from the caller and is called with the same 0-based slot.
            result = (String)ReflecterHelper.invokeMethod(telephony, "getSubscriberIdGemini", new Class<?>[]{int.class}, args);
        }catch(Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId", index, e, ReflecterHelper.dump(telephony));
        }
        return result;
    }

    /**
     * 拨测接口需要重载，用于双卡手机控制使用SIM1卡或SIM2卡SIM2
     * @param phoneNum 拨测电话号
     * @param simIndex SIM卡编号
     * @return 是否拨测成功
     */
    @Override
    public boolean call(String phoneNum, int simIndex){
        // result becomes false only if the last broadcast throws. An activity start or broadcast
        // that does not throw counts as success even if nothing dials.
        boolean result = true;

        // The activity route is tried only on API 16 and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ){
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNum, null));
            // The slot is written under two keys so that a handler reading either one can find it.
            intent.putExtra("simId", simIndex);
            intent.putExtra("com.android.phone.extra.slot", simIndex);
            // Only slot 0 gets a "netmode" extra on this intent.
            if(simIndex == 0){
                intent.putExtra("netmode", "nettype2");
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
                // Returns at once when startActivity does not throw, which skips both broadcast
                // routes.
                return result;
            }catch (Throwable throwable){
                // 失败后改用广播方式拨号
                if(simIndex == 1){
                    intent.putExtra("netmode", "nettype1");
                }
            }
        }

        // On API 16 and above this runs only after the activity start threw; on API 14–15 it is
        // the first route tried.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            try {
                Intent intent = new Intent("com.android.phone.OutgoingCallReceiver");
                intent.putExtra("com.android.phone.extra.slot", simIndex);
                intent.putExtra("simId", simIndex);
                intent.putExtra("com.android.phone.force.slot", true);
                // The explicit component sends the broadcast only to that receiver class in the
                // phone package.
                intent.setClassName("com.android.phone", "com.android.phone.OutgoingCallReceiver");
                intent.setData(Uri.fromParts("tel", phoneNum, null));
                mContext.sendBroadcast(intent);

                return result;
            }catch (Throwable throwable){
                // 失败后尝试下一种拨号方式
            }
        }

        // Last resort at any API level. setPackage limits delivery to receivers inside the phone
        // app's package.
        try{
            // Reached below API 14, or when every route tried above threw.
            Intent intent = new Intent();
            intent.setAction("out_going_call_to_phone_app");
            intent.putExtra("number", phoneNum);
            intent.putExtra("simId", simIndex);
            intent.putExtra("com.android.phone.extra.slot", simIndex);
            // launch_from_dialer is sent as the int 1.
            intent.putExtra("launch_from_dialer", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.phone");
            mContext.sendBroadcast(intent);
        }catch (Throwable e){
            // This is the only place result becomes false; it is then returned below.
            result = false;
        }

        return  result;
    }
}

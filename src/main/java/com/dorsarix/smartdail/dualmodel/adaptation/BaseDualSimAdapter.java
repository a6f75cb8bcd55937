/*
 * Routes calls and text messages to a chosen SIM slot through hidden telephony services reached by
 * reflection, and gives the default behaviour that the slot-specific adapters override. init
 * stores the context first, then asks each hook (getMSimTelephonyManager, getSubscriberId,
 * getmMSimSmsManager and others) about slots 0 and 1. From the answers it decides whether the
 * adapter is usable and whether two distinct SIMs are present. call builds its intent through
 * getCallIntent, which takes its extra keys from getCallActionParams and its slot value from
 * getCardIndex, while sendTextMessage walks a chain of reflective send methods. Each reflective
 * failure goes to one of three report methods, each gated by DualSimFactory.COMMITEVENT and a
 * stored preference flag.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.dorsarix.smartdail.utils.CommitEventWDMUtils;
import com.dorsarix.smartdail.utils.PhoneInfoHelper;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.ReflecterHelper;
import com.dorsarix.smartdail.utils.StackTraceUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BaseDualSimAdapter implements DualSimInterface {

    public static final String[] SLOT_KEYS = { "subscription", "Subscription",
            "com.android.phone.extra.slot", "phone", "phone_id", "slot",
            "slot_id", "phoneId", "com.android.phone.DialingMode", "simId",
            "simnum", "phone_type", "simSlot", "linkID", "sub_id" };

    public static final String[] SLOT_KEYS_ALT = { "simnum", "sim_num",
            "simid", "sim_id", "simindex", "sim_index", "phonetype",
            "phone_type", "phoneindex", "phone_index", "subscription",
            "moduletype", "iccid", "sub_id", "mode_id", "subtype", "simtype",
            "subslotcard", "sim_slot_type", "prefer_sim_id", "subscription_id" };

    /**
     * Set by init. getSystemServiceByName returns null while it is null, and sendText then passes
     * an empty package name.
     */
    protected Context mContext = null;

    /**
     * Only init writes this, and only ever to true, so it stays false unless both subscriber ids
     * are non-null and differ.
     */
    protected boolean isDualSim;

    /**
     * Looks up the "phone" service binder and wraps it as an ITelephony proxy. The index plays no
     * part in the lookup, so both slots get the same service in this class; it only labels the
     * failure report. Any Throwable, including a missing hidden class, yields null.
     */
    protected Object getITelephonyMSim( int mobilecardindex ){
        Object iTelephonyMSim = null;
        try{
            Object binder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService",
                    new Class[]{String.class}, new Object[]{"phone"});
            iTelephonyMSim = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ITelephony$Stub",
                    "asInterface", new Class[]{IBinder.class}, new Object[]{binder});

        }catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getITelephonyMSim",
                    mobilecardindex,
                    e,
                    ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ITelephony$Stub"));
            iTelephonyMSim = null;
        }
        return  iTelephonyMSim;
    }

    /**
     * Returns this when the telephony manager and the SMS manager resolve for both slots,
     * otherwise null. mContext must be assigned before the lookups, because each of them goes
     * through getSystemServiceByName.
     */
    public DualSimInterface init(Context context) {

        BaseDualSimAdapter adapter = this;

        mContext = context;

        Object iPhone0 = getMSimTelephonyManager( 0 );
        Object iPhone1 = getMSimTelephonyManager( 1 );

        String iSubscriber0 =  getSubscriberId( iPhone0, 0 );
        String iSubscriber1  = getSubscriberId( iPhone1, 1 );

        // These calls matter only for their side effect: a lookup that throws is reported through
        // dualExceptionCommitEvent4WDM.
        getITelephonyMSim( 0 );
        getITelephonyMSim( 1 );

        getLine1NumberGemini( 0 );
        getLine1NumberGemini( 1 );

        Object ismsManager0 = getmMSimSmsManager( 0 );
        Object ismsManager1 = getmMSimSmsManager( 1 );

        // Example: with all four managers present and ids "A" and "A", the adapter is still
        // returned but isDualSim stays false. If either SMS manager is null, the result is null
        // whatever the ids are.
        if (iPhone0 != null && iPhone1 != null &&
                ismsManager0 != null && ismsManager1 != null) {
            // dual SIM only when both cards report different subscriber ids
            if (iSubscriber0 != null && iSubscriber1 != null &&
                    !iSubscriber0.equals( iSubscriber1 )) {
                isDualSim = true;
            }
        }else{
            adapter = null;
        }

        return adapter;
    }

    @Override
    public boolean isDualMode() {
        // Constant true. Whether two SIMs are present is tracked separately by isDualSim.
        return true;
    }
    @Override
    public boolean isDualSim() {
        return isDualSim;
    }

    @Override
    public boolean call(String num, int simIndex) {
        // Starts true and turns false only for ActivityNotFoundException; any other exception from
        // startActivity reaches the caller.
        boolean result = true;

        final Intent intent = getCallIntent( num,  simIndex );

        try {
            // NEW_TASK is needed when mContext is not an Activity. getCallIntent already sets the
            // same flag, and setFlags replaces all flags with it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            dualCallExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "call",
                     simIndex,
                    e);
            // This is the flag that dualCallExceptionCommitEvent4WDM checks, so once it is stored
            // it stops further reports of call failures.
            PreferenceHelper.setDualCallExceptionWDM(true);
            result = false;
        }

        return result;
    }

    /**
     * Tries sendText first. Only when the manager resolved and sendText returns false does it fall
     * back to reflective sendTextMessage and then sendDualTextMessage, and only when both of those
     * fail to SmsManager.getDefault() without scAddress. With a null manager nothing is sent.
     */
    @Override
    public void sendTextMessage(int simId, String destinationAddress, String scAddress, String text,
                                PendingIntent sentIntent, PendingIntent deliveryIntent) {
        Object mMSimSmsManager = getmMSimSmsManager( simId);
        if ( mMSimSmsManager != null && !sendText(  mMSimSmsManager,  simId,  destinationAddress,
                scAddress,  text,  sentIntent, deliveryIntent))
        {
            // Empty when the handset type is unknown, so the model check below fails and the
            // generic path runs.
            String tempHset = "";
            if (PhoneInfoHelper.getHstype() == null) {
                tempHset = "";
            } else {
                tempHset = PhoneInfoHelper.getHstype().toLowerCase(Locale.getDefault());
            }
            // 为酷派的预留的兼容方法
            final String manufacturer = Build.MANUFACTURER.toLowerCase();

            // Model-specific path in which sendDualTextMessage receives a one-based slot, so simId
            // 0 is passed as 1 and simId 1 as 2. If it throws, the exception is dropped and the
            // generic reflective chain below still runs.
            if (tempHset.contains("8675") && ("yulong".equals(manufacturer) || "coolpad".equals(manufacturer) || manufacturer.indexOf("coolpad")>-1)) {
                try {
                    Method methodUseDual = mMSimSmsManager.getClass()
                            .getDeclaredMethod("sendDualTextMessage", String.class, String.class, String.class,
                                    PendingIntent.class, PendingIntent.class, int.class);
                    methodUseDual.invoke(mMSimSmsManager, destinationAddress, scAddress, text, sentIntent, deliveryIntent, simId+1);
                    return;
                } catch (Exception e) {
                }
            }

            // getDeclaredMethod only sees methods declared on the runtime class itself, so an
            // inherited method is not found and control moves to the next attempt.
            try {
                Method method = mMSimSmsManager.getClass()
                        .getDeclaredMethod("sendTextMessage", String.class, String.class, String.class,
                                PendingIntent.class, PendingIntent.class, int.class);
                // Here the slot index is passed as given, zero-based, unlike the one-based call
                // above.
                method.invoke(mMSimSmsManager, destinationAddress, scAddress, text, sentIntent, deliveryIntent,
                        simId);
            } catch (Exception e) {
                try {
                    Method methodUseDual = mMSimSmsManager.getClass()
                            .getDeclaredMethod("sendDualTextMessage", String.class, String.class, String.class,
                                    PendingIntent.class, PendingIntent.class, int.class);
                    methodUseDual.invoke(mMSimSmsManager,destinationAddress, scAddress, text,
                            sentIntent, deliveryIntent, simId);
                } catch (Exception e2) {
                    // Reached only after both reflective methods fail. The report is made before
                    // the SMS flag is set, so it is still gated by the flag's earlier value.
                    dualSmsExceptionCommitEvent4WDM(getClass().getSimpleName(),
                            "sendTextMessage",
                            simId,
                            e2,
                            ReflecterHelper.dump(mMSimSmsManager));
                    PreferenceHelper.setDualSmsExceptionWDM(true);
                    // Last resort that ignores simId and sends through the default subscription.
                    // An exception thrown here reaches the caller.
                    SmsManager.getDefault().sendTextMessage(destinationAddress, null, text, sentIntent, deliveryIntent );
                }
            }
        }
    }

    /**
     * Like getITelephonyMSim but for the "isms" service, giving an ISms proxy. Again the index
     * only labels the report, so both slots share one proxy in this class.
     */
    protected  Object getmMSimSmsManager( int index){
        Object mMSmsManagerInstance=null;

        try{
            Object binder = ReflecterHelper.invokeStaticMethod("android.os.ServiceManager", "getService",
                    new Class[]{String.class}, new Object[]{"isms"});
            mMSmsManagerInstance = ReflecterHelper.invokeStaticMethod("com.android.internal.telephony.ISms$Stub",
                    "asInterface", new Class[]{IBinder.class}, new Object[]{binder});

        }catch (Throwable e) {

            dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                    "getmMSimSmsManager",
                    index,
                    e,
                    ReflecterHelper.dump("android.os.ServiceManager") + ReflecterHelper.dump("com.android.internal.telephony.ISms$Stub"));
            mMSmsManagerInstance = null;
        }

        return mMSmsManagerInstance;
    }

    /**
     * Extra names that getCallIntent fills with the slot value, each receiving the same number.
     * Subclasses narrow or empty this list.
     */
    protected String[] getCallActionParams()
    {
        return new String[] {"subscription", "Subscription",
                "com.android.phone.extra.slot", "phone", "phone_id",
                "phoneid", "slot", "com.android.phone.DialingMode",
                "simId", "sim_id", "simnum", "sim_index",
                "phone_type", "simSlot", "linkID"};
    }

    /**
     * Ignores iPhone. Index -1 and 0 use the public getSubscriberId(). Index 1 calls a hidden
     * getSubscriberId(int) by reflection and yields null if that throws. Any other index returns
     * null without a lookup.
     */
    protected String getSubscriberId( Object iPhone, int simIndex){

        String subScriberId = null;
        if (simIndex == -1 || simIndex == 0) {
            TelephonyManager telManager = (TelephonyManager) getSystemServiceByName(
                    Context.TELEPHONY_SERVICE);
            subScriberId = telManager.getSubscriberId();
        }else if (simIndex == 1) {

            TelephonyManager tempDm = (TelephonyManager) getSystemServiceByName(Context.TELEPHONY_SERVICE);
            try {
                Class<?>[] parameterTypes = new Class[] { int.class };
                Object[] args = new Object[] { simIndex  };
                subScriberId = (String) ReflecterHelper.invokeMethod(tempDm, "getSubscriberId", parameterTypes,
                        args);
            }catch (Throwable e) {
                dualExceptionCommitEvent4WDM(getClass().getSimpleName(),
                        "getSubscriberId",
                        simIndex,
                        e,
                        ReflecterHelper.dump(tempDm));
                subScriberId = null;
            }

        }

        return subScriberId;
    }

    /**
     * Builds an ACTION_CALL intent for tel:num and writes the card index under every key from
     * getCallActionParams. Example: simIndex 1 with the base keys gives fifteen extras, all equal
     * to 1. "android.phone.extra.slot2" is added only on the last loop pass, and only when the
     * card index is 2, so an empty key list never adds it.
     */
    protected Intent getCallIntent( String num, int simIndex){

        int mobilecardindex = getCardIndex( simIndex );

        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.fromParts("tel", num, null));

        final String[]  dualParams =  getCallActionParams();
        final int dualLen = dualParams.length;

        for( int i = 0; i < dualLen; i++ ){
            if (i == dualLen - 1 && mobilecardindex == 2) {
                intent.putExtra("android.phone.extra.slot2", true);
            }
            intent.putExtra(dualParams[i], mobilecardindex);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    /**
     * Hook for subclasses that number cards differently; the base maps each slot to itself.
     */
    protected int getCardIndex( int index){
        return index;
    }

    /**
     * Returns null instead of throwing when no context has been set, which happens for lookups
     * made before init.
     */
    protected Object getSystemServiceByName( String serviceName ){

        return mContext == null ? null :  mContext.getSystemService(serviceName);
    }

    /**
     * Ignores index and returns the single default telephony service, so init's slot 0 and slot 1
     * managers are the same object in this class.
     */
    protected Object getMSimTelephonyManager( int index ){

        return  getSystemServiceByName(Context.TELEPHONY_SERVICE);
    }

    /**
     * Tries ISms.sendText without a package argument, then with the package name first. Returns
     * true when either call returns. If both fail, it reports and returns false.
     */
    private boolean sendText(
            Object mMSimSmsManager,int simId, String destinationAddress,
            String scAddress, String text, PendingIntent sentIntent,
            PendingIntent deliveryIntent)
    {

        // Stays false only for a null manager; both try branches return directly.
        boolean flag = false;

        if (mMSimSmsManager == null)
            return flag;
        try
        {
            Method sendTextMethod = mMSimSmsManager.getClass().getDeclaredMethod("sendText", new Class[]{String.class, String.class, String.class, PendingIntent.class, PendingIntent.class});

            sendTextMethod.invoke(mMSimSmsManager, new Object[]{destinationAddress,scAddress, text, sentIntent, deliveryIntent});

            return true;
        }
        catch (Exception e){
            try
            {
                // The second signature takes the calling package as its first argument.
                Method sendTextWithPackageMethod = mMSimSmsManager.getClass().getDeclaredMethod("sendText", new Class[]{String.class, String.class, String.class, String.class, PendingIntent.class, PendingIntent.class});
                String pageName = "";
                if(null != mContext)
                    pageName = mContext.getPackageName();
                sendTextWithPackageMethod.invoke(mMSimSmsManager, new Object[]{pageName, destinationAddress,scAddress, text, sentIntent, deliveryIntent});

                return true;
            }
            catch (Exception fallbackError) {
                // Only the second failure is reported; the first exception is dropped.
                dualSmsExceptionCommitEvent4WDM(getClass().getSimpleName(),
                        "sendText",
                        simId,
                        fallbackError,
                        ReflecterHelper.dump(mMSimSmsManager));
                return false;
            }
        }
    }

    @Override
    public String getLine1NumberGemini(int simId){
        // Ignores simId and always reads the default line number, so both slots return the same
        // value in this class.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemServiceByName(Context.TELEPHONY_SERVICE);

        return  telephonyManager.getLine1Number();
    }

    /**
     * Reports a reflective lookup failure as a key/value map. It sends only when
     * DualSimFactory.COMMITEVENT is on and the general exception flag is unset, and adds
     * dumpString only when it is non-null. Any Throwable inside is swallowed, so reporting never
     * breaks the caller's fallback path.
     */
    protected void dualExceptionCommitEvent4WDM(String itemName, String methodName, int simIndex, Throwable exception, String dumpString) {
        try {
            if (DualSimFactory.COMMITEVENT && !PreferenceHelper.getDualExceptionWDM()) {
                final Map<String, String> singleValueMap = new HashMap<String, String>();
                singleValueMap.put("class", itemName);
                singleValueMap.put("method", methodName);
                singleValueMap.put("simIndex", "" + simIndex);
                singleValueMap.put("exception", StackTraceUtil.getExceptionString(exception));
                if (dumpString != null) {
                    singleValueMap.put("dumpString", dumpString);
                }

                CommitEventWDMUtils.dualExceptionCommitEvent4WDM(singleValueMap);
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Same shape as dualExceptionCommitEvent4WDM, but gated by the call flag and sent without a
     * dump. call sets that flag after reporting.
     */
    protected void dualCallExceptionCommitEvent4WDM(String itemName, String methodName, int simIndex, Throwable exception) {
        try {
            if (DualSimFactory.COMMITEVENT && !PreferenceHelper.getDualCallExceptionWDM()) {
                final Map<String, String> singleValueMap = new HashMap<String, String>();
                singleValueMap.put("class", itemName);
                singleValueMap.put("method", methodName);
                singleValueMap.put("simIndex", "" + simIndex);
                singleValueMap.put("exception", StackTraceUtil.getExceptionString(exception));

                CommitEventWDMUtils.dualExceptionCommitEvent4WDM(singleValueMap);
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * SMS variant gated by the SMS flag that sendTextMessage sets. A send that exhausts every path
     * can report from both sendText and sendTextMessage before that flag is set.
     */
    protected void dualSmsExceptionCommitEvent4WDM(String itemName, String methodName, int simIndex, Throwable exception, String dumpString) {
        try {
            if (DualSimFactory.COMMITEVENT && !PreferenceHelper.getDualSmsExceptionWDM()) {
                final Map<String, String> singleValueMap = new HashMap<String, String>();
                singleValueMap.put("class", itemName);
                singleValueMap.put("method", methodName);
                singleValueMap.put("simIndex", "" + simIndex);
                singleValueMap.put("exception", StackTraceUtil.getExceptionString(exception));
                if (dumpString != null) {
                    singleValueMap.put("dumpString", dumpString);
                }

                CommitEventWDMUtils.dualExceptionCommitEvent4WDM(singleValueMap);
            }
        } catch (Throwable e) {
            // ignore
        }
    }
}

/*
 * Adapts dual-SIM lookups by giving each slot its own named services: slot 1 uses "phone2" and
 * "isms2", while slot 0 and any other value use "phone1" and "isms". Per-slot manager objects come
 * from getSystemServiceByName and are cast to TelephonyManager, so the subscriber ID and line
 * number are read with the plain no-argument calls. Binder services are fetched through
 * ServiceManager.getService and wrapped with the matching Stub.asInterface by reflection. Every
 * lookup catches Throwable, reports it through dualExceptionCommitEvent4WDM and returns null.
 * Outgoing call intents gain a simId extra holding a RILConstants.SimCardID enum value.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.content.Intent;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.dorsarix.smartdail.utils.ReflecterHelper;

public class KTouchDualSimV1Adapter extends BaseDualSimAdapter{

    @Override
    protected Object getMSimTelephonyManager(int simId) {
        // The "phone1" default means a slot other than 0 or 1, for example -1 or 2, reaches the
        // first service instead of failing.
        String serviceName = "phone1";
        if (simId == 0) {
            serviceName = "phone1";
        } else if (simId == 1) {
            serviceName = "phone2";
        }
        Object MSimTelephonyManager = null;
        try {
            MSimTelephonyManager =getSystemServiceByName(serviceName);
        }catch (Throwable e){
            // The failure is reported with an empty detail string and null is returned, so callers
            // must cope with a missing manager.
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getMSimTelephonyManager", simId, e, "");
        }
        return MSimTelephonyManager;
    }

    @Override
    protected Object getITelephonyMSim(int simId) {
        String serviceName = "phone1";
        if (simId == 0) {
            serviceName = "phone1";
        } else if (simId == 1) {
            serviceName = "phone2";
        }
        Object object = null;
        try {
            // Looks up the raw binder for the slot's telephony service by name; the result is
            // passed unchecked to asInterface.
            Object mIBinder = ReflecterHelper.invokeStaticMethod(
                    "android.os.ServiceManager", "getService",
                    new Class[]{String.class}, new Object[]{serviceName});
            // Wraps the binder in an ITelephony proxy so the caller can reach that slot's service.
            object = ReflecterHelper.invokeStaticMethod(
                    	"com.android.internal.telephony.ITelephony$Stub", "asInterface",
                            new Class[]{IBinder.class}, new Object[]{mIBinder});
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getITelephonyMSim", simId, e,
                    ReflecterHelper.dump("android.os.ServiceManager")
                            + ReflecterHelper.dump("com.android.internal.telephony.ITelephony$Stub"));

        }
        return object;
    }

    @Override
    protected Object getmMSimSmsManager(int simId){
        // Slot 1 selects "isms2"; slot 0 and every other value fall back to "isms", matching the
        // telephony mapping above.
        String serviceName = "isms";
        if (simId == 0) {
            serviceName = "isms";
        } else if (simId == 1) {
            serviceName = "isms2";
        }

        Object object = null;
        try {
            Object mIBinder = ReflecterHelper.invokeStaticMethod(
                    "android.os.ServiceManager", "getService",
                    new Class[]{String.class}, new Object[]{serviceName});
            object = ReflecterHelper.invokeStaticMethod(
                    "com.android.internal.telephony.ISms$Stub", "asInterface",
                    new Class[]{IBinder.class}, new Object[]{mIBinder});
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getmMSimSmsManager", simId, e,
                    ReflecterHelper.dump("android.os.ServiceManager")
                            + ReflecterHelper.dump("com.android.internal.telephony.ISms$Stub"));

        }
        return object;
    }

    @Override
    protected String getSubscriberId(Object iTelephony,int simId){
        String result = null;
        Object MSimTelephonyManager = null;
        try {
            // The iTelephony argument is not consulted; the ID is read from the per-slot manager
            // instead.
            MSimTelephonyManager = getMSimTelephonyManager(simId);
            // If the lookup gave null or something that is not a TelephonyManager, this line
            // throws and the catch turns it into a null result.
            result = ((TelephonyManager)MSimTelephonyManager).getSubscriberId();
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSubscriberId", simId, e,
                    ReflecterHelper.dump(MSimTelephonyManager));
        }
        return result;
    }

    @Override
    public String getLine1NumberGemini(int simId) {
        Object object = null;
        String result = null;
        try {
            object = getMSimTelephonyManager(simId);
            // Same path as getSubscriberId: a null or wrong-typed manager throws here and the
            // method returns null.
            result = ((TelephonyManager)object).getLine1Number();
        }catch (Throwable e){
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getLine1NumberGemini", simId, e,
                    ReflecterHelper.dump(object));

        }
        return result;
    }

    @Override
    protected String[] getCallActionParams() {
        // An empty array means this adapter supplies no call-action parameter names; the slot is
        // carried by the simId extra added in getCallIntent.
        return new String[0];
    }

    @Override
    protected Intent getCallIntent(String phoneNum, int simId) {

        Intent intent = super.getCallIntent(phoneNum, simId);

        // The enum value is stored through the Serializable overload of putExtra; when
        // getSimCardID fails, the value stored is null.
        intent.putExtra("simId", getSimCardID(simId));

        return intent;
    }

    /**
     * Resolves the RILConstants.SimCardID enum value for the given slot via reflection.
     * @param simId slot index; 0 or less maps to ID_ZERO, anything else to ID_ONE
     * @return the enum value, or null if it cannot be resolved
     */
    private Enum getSimCardID(int simId) {
        Enum simid;
        try {
            // This mapping differs from the service lookups: -1 gives ID_ZERO and 2 gives ID_ONE,
            // whereas getMSimTelephonyManager sends 2 to "phone1".
            if (simId <= 0) {
                simid = (Enum) ReflecterHelper.getStaticProperty("com.android.internal.telephony.RILConstants$SimCardID", "ID_ZERO");
            } else {
                simid = (Enum) ReflecterHelper.getStaticProperty("com.android.internal.telephony.RILConstants$SimCardID", "ID_ONE");
            }
        } catch (Throwable e) {
            dualExceptionCommitEvent4WDM(getClass().getSimpleName(), "getSimCardID", simId, e,
                    ReflecterHelper.dump("com.android.internal.telephony.RILConstants$SimCardID")
                            + ReflecterHelper.dump("com.android.internal.telephony.RILConstants$SimCardID"));
            // Returning null after the report lets getCallIntent still build and return its
            // intent.
            simid = null;
        }
        return simid;

    }

}

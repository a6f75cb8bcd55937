/*
 * Replaces only SMS sending from CommonDualSimW2Adapter. It calls sendDualTextMessage on the
 * slot's SMS manager by reflection, with a trailing int type argument. Type 2 is tried first and
 * type 0 second; if both throw, the failure is reported and a persistent preference flag is set.
 */
package com.dorsarix.smartdail.dualmodel.adaptation;

import android.app.PendingIntent;

import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.ReflecterHelper;

import java.lang.reflect.Method;

/**
 * 个别酷派机型发短信的适配
 */
public class CoolpadDualSimV3Adapter extends CommonDualSimW2Adapter{

    @SuppressWarnings("unchecked")
    @Override
    public void sendTextMessage(int simIndex, String target, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        // If no manager is found for the slot, the method returns without sending and without
        // reporting anything here.
        Object smsManagerObject = getmMSimSmsManager(simIndex);
        if(smsManagerObject != null){
            try{
                //先以类型 2 调用 sendDualTextMessage
                Class cpcls = smsManagerObject.getClass();
                // getDeclaredMethod looks only at methods declared on the runtime class itself, so
                // a method inherited from a superclass is not found and the lookup throws.
                Method sendTDmsg = cpcls.getDeclaredMethod("sendDualTextMessage",  new Class[]{String.class, String.class, String.class,
                        PendingIntent.class, PendingIntent.class, int.class});
                sendTDmsg.invoke(smsManagerObject, target,scAddress,text,sentIntent,deliveryIntent,2);
            }catch (Exception e){
                try {
                    //失败后以类型 0 重试
                    Class cpcls = smsManagerObject.getClass();
                    Method sendTDmsg = cpcls.getDeclaredMethod("sendDualTextMessage",
                            new Class[]{String.class,String.class,String.class,PendingIntent.class,PendingIntent.class,
                                    int.class });
                    // simIndex is not an argument here; the slot is set only by which manager
                    // object getmMSimSmsManager returned.
                    sendTDmsg.invoke(smsManagerObject,target,scAddress,text,sentIntent,deliveryIntent,0);
                }catch (Exception e2){//两种方式都失败时上报异常并记录
                    dualSmsExceptionCommitEvent4WDM(getClass().getSimpleName(),"sendTextMessage",simIndex,e2,ReflecterHelper.dump(smsManagerObject));
                    // Saves the failure in preferences so that it persists after this call
                    // returns.
                    PreferenceHelper.setDualSmsExceptionWDM(true);
                }
            }

        }
    }
}

/*
 * Follows phone calls to their end. Ringing and off-hook callbacks store the state and number, and
 * ringing also passes the number to CommunicationUtils.judgeIsCallToVirtualNumber. On idle it
 * broadcasts VIRTUAL_NUMBER_IS_CALLED_FINISH locally. If a call was ringing or active, it also
 * schedules call-log queries for one second later. It then clears both fields.
 */
package com.dorsarix.smartdail.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.Constant;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.CommunicationUtils;
import com.dorsarix.smartdail.utils.QueryCallLogs;

public class TelListener extends PhoneStateListener {

    private static DorsaRixLog logger = DorsaRixLog.getLogger(TelListener.class.getSimpleName());
    /**
     * -1 matches no call state, so an idle callback before any call skips the delayed query.
     */
    private int mLastStatus = -1;
    /**
     * Off-hook overwrites the ringing number, and idle clears it to null.
     */
    private String mIncomingNumber;
    private Context context;
    
    public TelListener(Context context){
        this.context = context;
    }
    

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                mLastStatus = TelephonyManager.CALL_STATE_RINGING;
                mIncomingNumber = incomingNumber;
                CommunicationUtils.judgeIsCallToVirtualNumber(incomingNumber);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                mLastStatus = TelephonyManager.CALL_STATE_OFFHOOK;
                mIncomingNumber = incomingNumber;
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                logger.info("onCallStateChanged!");
                // Sent on every idle callback, even one with no call before it.
                Intent it  = new Intent();
                it.setAction(Constant.VIRTUAL_NUMBER_IS_CALLED_FINISH);
                LocalBroadcastManager.getInstance(context).sendBroadcast(it);
                // Both an unanswered ring and an ended active call qualify; a repeated idle does
                // not, after the reset below.
                if (mLastStatus == TelephonyManager.CALL_STATE_OFFHOOK 
                        || mLastStatus == TelephonyManager.CALL_STATE_RINGING) {
                    // the number is cleared below, so keep it for the delayed query
                    final String number = mIncomingNumber;
                    //通话结束,检测虚拟号呼叫
                    new Handler().postDelayed(new Runnable(){

                        // Runs one second later on the Looper of the thread that created the
                        // Handler.
                        @Override
                        public void run() {
                            if(!TextUtils.isEmpty(number)) {
                                QueryCallLogs.queryCallLogByNumber(context, number);
                            }
                            // Checks only the last entry of DailApplication.mVirtualCallDTOs; if
                            // its call type is 2, its number is also queried with
                            // DailApplication.mContext.
                            if(DailApplication.mVirtualCallDTOs != null && DailApplication.mVirtualCallDTOs.size() > 0 
                                    && DailApplication.mVirtualCallDTOs.get(DailApplication.mVirtualCallDTOs.size() - 1) != null 
                                    && DailApplication.mVirtualCallDTOs.get(DailApplication.mVirtualCallDTOs.size() - 1).getCallType() == 2) {
                                QueryCallLogs.queryCallLogByNumber(DailApplication.mContext, DailApplication.mVirtualCallDTOs.get(DailApplication.mVirtualCallDTOs.size() - 1).getNumber());
                            }
                        }
                        
                    }, 1000);
                }
                mLastStatus = TelephonyManager.CALL_STATE_IDLE;
                mIncomingNumber = null;
                break;
        }

    }

}

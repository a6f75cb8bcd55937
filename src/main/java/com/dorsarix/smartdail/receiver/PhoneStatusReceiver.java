/*
 * Tracks the phone's call state on each broadcast by reading TelephonyManager.getCallState, and
 * stores that state and the incoming number in DailApplication's static fields. Ringing saves the
 * number and passes it to judgeIsCallToVirtualNumber, while off-hook sends a local IS_CALLING
 * broadcast. Idle cancels the application timer, sends a local broadcast and schedules call log
 * refreshes, and may send FIRST_CALL_FINISH once. The refresh must run before the stored state and
 * number are reset, since it reads both.
 */
package com.dorsarix.smartdail.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.CommunicationUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.dorsarix.smartdail.utils.QueryCallLogs;

public class PhoneStatusReceiver extends BroadcastReceiver {
    private static DorsaRixLog logger = DorsaRixLog.getLogger(PhoneStatusReceiver.class.getSimpleName());
    public static boolean passOutGoing = false;

    /**
     * Works only when the call that ended had reached ringing or off-hook; the number is captured
     * now because onReceive clears it just after this returns, and the queries run 1 s later on a
     * Handler.
     */
    private void refushCallLogByNumber() {
        if (DailApplication.getLastStatus() == TelephonyManager.CALL_STATE_OFFHOOK
                || DailApplication.getLastStatus() == TelephonyManager.CALL_STATE_RINGING) {
            final String incomingNumber = DailApplication.getIncomingNumber();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(incomingNumber)) {
                        QueryCallLogs.queryCallLogByNumber(DailApplication.mContext,
                                incomingNumber);
                    }
                    // The latest virtual call is also refreshed when the list is non-empty and its
                    // last entry is non-null with call type 2.
                    if (DailApplication.mVirtualCallDTOs != null && DailApplication.mVirtualCallDTOs.size() > 0 && DailApplication.mVirtualCallDTOs.get(DailApplication.mVirtualCallDTOs.size() - 1) != null
                            && DailApplication.mVirtualCallDTOs.get(DailApplication.mVirtualCallDTOs.size() - 1).getCallType() == 2) {
                        QueryCallLogs.queryCallLogByNumber(DailApplication.mContext,
                                DailApplication.mVirtualCallDTOs.get(DailApplication.mVirtualCallDTOs.size() - 1).getNumber());
                    }
                }
            }, 1000);

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager tm =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The state comes from TelephonyManager when this runs, not from the intent's extras.
        switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
                DailApplication.setLastStatus(TelephonyManager.CALL_STATE_RINGING);
                try {
                    // A failure reading the extra is ignored, leaving whatever number was stored
                    // before.
                    DailApplication.setIncomingNumber(intent.getStringExtra("incoming_number"));
                } catch (Exception e) {

                }
                logger.info("incoming_number: " + DailApplication.getIncomingNumber());
                CommunicationUtils.judgeIsCallToVirtualNumber(DailApplication.getIncomingNumber());
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // 事件推送
                Intent it = new Intent();
                it.setAction("IS_CALLING");
                // Sent through LocalBroadcastManager, so only receivers registered in this process
                // get IS_CALLING.
                LocalBroadcastManager.getInstance(DailApplication.mContext).sendBroadcast(it);
                DailApplication.setLastStatus(TelephonyManager.CALL_STATE_OFFHOOK);
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                if (DailApplication.mTimer != null) {
                    DailApplication.mTimer.cancel();
                }
                logger.info("CALL_STATE_IDLE: " + DailApplication.getIncomingNumber());
                Intent it1 = new Intent();
                it1.setAction("com.dorsarix.smartdail.virtualNumber.called");
                LocalBroadcastManager.getInstance(context).sendBroadcast(it1);
                // Must come before the state and number are reset below, since the refresh reads
                // both.
                refushCallLogByNumber();
                DailApplication.setLastStatus(TelephonyManager.CALL_STATE_IDLE);
                DailApplication.setIncomingNumber(null);
                // FIRST_CALL_FINISH is sent only while the first-call preference is true and the
                // latest virtual call has type 2; setting the preference false afterwards means it
                // is sent at most once.
                if (PreferenceHelper.getFirstCall()) {
                    if (DailApplication.mVirtualCallDTOs != null && DailApplication.mVirtualCallDTOs.size() > 0 && DailApplication.mVirtualCallDTOs.get(DailApplication.mVirtualCallDTOs.size() - 1) != null
                            && DailApplication.mVirtualCallDTOs.get(DailApplication.mVirtualCallDTOs.size() - 1).getCallType() == 2) {
                        LocalBroadcastManager.getInstance(DailApplication.mContext)
                                .sendBroadcast(new Intent("FIRST_CALL_FINISH"));
                        PreferenceHelper.setFirstCall(false);
                    }
                }
                break;
        }
    }
}

/*
 * Handles the result broadcast for an outgoing SMS, which carries smsId and conversationId extras
 * and an optional smsDraftId. It records the message id in the shared
 * DailApplication.mSMSSendingID, creating it when null. It then reports success as (1, 0) or
 * failure as (-1, 64) through handleSmsCallback, and updates the draft box status when a draft id
 * is present.
 */
package com.dorsarix.smartdail.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.LongSparseArray;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.utils.AppUtils;
import com.dorsarix.smartdail.utils.CommunicationUtils;

/**
 * 短信发送广播，倾听发送是否完成
 *
 */
public class SMSSentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras default to -1, so the receiver acts only when both smsId and
        // conversationId are zero or greater.
        long smsId = intent.getLongExtra("smsId", -1);
        long conversationId = intent.getLongExtra("conversationId", -1);
        long smsDraftId = intent.getLongExtra("smsDraftId", -1);
        if(smsId >= 0 && conversationId >= 0){
        } else {
            return;
        }
        if(intent.getAction().equals("SENT_SMS_ACTION")){
            if(DailApplication.mSMSSendingID == null){
                DailApplication.mSMSSendingID = new LongSparseArray<Long>();
            }
            DailApplication.mSMSSendingID.put(smsId, smsId);
            int result;
            // Any result code other than RESULT_OK counts as a failure.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    result = 1;
                    AppUtils.handleSmsCallback(result, 0,
                            conversationId, smsId);
                    // A draft id of 0 or less means there is no draft to update.
                    if(smsDraftId > 0){
                        CommunicationUtils.updateSMSBoxStatus(smsDraftId, true);
                    }
                    break;
                default:
                    result = -1;
                    AppUtils.handleSmsCallback(result,
                            64, conversationId, smsId);
                    if(smsDraftId > 0){
                        CommunicationUtils.updateSMSBoxStatus(smsDraftId, false);
                    }
                    break;
            }
        }
    }
}

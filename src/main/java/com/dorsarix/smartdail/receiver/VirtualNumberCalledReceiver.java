/*
 * Shows an incoming-call icon when the "calling" action arrives and removes it when the "called"
 * action arrives, and any other action does nothing.
 */
package com.dorsarix.smartdail.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.WindowLogicManager;

/**
 * 虚拟号码被动
 * 
 */
public class VirtualNumberCalledReceiver extends BroadcastReceiver {

    private static DorsaRixLog logger = DorsaRixLog.getLogger(VirtualNumberCalledReceiver.class
            .getSimpleName());

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.dorsarix.smartdail.virtualNumber.calling")) {
            logger.info("intent.getAction().equals(Constant.VIRTUAL_NUMBER_IS_CALLING)");
            // The hint extra is optional, and a missing or empty hint falls back to the call_by_xh
            // string resource.
            String hint = intent.getStringExtra("VIRTUAL_NUMBER_IS_CALLING_HINT");
            if(TextUtils.isEmpty(hint)){
                hint = context.getString(R.string.call_by_xh);
            }
            WindowLogicManager.showInComeSecretIcon(context, hint);
        } else if (intent.getAction().equals("com.dorsarix.smartdail.virtualNumber.called")) {
            logger.info("intent.getAction().equals(Constant.VIRTUAL_NUMBER_IS_CALLED_FINISH)");
            // The icon is removed when the call is reported finished.
            WindowLogicManager.dismissIcon(context);
        }
    }

}

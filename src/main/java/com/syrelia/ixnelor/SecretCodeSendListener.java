/*
 * Handles the response of sending a verification code. When the result is the string "true", it
 * stores the current time in IxnelorPrefs as the code send time and reports success. Any other
 * result, or a failed request, reports failure with no message.
 */
package com.syrelia.ixnelor;

import com.syrelia.mytel.common.MtopBusinessListener;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretCodeSendResponseData;

import app.ixnelor.db.IxnelorPrefs;

import mtopsdk.mtop.domain.MtopResponse;

public class SecretCodeSendListener extends MtopBusinessListener<MtopDorsarixSecretCodeSendResponseData> {
    final SecretNumberManager manager;
    final SecretNumberCallback callback;

    public SecretCodeSendListener(SecretNumberManager manager, SecretNumberCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }


    @Override
    public void onBusinessFail(MtopResponse response, Object o) {
        SecretNumberCallback.onFailCallback(callback, null);
    }

    @Override
    public void onBusinessSucceed(MtopDorsarixSecretCodeSendResponseData data, Object o) {
        if ("true".equals(data.getResult())) {
            // The time is saved before the callback runs, so code in the success callback already
            // sees the new send time.
            IxnelorPrefs.putIxnelorCodeSendTime(System.currentTimeMillis());
            SecretNumberCallback.onSucceedCallback(callback, null);
        } else {
            onBusinessFail(null, o);
        }
    }
}

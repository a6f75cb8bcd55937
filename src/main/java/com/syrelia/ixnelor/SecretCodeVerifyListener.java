/*
 * Handles the response of checking a verification code for a number given at construction. A
 * result of "true" stores that number as the real number in IxnelorPrefs and reports success. Any
 * other result, or a failed request, reports failure with no message.
 */
package com.syrelia.ixnelor;

import com.syrelia.mytel.common.MtopBusinessListener;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretCodeVerifyResponseData;

import app.ixnelor.db.IxnelorPrefs;

import mtopsdk.mtop.domain.MtopResponse;

public class SecretCodeVerifyListener extends MtopBusinessListener<MtopDorsarixSecretCodeVerifyResponseData> {
    final SecretNumberManager manager;
    final SecretNumberCallback callback;
    final String number;

    public SecretCodeVerifyListener(SecretNumberManager manager, String number, SecretNumberCallback callback) {
        this.manager = manager;
        this.number = number;
        this.callback = callback;
    }

    @Override
    public void onBusinessFail(MtopResponse response, Object o) {
        SecretNumberCallback.onFailCallback(callback, null);
    }

    @Override
    public void onBusinessSucceed(MtopDorsarixSecretCodeVerifyResponseData data, Object o) {
        // Only the exact lowercase string "true" counts; "TRUE" or null go to onBusinessFail.
        if ("true".equals(data.getResult())) {
            // Stored before the callback, so the success handler can already read the new real
            // number.
            IxnelorPrefs.putIxnelorRealNumber(number);
            SecretNumberCallback.onSucceedCallback(callback, null);
        } else {
            onBusinessFail(null, o);
        }
    }
}

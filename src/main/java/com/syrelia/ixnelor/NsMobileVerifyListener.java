/*
 * Handles the response of verifying a mobile number and, on a pass, stores that number as the real
 * number in IxnelorPrefs before reporting success. The number to store is fixed at construction.
 * Failures, whether from the request or from a response that does not pass, reach the callback
 * with no message.
 */
package com.syrelia.ixnelor;

import com.syrelia.mytel.common.MtopBusinessListener;
import com.syrelia.ixnelor.mtop.MtopDorsarixNsMobileVerifyResponseData;

import app.ixnelor.db.IxnelorPrefs;

import mtopsdk.mtop.domain.MtopResponse;

public class NsMobileVerifyListener extends MtopBusinessListener<MtopDorsarixNsMobileVerifyResponseData> {
    final SecretNumberManager manager;
    final SecretNumberCallback callback;

    final String number;

    public NsMobileVerifyListener(SecretNumberManager manager, String number, SecretNumberCallback callback) {
        this.manager = manager;
        this.number = number;
        this.callback = callback;
    }

    @Override
    public void onBusinessFail(MtopResponse response, Object o) {
        SecretNumberCallback.onFailCallback(callback, null);
    }

    @Override
    public void onBusinessSucceed(MtopDorsarixNsMobileVerifyResponseData data, Object o) {
        // All three checks must hold: code "OK", a non-null module, and a verify result of "PASS".
        // The null check keeps getVerifyResult from being called on a missing module.
        if ("OK".equals(data.getCode())
                && data.getModule() != null
                && "PASS".equals(data.getModule().getVerifyResult())) {

            IxnelorPrefs.putIxnelorRealNumber(number);
            SecretNumberCallback.onSucceedCallback(callback, null);
        } else {
            onBusinessFail(null, o);
        }
    }
}

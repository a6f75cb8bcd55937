/*
 * Turns the response of the MTS info request into a plain success or failure on the given
 * callback. A response counts as success only when its result parses to a positive integer and its
 * category list has a non-null first entry. Every other case goes through onBusinessFail.
 */
package com.syrelia.ixnelor;

import android.text.TextUtils;

import com.syrelia.mytel.common.MtopBusinessListener;
import com.syrelia.ixnelor.mtop.MtopChongzhimobileGetMtsInfoResponseData;

import mtopsdk.mtop.domain.MtopResponse;

public class MtsInfoListener extends MtopBusinessListener<MtopChongzhimobileGetMtsInfoResponseData> {
    final SecretNumberManager manager;
    final SecretNumberCallback callback;

    public MtsInfoListener(SecretNumberManager manager, SecretNumberCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onBusinessFail(MtopResponse response, Object o) {
        SecretNumberCallback.onFailCallback(callback, null);
    }

    @Override
    public void onBusinessSucceed(MtopChongzhimobileGetMtsInfoResponseData data, Object o) {
        if (TextUtils.isEmpty(data.getResult()) || Integer.parseInt(data.getResult()) <= 0
                || data.getCatList() == null || data.getCatList().isEmpty()
                || data.getCatList().get(0) == null) {
            // Passes a null response, which onBusinessFail ignores, so the callback gets a failure
            // with no message.
            onBusinessFail(null, o);
        } else {
            SecretNumberCallback.onSucceedCallback(callback, null);
        }
    }
}

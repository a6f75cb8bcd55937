/*
 * Handles the response of changing a slot's automatic shutdown setting. On a result of "true" it
 * sets the auto-shut status to OPENED or CLOSED from the requested flag and copies the begin and
 * end times into the slot's secretNoDto. It then reports success. A failed request, or any other
 * result, reports the localized setting-failed message.
 */
package com.syrelia.ixnelor;

import android.text.TextUtils;

import com.syrelia.mytel.common.MtopBusinessListener;
import com.syrelia.ixnelor.model.EnumAutoShutStatus;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretTimeShutdownResponseData;

import app.common.AppHelper;
import app.res.strings2.SecretSlot;
import app.res.strings2.StringResources;

import mtopsdk.mtop.domain.MtopResponse;

public class SlotTimeShutdownListener extends MtopBusinessListener<MtopDorsarixSecretTimeShutdownResponseData> {
    final SecretSlot slot;
    final boolean open;
    final String begin;
    final String end;
    final SecretNumberCallback callback;

    public SlotTimeShutdownListener(SecretSlot slot, boolean open, String begin, String end,
                                    SecretNumberCallback callback) {
        this.slot = slot;
        this.open = open;
        this.begin = begin;
        this.end = end;
        this.callback = callback;
    }

    @Override
    public void onBusinessFail(MtopResponse response, Object o) {
        SecretNumberCallback.onFailCallback(callback,
                AppHelper.getString(StringResources.setting_failed));
    }

    @Override
    public void onBusinessSucceed(MtopDorsarixSecretTimeShutdownResponseData data, Object o) {
        if ("true".equals(data.getResult())) {
            slot.secretNoDto.setAutoShutStatus(open ? EnumAutoShutStatus.OPENED : EnumAutoShutStatus.CLOSED);
            // A null or empty time leaves the stored value unchanged. For example, begin "" with a
            // non-empty end updates only the end, and both empty keeps the old window while the
            // status still changes.
            if (!TextUtils.isEmpty(begin))
                slot.secretNoDto.setUndisturbBeg(begin);
            if (!TextUtils.isEmpty(end))
                slot.secretNoDto.setUndisturbEnd(end);
            SecretNumberCallback.onSucceedCallback(callback, null);
        } else {
            onBusinessFail(null, o);
        }
    }
}

/*
 * Handles the response of turning a slot on or off. When the result is "true", the status in the
 * slot's secretNoDto is set to OPENED or CLOSED from the requested flag, then success is reported.
 * A failed request, or any result other than "true", reports the localized setting-failed message.
 */
package com.syrelia.ixnelor;

import com.syrelia.mytel.common.MtopBusinessListener;
import com.syrelia.ixnelor.model.EnumSwitchStatus;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSwitchResponseData;

import app.common.AppHelper;
import app.res.strings2.SecretSlot;
import app.res.strings2.StringResources;

import mtopsdk.mtop.domain.MtopResponse;

public class SlotSwitchListener extends MtopBusinessListener<MtopDorsarixSecretSwitchResponseData> {
    final SecretSlot slot;
    final boolean open;
    final SecretNumberCallback callback;

    public SlotSwitchListener(SecretSlot slot, boolean open, SecretNumberCallback callback) {
        this.slot = slot;
        this.open = open;
        this.callback = callback;
    }

    @Override
    public void onBusinessFail(MtopResponse response, Object o) {
        SecretNumberCallback.onFailCallback(callback,
                AppHelper.getString(StringResources.setting_failed));

    }

    @Override
    public void onBusinessSucceed(MtopDorsarixSecretSwitchResponseData data, Object o) {
        if ("true".equals(data.getResult())) {
            // The local status follows the requested value given at construction, not a value read
            // from the response.
            slot.secretNoDto.setSwitchStatus(open ? EnumSwitchStatus.OPENED : EnumSwitchStatus.CLOSED);
            SecretNumberCallback.onSucceedCallback(callback, null);
        } else {
            onBusinessFail(null, o);
        }
    }
}

/*
 * Handles the response of setting a slot's alias. On a result of "true" it writes the new alias
 * into the given SecretSlot, then reports success, so callers already see the new alias when the
 * callback runs. Other results and failed requests report failure with no message.
 */
package com.syrelia.ixnelor;

import com.syrelia.mytel.common.MtopBusinessListener;
import com.syrelia.ixnelor.mtop.MtopDorsarixSlotAliasSetResponseData;

import app.res.strings2.SecretSlot;

import mtopsdk.mtop.domain.MtopResponse;

public class SlotAliasListener extends MtopBusinessListener<MtopDorsarixSlotAliasSetResponseData> {
    final SecretSlot slot;
    final String alias;
    final SecretNumberCallback callback;

    public SlotAliasListener(SecretSlot slot, String alias, SecretNumberCallback callback) {
        this.slot = slot;
        this.alias = alias;
        this.callback = callback;
    }

    @Override
    public void onBusinessFail(MtopResponse response, Object o) {
        SecretNumberCallback.onFailCallback(callback, null);

    }

    @Override
    public void onBusinessSucceed(MtopDorsarixSlotAliasSetResponseData data, Object o) {
        if ("true".equals(data.result)) {
            // The slot object is changed in place, so every holder of this same SecretSlot sees
            // the new alias.
            slot.slotAlias = alias;
            SecretNumberCallback.onSucceedCallback(callback, null);
        } else {
            onBusinessFail(null, o);
        }
    }
}

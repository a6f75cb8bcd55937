/*
 * Slot alert set response; getData returns the typed payload without a cast and gives null until
 * setData runs.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSlotAlertSetResponse extends BaseOutDo {
    private MtopDorsarixSlotAlertSetResponseData data;

    @Override
    public MtopDorsarixSlotAlertSetResponseData getData() {
        return data;
    }

    public void setData(MtopDorsarixSlotAlertSetResponseData data) {
        this.data = data;
    }
}

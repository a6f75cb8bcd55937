/*
 * Slot ussd set response; getData returns the typed payload without a cast and gives null until
 * setData runs.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSlotUssdSetResponse extends BaseOutDo {
	private MtopDorsarixSlotUssdSetResponseData data;
    @Override
    public MtopDorsarixSlotUssdSetResponseData getData() {
        return data;
    }
    public void setData(MtopDorsarixSlotUssdSetResponseData data) {
        this.data = data;
    }
}

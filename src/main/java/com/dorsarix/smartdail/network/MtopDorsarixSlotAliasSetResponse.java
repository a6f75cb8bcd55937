/*
 * Slot alias set response; getData returns the typed payload without a cast and gives null until
 * setData runs.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSlotAliasSetResponse extends BaseOutDo {
    private MtopDorsarixSlotAliasSetResponseData data;

    @Override
    public MtopDorsarixSlotAliasSetResponseData getData() {
        return data;
    }

    public void setData(MtopDorsarixSlotAliasSetResponseData data) {
        this.data = data;
    }
}

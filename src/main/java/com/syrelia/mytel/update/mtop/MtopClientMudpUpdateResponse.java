/*
 * Response wrapper whose getData override narrows the return type to
 * MtopClientMudpUpdateResponseData, letting UpdateCheckListener read the update data without a
 * cast.
 */
package com.syrelia.mytel.update.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopClientMudpUpdateResponse extends BaseOutDo {
    private MtopClientMudpUpdateResponseData data;

    public MtopClientMudpUpdateResponse() {
    }

    public void setData(MtopClientMudpUpdateResponseData data) {
        this.data = data;
    }

    @Override
    public MtopClientMudpUpdateResponseData getData() {
        return this.data;
    }
}

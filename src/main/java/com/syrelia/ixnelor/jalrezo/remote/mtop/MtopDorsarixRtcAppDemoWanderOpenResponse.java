/*
 * Typed BaseOutDo response for the open call. getData returns
 * MtopDorsarixRtcAppDemoWanderOpenResponseData directly, null until setData is called.
 */
package com.syrelia.ixnelor.jalrezo.remote.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixRtcAppDemoWanderOpenResponse extends BaseOutDo {

    private MtopDorsarixRtcAppDemoWanderOpenResponseData data;

    public void setData(MtopDorsarixRtcAppDemoWanderOpenResponseData data) {
        this.data = data;
    }

    @Override
    public MtopDorsarixRtcAppDemoWanderOpenResponseData getData() {
        return this.data;
    }
}

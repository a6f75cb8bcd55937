/*
 * Typed BaseOutDo response for the verify send call. getData returns
 * MtopDorsarixRtcAppDemoWanderVerifySendResponseData as stored by setData, and null before that.
 */
package com.syrelia.ixnelor.jalrezo.remote.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixRtcAppDemoWanderVerifySendResponse extends BaseOutDo {

    private MtopDorsarixRtcAppDemoWanderVerifySendResponseData data;

    public void setData(MtopDorsarixRtcAppDemoWanderVerifySendResponseData data) {
        this.data = data;
    }

    @Override
    public MtopDorsarixRtcAppDemoWanderVerifySendResponseData getData() {
        return this.data;
    }
}

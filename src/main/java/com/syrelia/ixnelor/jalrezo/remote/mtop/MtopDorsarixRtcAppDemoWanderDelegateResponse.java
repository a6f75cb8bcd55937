/*
 * Typed BaseOutDo response for the delegate call. getData narrows the base return type to
 * MtopDorsarixRtcAppDemoWanderDelegateResponseData and returns whatever setData last stored.
 */
package com.syrelia.ixnelor.jalrezo.remote.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixRtcAppDemoWanderDelegateResponse extends BaseOutDo {

    private MtopDorsarixRtcAppDemoWanderDelegateResponseData data;

    public void setData(MtopDorsarixRtcAppDemoWanderDelegateResponseData data) {
        this.data = data;
    }

    @Override
    public MtopDorsarixRtcAppDemoWanderDelegateResponseData getData() {
        return this.data;
    }
}

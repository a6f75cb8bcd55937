/*
 * Typed BaseOutDo response for the token get call. getData narrows the base type to
 * MtopDorsarixRtcAppDemoWanderTokenGetResponseData and simply returns the stored field.
 */
package com.syrelia.ixnelor.jalrezo.remote.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixRtcAppDemoWanderTokenGetResponse extends BaseOutDo {

    private MtopDorsarixRtcAppDemoWanderTokenGetResponseData data;

    public void setData(MtopDorsarixRtcAppDemoWanderTokenGetResponseData data) {
        this.data = data;
    }

    @Override
    public MtopDorsarixRtcAppDemoWanderTokenGetResponseData getData() {
        return this.data;
    }
}

/*
 * Typed BaseOutDo response for the status query. Its getData override narrows the return type to
 * MtopDorsarixRtcAppDemoWanderStatusQueryResponseData, and the field stays null until setData
 * stores a value.
 */
package com.syrelia.ixnelor.jalrezo.remote.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixRtcAppDemoWanderStatusQueryResponse extends BaseOutDo {

    private MtopDorsarixRtcAppDemoWanderStatusQueryResponseData data;

    public void setData(MtopDorsarixRtcAppDemoWanderStatusQueryResponseData data) {
        this.data = data;
    }

    @Override
    public MtopDorsarixRtcAppDemoWanderStatusQueryResponseData getData() {
        return this.data;
    }
}

/*
 * Typed BaseOutDo response for the ticket check. getData returns
 * MtopDorsarixRtcAppDemoWanderTicketCheckResponseData without a cast, or null if setData was never
 * called.
 */
package com.syrelia.ixnelor.jalrezo.remote.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixRtcAppDemoWanderTicketCheckResponse extends BaseOutDo {

    private MtopDorsarixRtcAppDemoWanderTicketCheckResponseData data;

    public void setData(MtopDorsarixRtcAppDemoWanderTicketCheckResponseData data) {
        this.data = data;
    }

    @Override
    public MtopDorsarixRtcAppDemoWanderTicketCheckResponseData getData() {
        return this.data;
    }
}

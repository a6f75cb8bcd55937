// Stands for the MTOP client's RemoteBusiness (smallest form; the MTOP part of the build owns it
// and sends the request to the gateway). Here no gateway is set up: the listener hears a network
// error.
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class RemoteBusiness {
    private final MtopRequest request;
    private IRemoteBaseListener listener;

    private RemoteBusiness(MtopRequest request) {
        this.request = request;
    }

    public static RemoteBusiness build(MtopRequest request, String ttid) {
        return new RemoteBusiness(request);
    }

    public RemoteBusiness registeListener(IRemoteBaseListener listener) {
        this.listener = listener;
        return this;
    }

    public void startRequest() {
        if (listener != null) {
            listener.onSystemError(0, new MtopResponse("ANDROID_SYS_NETWORK_ERROR", "no gateway for " + request.getApiName(), null), null);
        }
    }
}

package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

/**
 * Smallest form of RemoteBusiness (the raw-request call of the shell's debug page), answering as
 * MtopBusiness does.
 */
public class RemoteBusiness extends MtopBusiness {

    protected RemoteBusiness(MtopRequest request) {
        super(Mtop.instance("INNER", null), request);
    }

    public static RemoteBusiness build(MtopRequest request, String ttid) {
        return new RemoteBusiness(request);
    }

    public RemoteBusiness registeListener(IRemoteListener listener) {
        registerListener(listener);
        return this;
    }
}

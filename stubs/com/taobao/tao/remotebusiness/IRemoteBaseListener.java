package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Stand-in for the RemoteBusiness listener that also hears system (network, gateway) errors.
 */
public interface IRemoteBaseListener extends IRemoteListener {

    void onSystemError(int requestType, MtopResponse response, Object context);
}

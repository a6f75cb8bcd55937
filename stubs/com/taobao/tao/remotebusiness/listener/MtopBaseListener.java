// Stand-in for RemoteBusiness's base of its MTOP listener adapters: the business and its listener.
package com.taobao.tao.remotebusiness.listener;

import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.common.MtopListener;

class MtopBaseListener {
    protected final RemoteBusiness remoteBusiness;
    protected final MtopListener listener;

    MtopBaseListener(RemoteBusiness remoteBusiness, MtopListener listener) {
        this.remoteBusiness = remoteBusiness;
        this.listener = listener;
    }
}

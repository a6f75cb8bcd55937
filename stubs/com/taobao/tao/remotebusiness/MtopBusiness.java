package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Smallest form of the MTOP business call that the shell's update needs, until the MTOP client
 * is joined: there is no gateway behind it, so every request ends, on the main thread, in the
 * listener's system error ANDROID_SYS_NETWORK_ERROR, as the SDK reports an unreachable gateway.
 */
public class MtopBusiness {

    protected final Mtop mtop;
    protected final IMTOPDataObject request;
    protected IRemoteListener listener;

    protected MtopBusiness(Mtop mtop, IMTOPDataObject request) {
        this.mtop = mtop;
        this.request = request;
    }

    public static MtopBusiness build(Mtop mtop, IMTOPDataObject request) {
        return new MtopBusiness(mtop, request);
    }

    public MtopBusiness registerListener(IRemoteListener listener) {
        this.listener = listener;
        return this;
    }

    public void startRequest() {
        startRequest(null);
    }

    public void startRequest(Class<?> outClass) {
        final IRemoteListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MtopResponse response = new MtopResponse(null, null, "ANDROID_SYS_NETWORK_ERROR", "网络竟然崩溃了");
                if (target instanceof IRemoteBaseListener) {
                    ((IRemoteBaseListener) target).onSystemError(0, response, null);
                } else {
                    target.onError(0, response, null);
                }
            }
        });
    }
}

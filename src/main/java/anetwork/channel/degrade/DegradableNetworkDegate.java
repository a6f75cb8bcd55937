/*
 * Routes each request either to an HTTP delegate or to a SPDY-capable ANetwork delegate, and falls
 * back to HTTP when a SPDY send fails. asyncSend picks HTTP when DegradeHelper says the URL needs
 * degrading or a proxy is present, and SPDY otherwise. A SPDY send returns a FutureResult whose
 * delegate is swapped to the HTTP future if its DegradableListener is asked to degrade. Each
 * degrade records the error in SpdyErrorCache and, once DegradeHelper reports too many degrades
 * for the URL, marks the host's IP as failing in DnsMgr.
 */
package anetwork.channel.degrade;

import android.content.Context;
import android.os.RemoteException;
import android.webkit.URLUtil;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableMsgListener;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.RemoteNetwork;
import anetwork.channel.anet.ANetworkDelegate;
import anetwork.channel.degrade.util.DegradeHelper;
import anetwork.channel.dns.DnsMgr;
import anetwork.channel.http.HttpNetworkDelegate;
import anetwork.channel.http.NetworkStatusHelper;
import anetwork.channel.policy.SpdyErrorCache;
import anetwork.channel.ssl.constant.SslMode;

import java.net.URL;

import mtopsdk.common.util.TBSdkLog;

public class DegradableNetworkDegate extends RemoteNetwork.Stub {

    protected static final String TAG = "ANet.DegradableNetwork";

    int networkIndex = 0;

    /**
     * Index 0 holds the HTTP delegate and index 1 the ANetwork delegate; getHttpNetwork and
     * getANetwork depend on this order.
     */
    RemoteNetwork.Stub networks[] = new RemoteNetwork.Stub[2];

    public DegradableNetworkDegate(Context context) {
        networks[0] = new HttpNetworkDelegate(context);
        networks[1] = new ANetworkDelegate(context);
    }

    /**
     * Sends asynchronously without a listener and waits up to 20 seconds for the response.
     */
    @Override
    public NetworkResponse syncSend(ParcelableRequest request) {
        NetworkResponse response = null;
        ParcelableFuture future = asyncSend(request, null);
        try {
            // Any exception from get, including the one raised when asyncSend returned a null
            // future, yields a null response.
            response = future.get(20000);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public ParcelableFuture asyncSend(ParcelableRequest request, final ParcelableNetworkListener listener) {
        TBSdkLog.i(TAG, "[asyncSend]1.4.6.7");
        boolean isSsl = false;
        if(request.getParcelableSslCallback() != null){
            try {
                // isSsl is true only for SSL_0_RTT mode; a missing callback or a failure reading
                // the mode leaves it false, and it feeds both the degrade check and the SPDY send.
                isSsl = SslMode.SSL_0_RTT.intValue() == request.getParcelableSslCallback().getSslMode() ? true : false;
            } catch (Throwable e) {
                TBSdkLog.w(TAG,"getParcelableSslCallback failed:",e);
            }
        }
        // The degrade check runs before the proxy check, and either one alone sends the request
        // over HTTP.
        if(DegradeHelper.isSpdyNeedDegrade(request.getURL(), isSsl)) {
            TBSdkLog.i(TAG, "SPDY to HTTP");
            return sendByHttp(request, listener);
        }
        else if(NetworkStatusHelper.IsProxy()) {
            TBSdkLog.i(TAG, "当前网络存在Proxy, 直接走HTTP");
            return sendByHttp(request, listener);
        }
        else {
            return sendBySpdy(request, listener, isSsl);
        }
    }

    private ParcelableFuture sendByHttp(ParcelableRequest request, ParcelableNetworkListener listener) {
        TBSdkLog.i(TAG, "NetworkType=HTTP");
        
        ParcelableFuture future = null;
        try {
            // A failure is logged and becomes a null future rather than an exception.
            future = getHttpNetwork().asyncSend(request, listener);
        } catch(Throwable e) {
            TBSdkLog.w(TAG, "http asyncSend failed:",e);
        }
        return future;
    }

    private FutureResult sendBySpdy(final ParcelableRequest request, ParcelableNetworkListener listener, final boolean isSsl) {
        if(TBSdkLog.isPrintLog()){
            TBSdkLog.i(TAG, "NetworkType=SPDY; isSsl="+isSsl);
        }

        // Created without a delegate so the listener below can capture it; the SPDY future is set
        // after the send, and degrade may later replace it with the HTTP one.
        final FutureResult result = new FutureResult(null);

        ParcelableNetworkListener l = new DegradableListener(listener) {
            @Override
            public boolean onDegrade(int errorCode, String host, String ip, int port) {
                TBSdkLog.i(TAG, "onDegrade errorCode="+errorCode);
                // Passes this.listener, the caller's own listener, so the HTTP resend's callbacks
                // bypass this degrade wrapper.
                return DegradableNetworkDegate.this.degrade(errorCode, host, ip, port, request, this.listener, result);
            }

        };

        ParcelableFuture aresult = null;

        try {
            aresult = getANetwork().asyncSend(request, l);
        } catch(Throwable e) {
            TBSdkLog.w(TAG, "spdy asyncSend failed:",e);
        }

        // aresult is null if the SPDY send threw; the FutureResult is still returned.
        result.setDelegate(aresult);
        return result;
    }

    private boolean degrade(int errorCode, String host, String ip, int port, ParcelableRequest request, ParcelableNetworkListener listener, FutureResult result) {
        new TBSdkLog(TAG).append("执行降级逻辑，").
        append("errorCode=").append(errorCode).
        append(", ").
        append("ip=").append(ip).
        append(", ").
        append("port=").append(port).
        append(", ").
        append("url=").append(request.getURL()).i();
        URL url = request.getURL();
        boolean isHttps = URLUtil.isHttpsUrl(url.toString());

        // The HTTP resend is issued first, then the error is recorded in SpdyErrorCache for the
        // host; true is returned in every case.
        degradeSpdyToHttp(request, listener, result, host, ip, port, isHttps, errorCode);
        
        SpdyErrorCache.setError(host, errorCode);
        
        if(DegradeHelper.isDegradeCountExceed(url)){
            DnsMgr.setErrorHostIp(host, ip);
        }

        return true;
    }

    private void degradeSpdyToHttp(ParcelableRequest request, ParcelableNetworkListener listener, FutureResult result, final String host, final String ip, final int port, final boolean isHttps, int errorCode) {
        TBSdkLog.i(TAG, "SPDY降级到HTTP请求");
        // these two error codes degrade permanently, without an HTTP retry
        boolean alwaysDegrade = errorCode == -2030 || errorCode == -2031;
        if(alwaysDegrade){
            TBSdkLog.i(TAG,"SPDY直接降级，不允许恢复");
            DegradeHelper.saveSpdyDegradeCache(host);
            DegradeHelper.setSpdyDegradeSwitch(true);
        }

        // Marks the request as degraded before it is handed to the HTTP delegate.
        request.setIsDegrade(true);
        
        // Without a forced degrade, the retry listener saves the host to the degrade cache only
        // once HTTP returns a response code of zero or more, so SPDY is dropped for the host only
        // after HTTP has answered; that listener also answers false to onDegrade.
        ParcelableFuture hresult = sendByHttp(request, alwaysDegrade?listener:new RetryOnceListener(listener){
            @Override
            public boolean onResponseCode(int code, ParcelableHeader header, ParcelableObject context) throws RemoteException {
                if(code >= 0) {
                    TBSdkLog.i(TAG, "HTTP重试成功，降级");
                    DegradeHelper.saveSpdyDegradeCache(host);
                }
                return super.onResponseCode(code, header, context);
            }
            
        } );
        

        // Swaps the caller's future to the HTTP future, which is null if the HTTP send threw.
        result.refreshDelegate(hresult);
    }

    private RemoteNetwork.Stub getHttpNetwork() {
        return networks[0];
    }

    private RemoteNetwork.Stub getANetwork() {
        return networks[1];
    }

    @Override
    public void initPersistentRequest(ParcelableRequest request) throws RemoteException {
        // Persistent requests and link listeners go only to the ANetwork delegate, with no HTTP
        // fallback.
        getANetwork().initPersistentRequest(request);
    }

    @Override
    public void registerPersistentLinkListener(ParcelableMsgListener listener, String command) throws RemoteException {
        getANetwork().registerPersistentLinkListener(listener, command);
    }

    @Override
    public void unRegisterPersistentLinkListener(ParcelableMsgListener listener) throws RemoteException {
        getANetwork().unRegisterPersistentLinkListener(listener);
    }

}

/*
 * Exposes a local ISslCallback as a Binder stub, so it can be handed to another process and
 * receive calls through ParcelableSslCallback. Each incoming call is forwarded to the callback,
 * and a null callback yields fixed fallback values instead of an exception.
 */
package anetwork.channel.aidl.ssl.adapter;

import android.os.RemoteException;

import anetwork.channel.aidl.ssl.ParcelableSslCallback;
import anetwork.channel.aidl.ssl.ParcelableSslPublickey;
import anetwork.channel.ssl.ISslCallback;
import anetwork.channel.ssl.constant.CheckCert;
import anetwork.channel.ssl.constant.SslMode;

import mtopsdk.common.util.TBSdkLog;

public class ParcelableSslCallbackWrapper extends ParcelableSslCallback.Stub {
    private static final String TAG = "ANet.ParcelableSslCallbackWrapper";
    private ISslCallback sslCallback;
    private int sslMode = SslMode.SSL_NOT_ENCRYPT.intValue();
    /**
     * Once setSslMode has run this stays true, and getSslMode returns the stored mode without
     * asking the callback again; nothing resets it.
     */
    private boolean isResetMode = false;

    public ParcelableSslCallbackWrapper(ISslCallback sslCallback) {
        this.sslCallback = sslCallback;
    }

    /**
     * Until setSslMode is called, each call re-reads the mode from the callback and caches it,
     * falling back to SSL_NOT_ENCRYPT when there is no callback.
     */
    public int getSslMode() {
        if (this.isResetMode)
            return this.sslMode;
        if (this.sslCallback != null)
            this.sslMode = this.sslCallback.sslMode();
        else {
            TBSdkLog.d("ANet.ParcelableSslCallbackWrapper", "[The ISslCallback is null.]");
            this.sslMode = SslMode.SSL_NOT_ENCRYPT.intValue();
        }
        return this.sslMode;
    }

    public void setSslMode(int sslMode) {
        this.sslMode = sslMode;
        this.isResetMode = true;
    }

    /**
     * With no callback the certificate is ignored and NOT_USEABLE is returned.
     */
    public int putCertificate(byte[] cert, int seqnum) throws RemoteException {
        if (this.sslCallback != null)
            return this.sslCallback.putCertificate(cert, seqnum);
        TBSdkLog.d("ANet.ParcelableSslCallbackWrapper", "[The ISslCallback is null.]");
        return CheckCert.NOT_USEABLE.intValue();
    }

    /**
     * A null result here reaches the other process as the 0 presence flag, which Proxy turns back
     * into null.
     */
    public ParcelableSslPublickey getPublicKey() throws RemoteException {
        if (this.sslCallback != null)
            return this.sslCallback.getPublicKey();
        TBSdkLog.d("ANet.ParcelableSslCallbackWrapper", "[The ISslCallback is null.]");
        return null;
    }
}

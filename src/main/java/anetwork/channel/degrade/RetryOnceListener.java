/*
 * Wraps a caller's listener for an HTTP resend after a SPDY failure: data, finish, response-code
 * and redirect callbacks go straight to the wrapped listener, or are dropped, with false for the
 * boolean ones, when it is null.
 */
package anetwork.channel.degrade;

import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;


class RetryOnceListener extends ParcelableNetworkListener.Stub {
    private static final String TAG = "ANet.HttpRetryListener";
    ParcelableNetworkListener listener;

    public RetryOnceListener(ParcelableNetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDataReceived(DefaultProgressEvent event, ParcelableObject context) throws RemoteException {
        if(listener != null) {
            listener.onDataReceived(event, context);
        }
    }

    @Override
    public void onFinished(DefaultFinishEvent event, ParcelableObject context) throws RemoteException {
        if(listener != null) {
            listener.onFinished(event, context);
        }
    }

    @Override
    public boolean onResponseCode(int code, ParcelableHeader header, ParcelableObject context) throws RemoteException {
        return listener != null ? listener.onResponseCode(code, header, context) : false;
    }

    @Override
    public boolean onDegrade(int errorCode, String host, String ip, int port) throws RemoteException {
        // Always answers false, unlike the DegradableListener used for SPDY sends, whose onDegrade
        // starts an HTTP resend.
        return false;
    }

    @Override
    public byte getListenerState() throws RemoteException {
        // Reports 0, leaving out both the DEGRADE bit that DegradableListener adds and any state
        // of the wrapped listener.
        return 0;
    }

    @Override
    public boolean onDegradeRedirect() throws RemoteException {
        return listener != null ? listener.onDegradeRedirect() : false;
    }

}

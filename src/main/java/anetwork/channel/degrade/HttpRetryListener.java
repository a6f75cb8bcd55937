/*
 * Forwards network callbacks to a wrapped ParcelableNetworkListener, so this object can be handed
 * over Binder as a Stub in place of that listener. Response-code, data and finish events pass
 * through only when the wrapped listener is non-null. With no listener, onResponseCode returns
 * false and the other two do nothing.
 */
package anetwork.channel.degrade;

import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;

public class HttpRetryListener extends ParcelableNetworkListener.Stub {
    private static final String TAG = "ANet.HttpRetryListener";

    ParcelableNetworkListener listener;

    public HttpRetryListener(ParcelableNetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDegrade(int degradType, String url, String originScheme, int code) throws RemoteException {
        // Declines every degrade request and does not forward it, unlike the other callbacks.
        return false;
    }

    @Override
    public boolean onResponseCode(int code, ParcelableHeader headers, ParcelableObject context) throws RemoteException {
        return listener != null ? listener.onResponseCode(code, headers, context) : false;
    }

    @Override
    public void onDataReceived(DefaultProgressEvent event, ParcelableObject context) throws RemoteException {
        if (listener != null) {
            listener.onDataReceived(event, context);
        }
    }

    @Override
    public void onFinished(DefaultFinishEvent event, ParcelableObject context) throws RemoteException {
        if (listener != null) {
            listener.onFinished(event, context);
        }
    }

    @Override
    public byte getListenerState() throws RemoteException {
        return 0;
    }
}

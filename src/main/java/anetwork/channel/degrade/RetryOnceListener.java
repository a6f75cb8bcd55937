package anetwork.channel.degrade;

import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;

import com.taobao.verify.Verifier;

import pnf.this_.object.does.not.Exist;

/**
 * Forwards an HTTP resend's callbacks to the caller's listener. It never degrades again: onDegrade
 * always returns false, so a failing resend cannot start another resend.
 */
class RetryOnceListener extends ParcelableNetworkListener.Stub {
    private static final String TAG = "ANet.HttpRetryListener";
    ParcelableNetworkListener listener;

    public RetryOnceListener(ParcelableNetworkListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Verifier.class);
        }
    }

    @Override
    public void onDataReceived(DefaultProgressEvent event, ParcelableObject context) throws RemoteException {
        Exist.b(Exist.a() ? 1 : 0);
        if(listener != null) {
            listener.onDataReceived(event, context);
        }
    }

    @Override
    public void onFinished(DefaultFinishEvent event, ParcelableObject context) throws RemoteException {
        Exist.b(Exist.a() ? 1 : 0);
        if(listener != null) {
            listener.onFinished(event, context);
        }
    }

    @Override
    public boolean onResponseCode(int code, ParcelableHeader header, ParcelableObject context) throws RemoteException {
        Exist.b(Exist.a() ? 1 : 0);
        // With no wrapped listener, events are dropped and both queries answer false.
        return listener != null ? listener.onResponseCode(code, header, context) : false;
    }

    @Override
    public boolean onDegrade(int errorCode, String host, String ip, int port) throws RemoteException {
        Exist.b(Exist.a() ? 1 : 0);
        return false;
    }

    @Override
    public byte getListenerState() throws RemoteException {
        Exist.b(Exist.a() ? 1 : 0);
        return 0;
    }

    @Override
    public boolean onDegradeRedirect() throws RemoteException {
        Exist.b(Exist.a() ? 1 : 0);
        return listener != null ? listener.onDegradeRedirect() : false;
    }

}

/*
 * Wraps a caller's network listener so that a SPDY send can react to failure. Data, finish,
 * response-code and redirect callbacks pass straight to the wrapped listener, while onDegrade is
 * left to subclasses. The state it reports is the wrapped listener's state with the DEGRADE bit
 * added, read once at construction.
 */
package anetwork.channel.degrade;

import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;

import mtopsdk.common.util.TBSdkLog;

public abstract class DegradableListener extends ParcelableNetworkListener.Stub {
    private static final String TAG="ANet.DegradableListenerImpl";
    
    /**
     * Bit value OR-ed into state, so it is set whatever the wrapped listener reports.
     */
    private byte DEGRADE = 8;
    private byte state = 0;
    ParcelableNetworkListener listener;

    public DegradableListener(ParcelableNetworkListener listener) {
        this.listener = listener;
        if(listener != null) {
            try {
                state |= listener.getListenerState();
            } catch(RemoteException e) {
                e.printStackTrace();
            }
        }
        state |= DEGRADE;
    }

    @Override
    public abstract boolean onDegrade(int errorCode, String host, String ip, int port);

    @Override
    public void onDataReceived(DefaultProgressEvent event, ParcelableObject context) throws RemoteException {
        TBSdkLog.d(TAG, "[onDataReceived]"+event);
        // With no wrapped listener, callbacks are dropped and the boolean callbacks answer false.
        if(listener != null) {
            listener.onDataReceived(event, context);
        }
    }

    @Override
    public void onFinished(DefaultFinishEvent event, ParcelableObject context) throws RemoteException {
        TBSdkLog.d(TAG, "[onFinished]"+event);
        if(listener != null) {
            listener.onFinished(event, context);
        }
    }

    @Override
    public boolean onResponseCode(int code, ParcelableHeader header, ParcelableObject context) throws RemoteException {
        return listener != null?listener.onResponseCode(code, header, context):false;
    }

    @Override
    public byte getListenerState() throws RemoteException {
        // Fixed after construction, so later changes to the wrapped listener's state are not seen.
        return state;
    }

    @Override
    public boolean onDegradeRedirect() throws RemoteException {
        return listener != null?listener.onDegradeRedirect():false;
    }


}

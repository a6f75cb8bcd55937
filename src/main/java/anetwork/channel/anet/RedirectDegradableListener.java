/*
 * Wraps an optional ParcelableNetworkListener and forwards each data, finish, response-code and
 * degrade callback to it unchanged. When there is no delegate, the boolean callbacks return false
 * and the others do nothing. The reported listener state is fixed in the constructor: it is the
 * delegate's own state bits, if they could be read, OR'd with the DEGRADE bit.
 */
package anetwork.channel.anet;

import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;

import mtopsdk.common.util.TBSdkLog;

public abstract class RedirectDegradableListener extends ParcelableNetworkListener.Stub {
    private static final String TAG = "ANet.RedirectDegradableListener";
    ParcelableNetworkListener listener;
    /**
     * Bit OR'd into state in the constructor, so getListenerState has it set whether or not a
     * delegate exists.
     */
    private byte DEGRADE = 0x08;
    private byte state = 0;

    public RedirectDegradableListener(ParcelableNetworkListener listener) {
        this.listener = listener;
        if (listener != null) {
            try {
                // The delegate's state is read only once, here, so later changes to it are not
                // reflected. If the remote call throws, only the DEGRADE bit ends up in state.
                state |= listener.getListenerState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        state |= DEGRADE;
    }

    @Override
    public void onDataReceived(DefaultProgressEvent event, ParcelableObject context) throws RemoteException {
        TBSdkLog.d(TAG, "[onDataReceived]" + event);
        if (listener != null) {
            listener.onDataReceived(event, context);
        }
    }

    @Override
    public void onFinished(DefaultFinishEvent event, ParcelableObject context) throws RemoteException {
        TBSdkLog.d(TAG, "[onFinished]" + event);
        if (listener != null) {
            listener.onFinished(event, context);
        }
    }

    @Override
    public boolean onResponseCode(int httpCode, ParcelableHeader parcelableHeader,
                                  ParcelableObject context) throws RemoteException {
        if (listener != null) {
            return listener.onResponseCode(httpCode, parcelableHeader, context);
        } else {
            // Without a delegate, the response code is reported as not handled.
            return false;
        }
    }

    @Override
    public byte getListenerState() throws RemoteException {
        // Returns the value fixed at construction. For example, delegate bits 0x01 give 0x01 |
        // 0x08 = 0x09.
        return state;
    }

    @Override
    public boolean onDegrade(int reason, String originUriStr, String oldHost, int port) throws RemoteException {
        if (listener != null) {
            return listener.onDegrade(reason, originUriStr, oldHost, port);
        } else {
            // Without a delegate, the degrade request is reported as not handled.
            return false;
        }
    }

}

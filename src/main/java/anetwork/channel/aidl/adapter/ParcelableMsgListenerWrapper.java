/*
 * Adapts an in-process NetworkCallBack.MessageListener to the ParcelableMsgListener binder
 * interface and forwards each onMsg string to it. release drops the listener under the same lock
 * that onMsg takes, so once release returns, later messages are discarded instead of delivered.
 * equalListener treats two wrappers as equal when they hold equal listeners.
 */
package anetwork.channel.aidl.adapter;

import android.os.RemoteException;

import anetwork.channel.NetworkCallBack;
import anetwork.channel.aidl.ParcelableMsgListener;

import mtopsdk.common.util.TBSdkLog;

public class ParcelableMsgListenerWrapper extends ParcelableMsgListener.Stub {
    private static final String TAG = "ANet.ParcelableMsgListenerWrapper";
    private Boolean isUnRegister = false;
    /**
     * Guards listener so a delivery and a release never interleave. An onMsg already in progress
     * finishes before release can clear it.
     */
    private Object lock = new Object();

    private NetworkCallBack.MessageListener listener;

    public ParcelableMsgListenerWrapper(NetworkCallBack.MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMsg(String response) throws RemoteException {
        synchronized (lock) {
            if (listener != null) {
                listener.onMsg(response);
            }
        }
    }

    public void release() {
        synchronized (lock) {

            if (listener != null) {
                listener = null;
            }
        }
    }

    @Override
    public boolean equalListener(anetwork.channel.aidl.ParcelableMsgListener obj) throws RemoteException {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // An exact class match is required, so a Proxy for a remote listener never equals this
        // wrapper. Only wrappers in the same process can compare equal.
        if (getClass() != obj.getClass())
            return false;
        ParcelableMsgListenerWrapper other = (ParcelableMsgListenerWrapper) obj;

        TBSdkLog.e(TAG, "listener:" + listener + " " + other.listener);

        // Two released wrappers, both holding null, count as equal.
        if (listener == null) {
            if (other.listener != null)
                return false;
        } else if (!listener.equals(other.listener))
            return false;
        return true;
    }
}

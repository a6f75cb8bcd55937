/*
 * Exposes an IRetryCallback across processes by answering getRetryUrl with the callback's retry
 * URL.
 */
package anetwork.channel.aidl.adapter;

import android.os.RemoteException;

import anetwork.channel.aidl.ParcelablePersistentRetryHandler;
import anetwork.channel.persistent.IRetryCallback;

import mtopsdk.common.util.TBSdkLog;

public class ParcelablePersistentRetryCallbackWrapper extends ParcelablePersistentRetryHandler.Stub {
    private static final String TAG = "ParcelablePersistentRetryCallbackWrapper";

    private IRetryCallback retryCallback;

    public ParcelablePersistentRetryCallbackWrapper(IRetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    @Override
    public String getRetryUrl() throws RemoteException {
        String retryUrl = null;
        // With no callback the result stays null, which the Stub sends back to the caller as a
        // null string. The empty callback is logged.
        if (retryCallback != null) {
            retryUrl = retryCallback.getRetryURL();
        } else {
            TBSdkLog.i(TAG, "retrycallback:" + retryCallback);
        }
        return retryUrl;
    }
}

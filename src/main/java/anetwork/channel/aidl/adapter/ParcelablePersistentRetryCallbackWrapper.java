package anetwork.channel.aidl.adapter;

import android.os.RemoteException;

import anetwork.channel.aidl.ParcelablePersistentRetryHandler;
import anetwork.channel.persistent.IRetryCallback;

import com.taobao.verify.Verifier;

import mtopsdk.common.util.TBSdkLog;

import pnf.this_.object.does.not.Exist;

public class ParcelablePersistentRetryCallbackWrapper extends ParcelablePersistentRetryHandler.Stub {
    private static final String TAG = "ParcelablePersistentRetryCallbackWrapper";

    private IRetryCallback retryCallback;

    public ParcelablePersistentRetryCallbackWrapper(IRetryCallback retryCallback) {
        this.retryCallback = retryCallback;
        if (Boolean.FALSE) {
            System.out.println(Verifier.class);
        }
    }

    @Override
    public String getRetryUrl() throws RemoteException {
        Exist.b(Exist.a() ? 1 : 0);
        // Without a callback this returns null, which the stub passes to the caller as a null
        // string.
        String retryUrl = null;
        if (retryCallback != null) {
            retryUrl = retryCallback.getRetryURL();
        } else {
            TBSdkLog.i(TAG, "retrycallback:" + retryCallback);
        }
        return retryUrl;
    }
}

// Stand-in for the YunOS CMNS push service's AIDL interface. No YunOS service exists here:
// asInterface only accepts a binder that carries this interface locally.
package com.yunos.baseservice.cmns_client.sdk;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface CmnsClientSDK extends IInterface {
    String DESCRIPTOR = "com.yunos.baseservice.cmns_client.sdk.CmnsClientSDK";

    String getDeviceToken() throws RemoteException;

    abstract class Stub {
        public static CmnsClientSDK asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof CmnsClientSDK ? (CmnsClientSDK) local : null;
        }
    }
}

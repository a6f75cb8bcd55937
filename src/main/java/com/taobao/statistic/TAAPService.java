package com.taobao.statistic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TAAPService extends IInterface {

    /**
     * Binder glue for sendEvent. The descriptor string must match on both sides, or
     * enforceInterface rejects the call.
     */
    public static abstract class Stub extends Binder implements TAAPService {
        private static final String DESCRIPTOR = "com.taobao.statistic.TAAPService";
        static final int TRANSACTION_sendEvent = 1;

        public Stub() {
            this.attachInterface(this, "com.taobao.statistic.TAAPService");
        }

        public static TAAPService asInterface(IBinder paramIBinder) {
            // A null binder yields null. A binder in the same process returns the local object,
            // and any other gets a proxy.
            if (paramIBinder == null) {
            } else {
                IInterface localIInterface = paramIBinder.queryLocalInterface("com.taobao.statistic.TAAPService");
                if ((localIInterface == null) || (!(localIInterface instanceof TAAPService))) {
                } else {
                    return (TAAPService) localIInterface;
                }
                return new TAAPServiceProxy(paramIBinder);
            }
            return null;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2) throws RemoteException {
            switch (paramInt1) {
                default:
                    return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
                case TRANSACTION_sendEvent:
                    // Throws SecurityException if the caller wrote a different interface token.
                    paramParcel1.enforceInterface("com.taobao.statistic.TAAPService");
                    String strs = sendEvent(paramParcel1.readString());
                    paramParcel2.writeNoException();
                    paramParcel2.writeString(strs);
                    return true;
                // Replies with the descriptor and returns true. Other unknown codes go to Binder's
                // default handling.
                case 1598968902:
                    paramParcel2.writeString("com.taobao.statistic.TAAPService");
            }

            return true;
        }

        private static class TAAPServiceProxy implements TAAPService {
            private IBinder mRemote;

            TAAPServiceProxy(IBinder paramIBinder) {
                this.mRemote = paramIBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * @see TAAPService#sendEvent(String
             *      pEventContent)
             */
            public String sendEvent(String pEventContent) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.taobao.statistic.TAAPService");
                    localParcel1.writeString(pEventContent);
                    // Flag 0 makes a blocking call that waits for the reply.
                    this.mRemote.transact(Stub.TRANSACTION_sendEvent, localParcel1, localParcel2, 0);
                    // Rethrows an exception raised in the remote sendEvent before the result is
                    // read.
                    localParcel2.readException();
                    String str = localParcel2.readString();
                    return str;
                } finally {
                    // Recycled in finally so the pooled parcels are returned even when transact or
                    // readException throws.
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }
        }
    }

    /**
     * 发送事件
     *
     * @param pEventContent 事件内容String
     * @return 返回String
     */
    String sendEvent(String pEventContent) throws RemoteException;
}

/*
 * Declares a binder interface with one remote call, sendEvent, which sends a string and returns a
 * string. A service subclasses Stub to implement sendEvent, and onTransact unpacks incoming calls
 * into it. asInterface hands callers either the local object or a proxy that packs each call into
 * parcels. Both sides must write and read the token, argument, exception status and result in the
 * same order.
 */
package com.taobao.statistic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TAAPService extends IInterface {

    public static abstract class Stub extends Binder implements TAAPService {
        private static final String DESCRIPTOR = "com.taobao.statistic.TAAPService";
        static final int TRANSACTION_sendEvent = 1;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in the same
            // process returns it directly.
            this.attachInterface(this, "com.taobao.statistic.TAAPService");
        }

        /**
         * A null binder yields null, a local TAAPService is returned as is, and any other binder
         * is wrapped in a new proxy.
         */
        public static TAAPService asInterface(IBinder binder) {
            if (binder == null) {
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.taobao.statistic.TAAPService");
                if ((localInterface == null) || (!(localInterface instanceof TAAPService))) {
                } else {
                    return (TAAPService) localInterface;
                }
                return new TAAPServiceProxy(binder);
            }
            return null;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                case TRANSACTION_sendEvent:
                    // Rejects the call unless the parcel starts with the interface token the proxy
                    // writes.
                    data.enforceInterface("com.taobao.statistic.TAAPService");
                    String result = sendEvent(data.readString());
                    // The no-exception marker goes before the result because the proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.taobao.statistic.TAAPService");
            }

            return true;
        }

        private static class TAAPServiceProxy implements TAAPService {
            private IBinder mRemote;

            TAAPServiceProxy(IBinder binder) {
                this.mRemote = binder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * @see TAAPService#sendEvent(String
             *      pEventContent)
             */
            public String sendEvent(String pEventContent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taobao.statistic.TAAPService");
                    data.writeString(pEventContent);
                    // Flags 0 makes a blocking call that waits for the reply; the parcels are
                    // recycled in finally even if it throws.
                    this.mRemote.transact(Stub.TRANSACTION_sendEvent, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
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

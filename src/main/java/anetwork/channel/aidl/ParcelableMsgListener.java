/*
 * Defines a cross-process callback that delivers string messages, plus a call that asks the
 * receiving side whether a given listener matches its own. Stub is the receiving side: a subclass
 * implements onMsg and equalListener, and onTransact unpacks incoming parcels into those calls.
 * asInterface returns the Stub itself when the binder lives in the same process. Otherwise it
 * returns a Proxy, which packs each call into a parcel, sends it with transact and unpacks the
 * reply. Both sides must use the same DESCRIPTOR and TRANSACTION_ codes, since these tag and route
 * every parcel.
 */
package anetwork.channel.aidl;

import android.os.IBinder;


/**
 * IPC callback：Message callback
 *
 */
public interface ParcelableMsgListener extends android.os.IInterface {
    /**
     * Across processes the argument travels as a binder and is rebuilt with asInterface on the
     * receiving side before comparison.
     */
    public boolean equalListener(ParcelableMsgListener listener) throws 
            android.os.RemoteException;

    /**
     * Message callback
     *
     * @param msgBody message
     */
    public void onMsg(String msgBody) throws android.os.RemoteException;

    public abstract static class Stub extends android.os.Binder implements ParcelableMsgListener {
        /**
         * Proxy writes this as the interface token, and onTransact checks it with
         * enforceInterface. A mismatch makes the call fail.
         */
        private static final java.lang.String DESCRIPTOR = "anetwork.channel.aidl.ParcelableMsgListener";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is
            // how asInterface skips the proxy within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an anetwork.channel.aidl.ParcelableMsgListener interface,
         * generating a proxy if needed.
         */
        public static ParcelableMsgListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null local interface means the binder belongs to this process, so the object
            // is returned directly and calls skip parceling.
            android.os.IInterface iin = (android.os.IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ParcelableMsgListener))) {
                return ((ParcelableMsgListener) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            // Reads from data must follow the exact order the Proxy wrote them: token first, then
            // arguments.
            switch (code) {
                // This is the framework's descriptor query. It is answered with DESCRIPTOR without
                // any token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.onMsg(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_equalListener: {
                    data.enforceInterface(DESCRIPTOR);
                    anetwork.channel.aidl.ParcelableMsgListener _arg0;
                    // A null binder in the parcel becomes a null argument, because asInterface
                    // returns null for null.
                    _arg0 = anetwork.channel.aidl.ParcelableMsgListener.Stub.asInterface(data.readStrongBinder());
                    boolean result = this.equalListener(_arg0);
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false. Proxy maps any
                    // nonzero value back to true.
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                }
            }
            // Codes not listed here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation used when the binder is remote. It holds only the remote
         * binder and forwards every call through it.
         */
        private static class Proxy implements anetwork.channel.aidl.ParcelableMsgListener {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onMsg(java.lang.String msg) throws android.os.RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(msg);
                    // Flags 0 makes this a two-way call, so the caller blocks until the other
                    // side's onTransact has replied.
                    mRemote.transact(Stub.TRANSACTION_onMsg, _data, _reply, 0);
                    // Rethrows any exception the remote side recorded in the reply, before
                    // anything else is read.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean equalListener(anetwork.channel.aidl.ParcelableMsgListener listener) throws android
                    .os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the listener's binder crosses the process boundary. A null listener is
                    // sent as a null binder.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_equalListener, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * The codes start at FIRST_CALL_TRANSACTION and must be identical in both processes, or
         * calls are routed to the wrong case.
         */
        static final int TRANSACTION_onMsg = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_equalListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }

}

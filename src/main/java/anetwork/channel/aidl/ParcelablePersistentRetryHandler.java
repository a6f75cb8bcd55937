/*
 * Defines a cross-process query that returns a retry URL string. Stub, on the side that owns the
 * answer, decodes a TRANSACTION_getRetryUrl parcel, calls getRetryUrl and writes the string into
 * the reply. Proxy, which asInterface creates for a binder from another process, sends the request
 * and reads the string back. Within one process asInterface returns the Stub itself, so no parcel
 * is built.
 */
package anetwork.channel.aidl;

import android.os.IBinder;


public interface ParcelablePersistentRetryHandler extends android.os.IInterface {

    public String getRetryUrl() throws android.os.RemoteException;

    public abstract static class Stub extends android.os.Binder implements
            anetwork.channel.aidl.ParcelablePersistentRetryHandler {
        /**
         * Must match on both sides: Proxy writes it as the token and onTransact checks it with
         * enforceInterface.
         */
        private static final java.lang.String DESCRIPTOR = "anetwork.channel.aidl.ParcelablePersistentRetryHandler";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an anetwork.channel.aidl.ParcelablePersistentRetryHandler interface,
         * generating a proxy if needed.
         */
        public static anetwork.channel.aidl.ParcelablePersistentRetryHandler asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = (android.os.IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ParcelablePersistentRetryHandler))) {
                return ((ParcelablePersistentRetryHandler) iin);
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
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getRetryUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    // The call has no arguments, so after the token check it goes straight to
                    // getRetryUrl. A null result is written as a null string and read back as
                    // null.
                    String result = this.getRetryUrl();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements anetwork.channel.aidl.ParcelablePersistentRetryHandler {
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
            public String getRetryUrl() throws android.os.RemoteException {
                // Pooled parcels are recycled in finally so they go back to the pool even if
                // transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getRetryUrl, _data, _reply, 0);
                    // readException must come before readString, because the reply begins with the
                    // status written by writeNoException.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * This is the only call code, and Stub and Proxy must use the same value.
         */
        static final int TRANSACTION_getRetryUrl = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

}

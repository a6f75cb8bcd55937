/*
 * Carries an SSL callback across a Binder boundary with four calls: read the SSL mode, set it,
 * hand over a certificate with a sequence number, and fetch a public key. Stub is the receiving
 * side: a subclass supplies the four methods and onTransact unpacks each incoming Parcel and calls
 * them. Proxy is the calling side: it packs arguments into a Parcel, sends them synchronously and
 * unpacks the reply. asInterface picks between the two, so callers in the same process skip
 * parceling entirely. Both sides must agree on the descriptor, the transaction codes and the order
 * of values in each Parcel.
 */
package anetwork.channel.aidl.ssl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;


public abstract interface ParcelableSslCallback extends IInterface {
    public abstract int getSslMode() throws RemoteException;

    public abstract void setSslMode(int sslMode) throws RemoteException;

    public abstract int putCertificate(byte[] cert, int seqnum) throws RemoteException;

    public abstract ParcelableSslPublickey getPublicKey() throws RemoteException;

    /**
     * Base class for the receiving side; the constructor registers the instance under DESCRIPTOR
     * so queryLocalInterface can find it when caller and implementation share a process.
     */
    public abstract class Stub extends Binder implements ParcelableSslCallback {
        /**
         * These codes must match the codes Proxy passes to transact and the case labels in
         * onTransact. Changing one without the others routes calls to the wrong method.
         */
        static final int TRANSACTION_getSslMode = 1;
        static final int TRANSACTION_setSslMode = 2;
        static final int TRANSACTION_putCertificate = 3;
        static final int TRANSACTION_getPublicKey = 4;
        /**
         * Proxy writes this as the interface token and every onTransact case checks it with
         * enforceInterface, so both sides must use the identical string.
         */
        private static final String DESCRIPTOR = "anetwork.channel.aidl.ssl.ParcelableSslCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from this process returns the Stub itself, so calls
         * are plain method calls. Any other binder is wrapped in a Proxy that marshals each call.
         */
        public static ParcelableSslCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && ((iin instanceof ParcelableSslCallback))) {
                return (ParcelableSslCallback) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case reads arguments in the order Proxy wrote them and calls the implementation. It
         * writes the no-exception header before any result, because Proxy calls readException
         * before reading the result.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without checking an interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getSslMode:
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getSslMode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_setSslMode:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    setSslMode(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_putCertificate:
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray reads the length-prefixed array that writeByteArray
                    // produced, and the sequence number follows it, so these two reads must stay
                    // in this order.
                    byte[] _cert = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _putResult = putCertificate(_cert, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_putResult);
                    return true;
                case TRANSACTION_getPublicKey:
                    data.enforceInterface(DESCRIPTOR);
                    ParcelableSslPublickey _publicKey = getPublicKey();
                    reply.writeNoException();
                    // A leading int of 1 or 0 tells the reader whether a key follows, so a null
                    // key arrives as null.
                    if (_publicKey != null) {
                        reply.writeInt(1);
                        _publicKey.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
            }
            // Codes not listed here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Each method obtains two parcels, writes the token and arguments, and makes a blocking
         * transact (flags 0). It then rethrows any remote exception and reads the result. Both
         * parcels are recycled in finally, so they are returned to the pool even when transact
         * throws.
         */
        private static class Proxy implements ParcelableSslCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public int getSslMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getSslMode, _data, _reply, 0);
                    // Rethrows an exception reported by the remote side before any result is read,
                    // matching the writeNoException header written in onTransact.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void setSslMode(int sslMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(sslMode);
                    this.mRemote.transact(TRANSACTION_setSslMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public int putCertificate(byte[] cert, int seqnum) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The array comes before the sequence number, matching the reads in
                    // onTransact.
                    _data.writeByteArray(cert);
                    _data.writeInt(seqnum);
                    this.mRemote.transact(TRANSACTION_putCertificate, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public ParcelableSslPublickey getPublicKey() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getPublicKey, _data, _reply, 0);
                    _reply.readException();
                    ParcelableSslPublickey _result;
                    // Mirrors the 1/0 presence flag written by onTransact for TRANSACTION_getPublicKey.
                    if (0 != _reply.readInt())
                        _result = ParcelableSslPublickey.CREATOR.createFromParcel(_reply);
                    else
                        _result = null;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}

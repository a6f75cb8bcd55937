package anetwork.channel.aidl.ssl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


/**
 * Binder interface for making SSL callback calls (mode, certificate, public key) across processes.
 * Stub is the receiving side and Proxy the calling side, so both must agree on codes and parcel
 * layout.
 */
public abstract interface ParcelableSslCallback extends IInterface {
    public abstract int getSslMode() throws RemoteException;

    public abstract void setSslMode(int sslMode) throws RemoteException;

    public abstract int putCertificate(byte[] cert, int seqnum) throws RemoteException;

    public abstract ParcelableSslPublickey getPublicKey() throws RemoteException;

    public abstract class Stub extends Binder implements ParcelableSslCallback {
        /**
         * These codes must match the literal codes Proxy passes to transact and the case labels in
         * onTransact. Changing one without the others routes calls to the wrong method.
         */
        static final int TRANSACTION_getSslMode = 1;
        static final int TRANSACTION_setSslMode = 2;
        static final int TRANSACTION_putCertificate = 3;
        static final int TRANSACTION_getPublicKey = 4;
        private static final String DESCRIPTOR = "anetwork.channel.aidl.ssl.ParcelableSslCallback";

        public Stub() {
            attachInterface(this, "anetwork.channel.aidl.ssl.ParcelableSslCallback");
        }

        /**
         * A null binder gives null. A binder from the same process yields the local object
         * directly, so calls skip parceling; any other binder is wrapped in a Proxy.
         */
        public static ParcelableSslCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("anetwork.channel.aidl.ssl.ParcelableSslCallback");
            if ((iin != null) && ((iin instanceof ParcelableSslCallback))) {
                return (ParcelableSslCallback) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case reads arguments in exactly the order Proxy wrote them. It writes
         * writeNoException before any result because Proxy calls readException before reading the
         * result.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // IBinder.INTERFACE_TRANSACTION
                case 1598968902:
                    reply.writeString("anetwork.channel.aidl.ssl.ParcelableSslCallback");
                    return true;
                case 1:
                    // enforceInterface rejects a parcel whose leading token is not this descriptor
                    // as written by writeInterfaceToken.
                    data.enforceInterface("anetwork.channel.aidl.ssl.ParcelableSslCallback");
                    int _result = getSslMode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case 2:
                    data.enforceInterface("anetwork.channel.aidl.ssl.ParcelableSslCallback");
                    int _arg0 = data.readInt();
                    setSslMode(_arg0);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("anetwork.channel.aidl.ssl.ParcelableSslCallback");
                    // The certificate array precedes the sequence number, mirroring the write
                    // order in Proxy.putCertificate.
                    byte[] _cert = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _putResult = putCertificate(_cert, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_putResult);
                    return true;
                case 4:
                    data.enforceInterface("anetwork.channel.aidl.ssl.ParcelableSslCallback");
                    ParcelableSslPublickey _publicKey = getPublicKey();
                    reply.writeNoException();
                    // A leading int of 1 or 0 tells the reader whether a key follows, so a null
                    // key arrives as null. The flag 1 passed on is PARCELABLE_WRITE_RETURN_VALUE.
                    if (_publicKey != null) {
                        reply.writeInt(1);
                        _publicKey.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
            }
            // Unknown codes fall through to Binder, which handles other system transactions and
            // returns false for anything it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ParcelableSslCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "anetwork.channel.aidl.ssl.ParcelableSslCallback";
            }

            public int getSslMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("anetwork.channel.aidl.ssl.ParcelableSslCallback");
                    // Flag 0 makes the call synchronous: transact blocks until the reply parcel is
                    // filled.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    // Both parcels go back to the pool here, also when transact or readException
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void setSslMode(int sslMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("anetwork.channel.aidl.ssl.ParcelableSslCallback");
                    _data.writeInt(sslMode);
                    this.mRemote.transact(2, _data, _reply, 0);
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
                    _data.writeInterfaceToken("anetwork.channel.aidl.ssl.ParcelableSslCallback");
                    _data.writeByteArray(cert);
                    _data.writeInt(seqnum);
                    this.mRemote.transact(3, _data, _reply, 0);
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
                    _data.writeInterfaceToken("anetwork.channel.aidl.ssl.ParcelableSslCallback");
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    ParcelableSslPublickey _result;
                    // Mirrors the 1/0 presence flag written by onTransact case 4.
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

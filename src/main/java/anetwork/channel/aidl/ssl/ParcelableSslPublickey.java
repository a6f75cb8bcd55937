/*
 * Carries a public key as two byte arrays, together with a sequence number and an error code,
 * between processes. writeToParcel and readFromParcel use the same layout: a length int plus the
 * array for each of the two arrays, then the two ints. Proxy.getPublicKey rebuilds instances
 * through CREATOR. Failures in either direction are logged rather than thrown.
 */
package anetwork.channel.aidl.ssl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import mtopsdk.common.util.TBSdkLog;

public class ParcelableSslPublickey implements Parcelable {
    private static final String TAG = "ANet.SSL-ParcelablePublickey";
    public byte[] module;
    public byte[] exponent;
    /**
     * These defaults stay in place when an object is built with the empty constructor, or when
     * readFromParcel fails before reaching these fields.
     */
    public int versionSeqNum = 1;
    public int errorCode = -1;
    /**
     * Set from dest.dataSize() after each writeToParcel, so it is the size of the whole
     * destination parcel at that point, not just this object's bytes; it is 0 before any write.
     */
    private int dataSize;
    public static final Parcelable.Creator<ParcelableSslPublickey> CREATOR = new Parcelable.Creator() {
        public ParcelableSslPublickey createFromParcel(Parcel source) {
            return ParcelableSslPublickey.readFromParcel(source);
        }

        public ParcelableSslPublickey[] newArray(int size) {
            return new ParcelableSslPublickey[size];
        }
    };

    public ParcelableSslPublickey() {
    }

    public ParcelableSslPublickey(byte[] module, byte[] exponent, int seqnum, int errorCode) {
        this.module = module;
        this.exponent = exponent;
        this.versionSeqNum = seqnum;
        this.errorCode = errorCode;
    }

    public int describeContents() {
        return this.dataSize;
    }

    /**
     * Null and empty arrays both write only a 0 length, so they read back as null. For a 3-byte
     * array it writes int 3, then writeByteArray, which adds its own length and the bytes.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null)
            return;
        try {
            if ((this.module == null) || (this.module.length == 0))
                dest.writeInt(0);
            else {
                dest.writeInt(this.module.length);
                dest.writeByteArray(this.module);
            }
            if ((this.exponent == null) || (this.exponent.length == 0))
                dest.writeInt(0);
            else {
                dest.writeInt(this.exponent.length);
                dest.writeByteArray(this.exponent);
            }
            dest.writeInt(this.versionSeqNum);
            dest.writeInt(this.errorCode);
        } catch (Throwable e) {
            TBSdkLog.e("ANet.SSL-ParcelablePublickey", "[writeToParcel]", e);
        } finally {
            // Runs even after a logged failure, so dataSize reflects whatever was written.
            this.dataSize = dest.dataSize();
        }

    }

    /**
     * Mirrors writeToParcel: a positive length allocates an array of that size, and readByteArray
     * fills it from the parcel. On any exception the partly filled object is still returned, with
     * defaults in the fields not reached.
     */
    public static ParcelableSslPublickey readFromParcel(Parcel source) {
        ParcelableSslPublickey wrapper = new ParcelableSslPublickey();
        try {
            int len = source.readInt();
            if (len > 0) {
                wrapper.module = new byte[len];
                source.readByteArray(wrapper.module);
            }
            len = source.readInt();
            if (len > 0) {
                wrapper.exponent = new byte[len];
                source.readByteArray(wrapper.exponent);
            }
            wrapper.versionSeqNum = source.readInt();
            wrapper.errorCode = source.readInt();
        } catch (Throwable e) {
            TBSdkLog.e("ANet.SSL-ParcelablePublickey", "[readFromParcel]", e);
        }
        return wrapper;
    }

    public String toString() {
        StringBuilder Str = new StringBuilder();
        Str.append("ParcelableSslPublickey [module=");
        // The array is decoded as text with the platform default charset, while exponent is
        // printed as a list of numbers.
        Str.append(this.module == null ? "" : new String(this.module));
        Str.append(", exponent=");
        Str.append(Arrays.toString(this.exponent));
        Str.append(", seqnum=");
        Str.append(this.versionSeqNum);
        Str.append(", error=");
        Str.append(this.errorCode);
        Str.append(", dataSize=");
        Str.append(this.dataSize);
        Str.append("]");
        return Str.toString();
    }
}

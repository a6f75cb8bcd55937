// Stands for ANet's SSL callback: the SSL mode to use, the server certificate check and the public key.
package anetwork.channel.ssl;

import anetwork.channel.aidl.ssl.ParcelableSslPublickey;

public interface ISslCallback {
    int sslMode();

    int putCertificate(byte[] cert, int seqnum);

    ParcelableSslPublickey getPublicKey();
}

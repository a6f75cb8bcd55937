/*
 * Answers the network layer's SSL callbacks. It reports a fixed 0-RTT mode, rejects a null, empty,
 * or unverified certificate, and returns the public key held by the SslConfig singleton.
 */
package mtopsdk.mtop.network.ssl;

import anetwork.channel.aidl.ssl.ParcelableSslPublickey;
import anetwork.channel.ssl.ISslCallback;
import anetwork.channel.ssl.constant.CheckCert;
import anetwork.channel.ssl.constant.SslMode;

public class SslCallbackImpl implements ISslCallback {	
	/**
	 * Set once to the 0-RTT value and never changed by this class.
	 */
	private int sslMode = SslMode.SSL_0_RTT.intValue();

	@Override	
	public int sslMode() {
		return this.sslMode;
	}

	@Override
	public int putCertificate(byte[] cert, int seqnum) {
		// Empty certificates are rejected before the verifier is called. Otherwise the result is
		// whatever SslCertVerifyHelper decides for this sequence number.
		if (cert == null || cert.length == 0 || !SslCertVerifyHelper.verifyCertificate(cert, seqnum)) {
			return CheckCert.NOT_USEABLE.intValue();
		}else {
			return CheckCert.USEABLE.intValue();
		}
		
	}

	@Override
	public ParcelableSslPublickey getPublicKey() {
		ParcelableSslPublickey pubkey = SslConfig.instance().getPubkey();
		return pubkey;
	} 
	  
}

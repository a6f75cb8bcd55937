package mtopsdk.mtop.network.ssl;

import anetwork.channel.aidl.ssl.ParcelableSslPublickey;
import anetwork.channel.h.a.b;
import anetwork.channel.h.a_2;

public class SslCallbackImpl implements a_2 {	
	private int sslMode = b.SSL_0_RTT.intValue();

	@Override	
	public int sslMode() {
		return this.sslMode;
	}

	@Override
	public int putCertificate(byte[] cert, int seqnum) {
		if (cert == null || cert.length == 0) {
			return anetwork.channel.h.a.a_2.NOT_USEABLE.intValue();
		}else {
			return anetwork.channel.h.a.a_2.USEABLE.intValue();
		}
		
	}

	@Override
	public ParcelableSslPublickey getPublicKey() {
		ParcelableSslPublickey pubkey = SslConfig.instance().getPubkey();
		return pubkey;
	} 
	  
}

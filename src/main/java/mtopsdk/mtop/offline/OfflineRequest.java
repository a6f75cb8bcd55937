/*
 * Holds the request, network properties and full base URL of an MtopProxy in a Java-serializable
 * form. A pending call can then be written to bytes for the disk cache and later rebuilt as a new
 * proxy. Both conversions log the error and return null instead of throwing.
 */
package mtopsdk.mtop.offline;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MtopRequest;

class OfflineRequest implements Serializable {

	public static final String TAG = "OfflineRequest";

	private MtopRequest request = null;

	private MtopNetworkProp networkProp = null;

	private String fullBaseUrl = null;

	public OfflineRequest(MtopProxy mtopProxy) {
		this.request = mtopProxy.mtopRequest;
		this.networkProp = mtopProxy.property;
		this.fullBaseUrl = mtopProxy.getFullBaseUrl();
	}

	public MtopProxy getMtopProxy() {
		// The two other constructor arguments are passed as null, so the rebuilt proxy carries
		// only the request, the properties and the base URL.
		MtopProxy mtopProxy = new MtopProxy(this.request, this.networkProp, null, null);
		mtopProxy.setFullBaseUrl(fullBaseUrl);
		return mtopProxy;
	}

	public static byte[] toByteArray(OfflineRequest offlineRequest) {
		byte[] buffer = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			// Fails with an IOException, caught below, if any field's object graph holds a
			// non-serializable value.
			oos.writeObject(offlineRequest);
			buffer = bos.toByteArray();
		} catch (IOException e) {
			TBSdkLog.e(TAG, "write offline request to stream failed --" + e.toString());
		} finally {
			try {
				bos.close();
			} catch (IOException e) {
			}
		}
		return buffer;
	}

	public static OfflineRequest fromByteArray(byte[] buffer) {
		OfflineRequest offlineRequest = null;
		ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
		try {
			ObjectInputStream ois = new ObjectInputStream(bis);
			// Any failure, including a stream that holds a different class, leaves the result
			// null.
			offlineRequest = (OfflineRequest) ois.readObject();
		} catch (Exception e) {
			TBSdkLog.e(TAG, "read offline request from stream failed --" + e.toString());
		} finally {
			try {
				bis.close();
			} catch (IOException e) {
			}
		}
		return offlineRequest;
	}
}

/*
 * Wraps the push call reply and overrides getData with a narrower return type, so callers get the
 * typed payload directly.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretPushCallResponse extends BaseOutDo{
	private MtopDorsarixSecretPushCallResponseData data;

	@Override
	public MtopDorsarixSecretPushCallResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretPushCallResponseData data) {
		this.data = data;
	} 
}

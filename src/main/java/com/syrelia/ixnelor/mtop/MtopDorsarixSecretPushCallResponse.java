/*
 * Wraps one MtopDorsarixSecretPushCallResponseData payload on a BaseOutDo; setData stores it and
 * the covariant getData override returns it unchanged.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretPushCallResponse extends BaseOutDo{
	private MtopDorsarixSecretPushCallResponseData data;
	public void setData(MtopDorsarixSecretPushCallResponseData data) {
		this.data = data;
	}

	@Override
	public MtopDorsarixSecretPushCallResponseData getData() {
		return data;
	}
}

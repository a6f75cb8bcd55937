/*
 * Narrows BaseOutDo's getData to the uic.mobile.get data type, returning what setData last stored,
 * null before that.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretUicMobileGetResponse extends BaseOutDo {
	private MtopDorsarixSecretUicMobileGetResponseData data;

	@Override
	public MtopDorsarixSecretUicMobileGetResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretUicMobileGetResponseData data) {
		this.data = data;
	}
}

/*
 * Wraps the secret number query reply and overrides getData with a narrower return type, so
 * callers need no cast.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretNoGetResponse extends BaseOutDo{
	private MtopDorsarixSecretNoGetResponseData data;

	@Override
	public MtopDorsarixSecretNoGetResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretNoGetResponseData data) {
		this.data = data;
	} 
}

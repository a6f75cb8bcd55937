/*
 * Wraps the signature template query reply and overrides getData with a narrower return type, so
 * callers receive the typed payload without a cast.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretSignTemplatesGetResponse extends BaseOutDo{
	private MtopDorsarixSecretSignTemplatesGetResponseData data;

	@Override
	public MtopDorsarixSecretSignTemplatesGetResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretSignTemplatesGetResponseData data) {
		this.data = data;
	} 
}

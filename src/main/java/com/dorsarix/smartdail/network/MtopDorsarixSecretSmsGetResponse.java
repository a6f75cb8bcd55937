/*
 * Wraps the SMS fetch reply and overrides getData with a narrower return type, so callers need no
 * cast.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretSmsGetResponse extends BaseOutDo{
	private MtopDorsarixSecretSmsGetResponseData data;

	@Override
	public MtopDorsarixSecretSmsGetResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretSmsGetResponseData data) {
		this.data = data;
	} 
}

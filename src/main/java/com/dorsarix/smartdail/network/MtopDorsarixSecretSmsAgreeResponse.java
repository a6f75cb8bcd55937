/*
 * Wraps the SMS agree reply and overrides getData with a narrower return type, so callers need no
 * cast.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretSmsAgreeResponse extends BaseOutDo{
	private MtopDorsarixSecretSmsAgreeResponseData data;

	@Override
	public MtopDorsarixSecretSmsAgreeResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretSmsAgreeResponseData data) {
		this.data = data;
	} 
}

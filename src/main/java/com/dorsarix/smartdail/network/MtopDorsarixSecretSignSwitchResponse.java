/*
 * Wraps the signature switch reply and overrides getData with a narrower return type, so callers
 * need no cast.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretSignSwitchResponse extends BaseOutDo{
	private MtopDorsarixSecretSignSwitchResponseData data;

	@Override
	public MtopDorsarixSecretSignSwitchResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretSignSwitchResponseData data) {
		this.data = data;
	} 
}

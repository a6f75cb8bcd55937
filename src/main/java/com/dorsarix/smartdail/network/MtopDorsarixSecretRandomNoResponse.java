/*
 * Wraps the random number reply and overrides getData with a narrower return type, so callers need
 * no cast.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretRandomNoResponse extends BaseOutDo{
	private MtopDorsarixSecretRandomNoResponseData data;

	@Override
	public MtopDorsarixSecretRandomNoResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretRandomNoResponseData data) {
		this.data = data;
	} 
}

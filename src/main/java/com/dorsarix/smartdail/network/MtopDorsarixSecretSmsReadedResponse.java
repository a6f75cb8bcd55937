/*
 * Narrows BaseOutDo's getData to return MtopDorsarixSecretSmsReadedResponseData; it returns
 * whatever setData last stored, null before that.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretSmsReadedResponse extends BaseOutDo {
	private MtopDorsarixSecretSmsReadedResponseData data;

	@Override
	public MtopDorsarixSecretSmsReadedResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretSmsReadedResponseData data) {
		this.data = data;
	}
}

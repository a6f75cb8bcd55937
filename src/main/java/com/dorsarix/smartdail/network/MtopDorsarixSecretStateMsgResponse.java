/*
 * Narrows BaseOutDo's getData to the state.msg data type, returning whatever setData last stored,
 * or null before any call.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretStateMsgResponse extends BaseOutDo {
	private MtopDorsarixSecretStateMsgResponseData data;

	@Override
	public MtopDorsarixSecretStateMsgResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretStateMsgResponseData data) {
		this.data = data;
	}
}

/*
 * Narrows BaseOutDo's getData to the variable data type, returning what setData last stored, null
 * before that.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretVariableResponse extends BaseOutDo {
	private MtopDorsarixSecretVariableResponseData data;

	@Override
	public MtopDorsarixSecretVariableResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretVariableResponseData data) {
		this.data = data;
	}
}

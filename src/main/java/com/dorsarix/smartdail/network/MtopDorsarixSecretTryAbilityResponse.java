/*
 * Narrows BaseOutDo's getData to the try.ability data type, returning what setData last stored,
 * null until it is called.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretTryAbilityResponse extends BaseOutDo {
	private MtopDorsarixSecretTryAbilityResponseData data;

	@Override
	public MtopDorsarixSecretTryAbilityResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretTryAbilityResponseData data) {
		this.data = data;
	}
}

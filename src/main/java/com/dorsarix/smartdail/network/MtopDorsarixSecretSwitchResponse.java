/*
 * Narrows BaseOutDo's getData to the switch data type, returning what setData last stored, null
 * until then.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretSwitchResponse extends BaseOutDo {
	private MtopDorsarixSecretSwitchResponseData data;

	@Override
	public MtopDorsarixSecretSwitchResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretSwitchResponseData data) {
		this.data = data;
	}
}

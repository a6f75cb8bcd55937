/*
 * Reply wrapper for the config-get call; the overridden getData returns the typed config data held
 * in the single data field.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretConfigGetResponse extends BaseOutDo {
	private MtopDorsarixSecretConfigGetResponseData data;

	@Override
	public MtopDorsarixSecretConfigGetResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretConfigGetResponseData data) {
		this.data = data;
	}

}

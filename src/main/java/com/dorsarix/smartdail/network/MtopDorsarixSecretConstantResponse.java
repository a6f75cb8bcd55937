/*
 * Reply wrapper for the constant call; getData is overridden to return the constant data type
 * stored in data.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretConstantResponse extends BaseOutDo {
	private MtopDorsarixSecretConstantResponseData data;

	@Override
	public MtopDorsarixSecretConstantResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretConstantResponseData data) {
		this.data = data;
	}

}

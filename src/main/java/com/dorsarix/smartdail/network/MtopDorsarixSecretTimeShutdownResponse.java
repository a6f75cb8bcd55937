/*
 * Narrows BaseOutDo's getData to the time.shutdown data type; it returns what setData last stored,
 * or null before that.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretTimeShutdownResponse extends BaseOutDo {
	private MtopDorsarixSecretTimeShutdownResponseData data;

	@Override
	public MtopDorsarixSecretTimeShutdownResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretTimeShutdownResponseData data) {
		this.data = data;
	}
}

/*
 * Wraps the single record delete reply and overrides getData with a narrower return type, so
 * callers need no cast.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretRecordDelResponse extends BaseOutDo{
	private MtopDorsarixSecretRecordDelResponseData data;

	@Override
	public MtopDorsarixSecretRecordDelResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretRecordDelResponseData data) {
		this.data = data;
	} 
}

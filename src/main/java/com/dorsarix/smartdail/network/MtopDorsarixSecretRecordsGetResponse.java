/*
 * Wraps the call records reply and overrides getData with a narrower return type, so callers need
 * no cast.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretRecordsGetResponse extends BaseOutDo{
	private MtopDorsarixSecretRecordsGetResponseData data;

	@Override
	public MtopDorsarixSecretRecordsGetResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretRecordsGetResponseData data) {
		this.data = data;
	} 
}

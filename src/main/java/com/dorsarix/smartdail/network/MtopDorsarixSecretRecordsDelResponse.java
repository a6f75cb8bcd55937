/*
 * Wraps the multi-record delete reply and overrides getData with a narrower return type, so
 * callers need no cast.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretRecordsDelResponse extends BaseOutDo{
	private MtopDorsarixSecretRecordsDelResponseData data;

	@Override
	public MtopDorsarixSecretRecordsDelResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretRecordsDelResponseData data) {
		this.data = data;
	} 
}

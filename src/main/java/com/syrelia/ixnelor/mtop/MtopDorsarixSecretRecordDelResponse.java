/*
 * Carries a record-delete reply as a BaseOutDo whose getData override returns the
 * MtopDorsarixSecretRecordDelResponseData last passed to setData, or null before any set.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretRecordDelResponse extends BaseOutDo {

	private MtopDorsarixSecretRecordDelResponseData data;
	public void setData(MtopDorsarixSecretRecordDelResponseData data) {
		this.data = data;
	}

	@Override
	public MtopDorsarixSecretRecordDelResponseData getData() {
		return data;
	}
}

/*
 * Carries a multi-record delete reply as a BaseOutDo whose getData override narrows the return
 * type to MtopDorsarixSecretRecordsDelResponseData, set through setData.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretRecordsDelResponse extends BaseOutDo{
	private MtopDorsarixSecretRecordsDelResponseData data;

	public void setData(MtopDorsarixSecretRecordsDelResponseData data) {
		this.data = data;
	}

	@Override
	public MtopDorsarixSecretRecordsDelResponseData getData() {
		return data;
	}
}

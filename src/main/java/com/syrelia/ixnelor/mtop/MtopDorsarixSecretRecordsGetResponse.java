/*
 * Carries a call-records reply as a BaseOutDo; getData overrides the base method with the narrower
 * MtopDorsarixSecretRecordsGetResponseData type and returns whatever setData stored.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretRecordsGetResponse extends BaseOutDo {

	private MtopDorsarixSecretRecordsGetResponseData data;

	public void setData(MtopDorsarixSecretRecordsGetResponseData data) {
		this.data = data;
	}
	@Override
	public MtopDorsarixSecretRecordsGetResponseData getData() {
		return data;
	}

}

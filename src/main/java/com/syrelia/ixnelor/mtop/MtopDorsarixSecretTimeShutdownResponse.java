/*
 * Carries a time-shutdown reply as a BaseOutDo whose covariant getData override returns the
 * MtopDorsarixSecretTimeShutdownResponseData stored by setData.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretTimeShutdownResponse extends BaseOutDo {

	private MtopDorsarixSecretTimeShutdownResponseData data;
	public void setData(MtopDorsarixSecretTimeShutdownResponseData data) {
		this.data = data;
	}

	@Override
	public MtopDorsarixSecretTimeShutdownResponseData getData() {
		return data;
	}
}

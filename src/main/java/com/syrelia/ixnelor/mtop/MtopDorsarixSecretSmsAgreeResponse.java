/*
 * Carries an SMS-agree reply as a BaseOutDo whose getData override returns the
 * MtopDorsarixSecretSmsAgreeResponseData stored by setData.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretSmsAgreeResponse extends BaseOutDo {

	private MtopDorsarixSecretSmsAgreeResponseData data;
	public void setData(MtopDorsarixSecretSmsAgreeResponseData data) {
		this.data = data;
	}

	@Override
	public MtopDorsarixSecretSmsAgreeResponseData getData() {
		return data;
	}
}

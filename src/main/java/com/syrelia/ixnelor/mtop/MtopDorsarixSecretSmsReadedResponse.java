/*
 * Carries an SMS-read reply as a BaseOutDo whose getData override returns the
 * MtopDorsarixSecretSmsReadedResponseData stored by setData.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretSmsReadedResponse extends BaseOutDo{
	private MtopDorsarixSecretSmsReadedResponseData data;
	public void setData(MtopDorsarixSecretSmsReadedResponseData data) {
		this.data = data;
	}

	@Override
	public MtopDorsarixSecretSmsReadedResponseData getData() {
		return data;
	}
}

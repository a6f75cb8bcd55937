/*
 * Carries an SMS-fetch reply as a BaseOutDo; the covariant getData override returns the
 * MtopDorsarixSecretSmsGetResponseData given to setData.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretSmsGetResponse extends BaseOutDo {

	private MtopDorsarixSecretSmsGetResponseData data;
	public void setData(MtopDorsarixSecretSmsGetResponseData data) {
		this.data = data;
	}

	@Override
	public MtopDorsarixSecretSmsGetResponseData getData() {
		return data;
	}
}

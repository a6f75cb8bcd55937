/*
 * Wraps the code-verify payload in an mtopsdk BaseOutDo; getData returns it typed, so callers need
 * no cast, and is null until setData runs.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretCodeVerifyResponse extends BaseOutDo {

	private MtopDorsarixSecretCodeVerifyResponseData data;


	public void setData(MtopDorsarixSecretCodeVerifyResponseData data) {
		this.data = data;
	}

	@Override
	public MtopDorsarixSecretCodeVerifyResponseData getData() {
		return this.data;
	}

}

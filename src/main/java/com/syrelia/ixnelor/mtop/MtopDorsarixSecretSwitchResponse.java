/*
 * Carries a switch reply as a BaseOutDo; getData overrides the base method with the narrower
 * MtopDorsarixSecretSwitchResponseData type and returns what setData stored.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretSwitchResponse extends BaseOutDo{
	private MtopDorsarixSecretSwitchResponseData data;
	public void setData(MtopDorsarixSecretSwitchResponseData data) {
		this.data = data;
	}

	@Override
	public MtopDorsarixSecretSwitchResponseData getData() {
		return data;
	}
}

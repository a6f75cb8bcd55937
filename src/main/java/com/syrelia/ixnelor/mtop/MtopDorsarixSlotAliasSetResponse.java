/*
 * Carries an alias-set reply as a BaseOutDo whose getData override returns the
 * MtopDorsarixSlotAliasSetResponseData stored by setData.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSlotAliasSetResponse extends BaseOutDo  {
	private MtopDorsarixSlotAliasSetResponseData data;

	public void setData(MtopDorsarixSlotAliasSetResponseData data) {
		this.data = data;
	}

	@Override
	public MtopDorsarixSlotAliasSetResponseData getData() {
		return data;
	}
}

/*
 * Response wrapper for the dorsarix slot ussd set call; getData returns the typed payload stored
 * by setData.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSlotUssdSetResponse extends BaseOutDo {

	private MtopDorsarixSlotUssdSetResponseData data;

	public void setData(MtopDorsarixSlotUssdSetResponseData data) {
		this.data = data;
	}

	@Override
	public MtopDorsarixSlotUssdSetResponseData getData() {
		return this.data;
	}

}

/*
 * Response wrapper for the dorsarix user slot get call; getData returns the typed payload stored
 * by setData.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixUserSlotGetResponse extends BaseOutDo {

	private MtopDorsarixUserSlotGetResponseData data;

	public void setData(MtopDorsarixUserSlotGetResponseData data) {
		this.data = data;
	}

	@Override
	public MtopDorsarixUserSlotGetResponseData getData() {
		return this.data;
	}

}

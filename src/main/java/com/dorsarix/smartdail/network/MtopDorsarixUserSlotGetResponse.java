/*
 * User slot get response; getData returns the typed payload without a cast and gives null until
 * setData runs.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class  MtopDorsarixUserSlotGetResponse extends BaseOutDo{
		
	private MtopDorsarixUserSlotGetResponseData data;

	@Override
	public MtopDorsarixUserSlotGetResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixUserSlotGetResponseData data) {
		this.data = data;
	}


}

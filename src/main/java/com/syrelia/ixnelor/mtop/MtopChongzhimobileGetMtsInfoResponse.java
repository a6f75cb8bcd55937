/*
 * Response wrapper for the getMtsInfo call; getData overrides the BaseOutDo method and returns the
 * typed payload stored through setData.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopChongzhimobileGetMtsInfoResponse extends BaseOutDo {

	private MtopChongzhimobileGetMtsInfoResponseData data;
	
	public void setData(MtopChongzhimobileGetMtsInfoResponseData data) {
		this.data = data;
	}

	@Override
	public MtopChongzhimobileGetMtsInfoResponseData getData() {
		return this.data;
	}

}

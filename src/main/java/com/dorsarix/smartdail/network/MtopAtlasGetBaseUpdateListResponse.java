/*
 * Response wrapper whose single data field holds the typed payload, returned by the overridden
 * getData and filled through setData.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopAtlasGetBaseUpdateListResponse extends BaseOutDo {
	private MtopAtlasGetBaseUpdateListResponseData data;

	@Override
	public MtopAtlasGetBaseUpdateListResponseData getData() {
		return data;
	}

	public void setData(MtopAtlasGetBaseUpdateListResponseData data) {
		this.data = data;
	}

}

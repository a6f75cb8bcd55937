/*
 * Response wrapper extending BaseOutDo whose data field holds a
 * ComTaobaoMtopLoginLogoutResponseData, null until setData runs.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopLoginLogoutResponse extends BaseOutDo {
	private ComTaobaoMtopLoginLogoutResponseData data;

	public ComTaobaoMtopLoginLogoutResponseData getData() {
		return data;
	}

	public void setData(ComTaobaoMtopLoginLogoutResponseData data) {
		this.data = data;
	}
}

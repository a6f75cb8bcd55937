/*
 * Narrows BaseOutDo's getData to the user.coupon data type, returning what setData last stored,
 * null until then.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretUserCouponResponse extends BaseOutDo {
	private MtopDorsarixSecretUserCouponResponseData data;

	@Override
	public MtopDorsarixSecretUserCouponResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretUserCouponResponseData data) {
		this.data = data;
	}
}

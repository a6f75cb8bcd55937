/*
 * Narrows BaseOutDo's getData to MtopDorsarixSecretUpgradeInfoResponseData, returning what setData
 * last stored, null before that, so callers reach the upgrade getters without a cast.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretUpgradeInfoResponse extends BaseOutDo {
	private MtopDorsarixSecretUpgradeInfoResponseData data;

	@Override
	public MtopDorsarixSecretUpgradeInfoResponseData getData() {
		return data;
	}

	public void setData(MtopDorsarixSecretUpgradeInfoResponseData data) {
		this.data = data;
	}
}

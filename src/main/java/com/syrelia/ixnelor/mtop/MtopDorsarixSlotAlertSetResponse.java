/*
 * Carries an alert-set reply as a BaseOutDo; the getData override returns the
 * MtopDorsarixSlotAlertSetResponseData passed to setData.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSlotAlertSetResponse extends BaseOutDo  {
	private MtopDorsarixSlotAlertSetResponseData data;

	public void setData(MtopDorsarixSlotAlertSetResponseData data) {
		this.data = data;
	}
	@Override
	public MtopDorsarixSlotAlertSetResponseData getData() {
		return data;
	}
}

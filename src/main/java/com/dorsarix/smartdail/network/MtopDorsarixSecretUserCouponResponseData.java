/*
 * Coupon payload with three private string fields behind plain getters and setters; it is
 * Serializable as well as an mtop data object, and toString prints all three fields.
 */
package com.dorsarix.smartdail.network;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretUserCouponResponseData implements Serializable, IMTOPDataObject {
	/**
	 * Fixed value, so serialized instances stay readable after changes that Java serialization
	 * treats as compatible.
	 */
	private static final long serialVersionUID = -6121509667000500958L;
	
    private String valToExpire;
    private String couponNew;
    private String valAvailiable;
	public String getValToExpire() {
		return valToExpire;
	}
	public void setValToExpire(String valToExpire) {
		this.valToExpire = valToExpire;
	}
	public String getCouponNew() {
		return couponNew;
	}
	public void setCouponNew(String couponNew) {
		this.couponNew = couponNew;
	}
	public String getValAvailiable() {
		return valAvailiable;
	}
	public void setValAvailiable(String valAvailiable) {
		this.valAvailiable = valAvailiable;
	}
	@Override
	public String toString() {
		return "MtopDorsarixSecretUserCouponResponseData [valToExpire="
				+ valToExpire + ", couponNew=" + couponNew
				+ ", valAvailiable=" + valAvailiable + "]";
	}
}

/*
 * Response wrapper for the signature call. It keeps its own api, v and et fields and overrides the
 * base-class api and v accessors to read and write them, so those values live in this object's
 * fields.
 */
package com.syrelia.ixnelor.mtop;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 获取签名sigx的Mtop请求返回类
 */
public class MtopDorsarixSignatureResponse extends BaseOutDo {

	
	private String api;
	private String v;
	/**
	 * Exposed as the same list reference that was set, with no copying.
	 */
	private List<String> et;

	private MtopDorsarixSignatureResponseData data;

	public void setData(MtopDorsarixSignatureResponseData data) {
		this.data = data;
	}

	@Override
	public MtopDorsarixSignatureResponseData getData() {
		return this.data;
	}

	@Override
	public String getApi() {
		return api;
	}

	@Override
	public void setApi(String api) {
		this.api = api;
	}

	@Override
	public String getV() {
		return v;
	}

	@Override
	public void setV(String v) {
		this.v = v;
	}

	public List<String> getEt() {
		return et;
	}

	public void setEt(List<String> et) {
		this.et = et;
	}

}

/*
 * Data part of the signature response. The sigx value sits one level down, so it is read as
 * getModel().getSigx(), and model must be checked for null first.
 */
package com.syrelia.ixnelor.mtop;

import com.syrelia.ixnelor.model.ModelSigx;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取签名sigx的Mtop请求返回类的data内容
 */
public class MtopDorsarixSignatureResponseData implements IMTOPDataObject {
	/**
	 * A String rather than a number, so a status check must compare text.
	 */
	private String httpStatusCode = null;
	private ModelSigx model = null;
	private String code = null;

	public String getHttpStatusCode() {
		return httpStatusCode;
	}

	public ModelSigx getModel() {
		return model;
	}

	public String getCode() {
		return code;
	}

	public void setHttpStatusCode(String httpStatusCode) {
		this.httpStatusCode = httpStatusCode;
	}

	public void setModel(ModelSigx model) {
		this.model = model;
	}

	public void setCode(String code) {
		this.code = code;
	}

}

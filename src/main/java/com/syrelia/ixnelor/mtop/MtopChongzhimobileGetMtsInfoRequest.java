/*
 * Request data object for the "mtop.chongzhimobile.getMtsInfo" API, version "1.0", with one query
 * parameter, mobile, which starts as null. The ecode and session flags both start as false, unlike
 * the dorsarix requests, and every field can be replaced through its setter.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopChongzhimobileGetMtsInfoRequest implements IMTOPDataObject {

	/**
	 * The API name and version are ordinary mutable fields, so setAPI_NAME and setVERSION can
	 * point this object at another API.
	 */
	private String API_NAME   = "mtop.chongzhimobile.getMtsInfo";
	private String VERSION    = "1.0";
	private boolean NEED_ECODE    = false;
	private boolean NEED_SESSION  = false;

	/**
	 * 待查号码
	 */
	private String mobile=null;

	/**
	 * 返回API名称
	 */
	public String getAPI_NAME() {
		return API_NAME;
	}

	/**
	 * 返回待查号码
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * 返回API版本号
	 */
	public String getVERSION() {
		return VERSION;
	}

	/** 
	 * 检查错误码标志位
	 */
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	/** 
	 * 检查session标志位
	 */
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	/**
	 * 设置API名称
	 */
	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	/**
	 * 设置待查号码
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/** 
	 * 设置错误码标志位，默认为false
	 * @param false - 不检查错误码
	 * @param true  - 检查错误码
	 */
	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	/** 
	 * 设置session标志位
	 * @param false - 不需要session
	 * @param true  - 需要session
	 */
	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	/**
	 * 设置API版本号
	 */
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
}

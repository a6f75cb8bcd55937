package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for the "mtop.dorsarix.user.slot.get" API, version "1.0". Ecode and session flags start as
 * true, as in the ussd set request.
 */
public class MtopDorsarixUserSlotGetRequest implements IMTOPDataObject {

	private String API_NAME   = "mtop.dorsarix.user.slot.get";
	private String VERSION    = "1.0";
	private boolean NEED_ECODE    = true;
	/**
	 * phoneNo starts as null and stays null unless setPhoneNo is called.
	 */
	private boolean NEED_SESSION  = true;

	/**
	 * 阿里小号手机号
	 */
	private String phoneNo=null;

	/**
	 * 返回API名称
	 */
	public String getAPI_NAME() {
		return API_NAME;
	}

	/**
	 * 返回阿里小号手机号
	 */
	public String getPhoneNo() {
		return phoneNo;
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
	 * 设置错误码标志位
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
	 * 设置阿里小号手机号
	 */
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	/**
	 * 设置API版本号
	 */
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
}

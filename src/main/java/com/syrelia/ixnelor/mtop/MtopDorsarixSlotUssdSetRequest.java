package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for the "mtop.dorsarix.slot.ussd.set" API, version "1.0". The ecode and session flags both
 * start as true. phoneNo starts as null and alert as false until the setters are called.
 */
public class MtopDorsarixSlotUssdSetRequest implements IMTOPDataObject {

	/**
	 * Name and version are ordinary mutable fields with setters, so they are sent as whatever was
	 * last set, not fixed constants.
	 */
	private String API_NAME   = "mtop.dorsarix.slot.ussd.set";
	private String VERSION    = "1.0";
	private boolean NEED_ECODE    = true;
	private boolean NEED_SESSION  = true;

	/**
	 * 手机号码
	 */
	private String phoneNo=null;

	/**
	 * 修改结果提示开关
	 */
	private boolean alert;

	/**
	 * 返回API名称
	 */
	public String getAPI_NAME() {
		return API_NAME;
	}

	/**
	 * 返回手机号码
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
	 * 返回修改结果提示开关
	 */
	public boolean isAlert() {
		return alert;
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
	 * 设置修改结果提示开关
	 */
	public void setAlert(boolean alert) {
		this.alert = alert;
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
	 * 设置手机号码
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

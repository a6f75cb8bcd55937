/*
 * Holds the parameters of a random number request: phoneNo, num and type, plus the API name,
 * version and two flags. Every value passes through its getter and setter unchanged and without
 * checks.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.dorsarix.secret.random.no, version 1.0. Unlike most requests in this package,
 * NEED_ECODE and NEED_SESSION default to false.
 */
public class MtopDorsarixSecretRandomNoRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.dorsarix.secret.random.no";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	/**
	 * phoneNo starts null like the other parameters and is only filled in through setPhoneNo.
	 */
	private String phoneNo = null;
	/**
	 * num is a String rather than a number, so the caller passes its value as text. Both num and
	 * type start null.
	 */
	private String num = null;
	private String type = null;
	
	public String getAPI_NAME() {
		return API_NAME;
	}
	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}

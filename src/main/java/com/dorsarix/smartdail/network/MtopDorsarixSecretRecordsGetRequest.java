/*
 * Holds the query parameters for fetching call records: phoneNo, num and beforeTime, alongside the
 * API name, version and two flags. Values pass through their getters and setters unchanged.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.dorsarix.secret.records.get, version 1.0, which queries the call history of a
 * secret number. The ecode and session flags default to true.
 */
public class MtopDorsarixSecretRecordsGetRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.dorsarix.secret.records.get";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * phoneNo starts null, like every parameter field here.
	 */
	private String phoneNo = null;
	/**
	 * num is carried as a String and starts null, so the request sends whatever text the caller
	 * sets.
	 */
	private String num = null;
	/**
	 * beforeTime is also a String that starts null. The class imposes no time format, so the
	 * caller must supply one the service accepts.
	 */
	private String beforeTime = null;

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
	public String getBeforeTime() {
		return beforeTime;
	}
	public void setBeforeTime(String beforeTime) {
		this.beforeTime = beforeTime;
	}
}

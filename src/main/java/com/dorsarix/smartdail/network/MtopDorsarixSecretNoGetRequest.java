/*
 * Holds the parameters of one secret number query: the API name, version, two boolean flags and
 * the phoneNo and secretNo values, each read and replaced only through its own getter and setter.
 * No value is checked, so both numbers stay null until their setters run.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.dorsarix.secret.no.get, version 1.0. Every field has a setter, so the API name
 * and version can be changed on a single instance.
 */
public class MtopDorsarixSecretNoGetRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.dorsarix.secret.no.get";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * phoneNo and secretNo start null, so a request built without calling their setters carries
	 * null for both.
	 */
	private String phoneNo = null;
	private String secretNo = null;
	
	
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
	public String getSecretNo() {
		return secretNo;
	}
	public void setSecretNo(String secretNo) {
		this.secretNo = secretNo;
	}
}

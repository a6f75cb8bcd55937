/*
 * Holds a secretNo and a switchStatus beside the API name, version and the two request flags. Each
 * value can be replaced through a setter with no checks, and getters return it unchanged.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for mtop.dorsarix.secret.switch. Ecode and session flags both start true.
 */
public class MtopDorsarixSecretSwitchRequest implements IMTOPDataObject{
	/**
	 * The API name and version sit in mutable fields, so a setter call can change them for a
	 * single instance.
	 */
	private String API_NAME =  "mtop.dorsarix.secret.switch" ;
	private String VERSION =  "1.0" ;
	private boolean NEED_ECODE =  true;
	private boolean NEED_SESSION =  true;
	private String secretNo = null;//openapi的phoneNo
	/**
	 * switchStatus is free text that starts null, and this class lists no allowed values, so
	 * callers must supply whatever value the receiving side expects.
	 */
	private String switchStatus = null;
	public String getAPI_NAME() {
		return API_NAME;
	}
	public String getSecretNo() {
		return secretNo;
	}
	public String getSwitchStatus() {
		return switchStatus;
	}
	public String getVERSION() {
		return VERSION;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setAPI_NAME(String apiNAME) {
		API_NAME = apiNAME;
	}
	public void setNEED_ECODE(boolean needECODE) {
		NEED_ECODE = needECODE;
	}
	public void setNEED_SESSION(boolean needSESSION) {
		NEED_SESSION = needSESSION;
	}
	public void setSecretNo(String secretNo) {
		this.secretNo = secretNo;
	}
	public void setSwitchStatus(String switchStatus) {
		this.switchStatus = switchStatus;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
}

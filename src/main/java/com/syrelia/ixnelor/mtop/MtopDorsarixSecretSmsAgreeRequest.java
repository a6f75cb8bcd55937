/*
 * Holds the single type setting for the SMS-agree call beside the API name, version and the ecode
 * and session flags, which both start true. Every value is exposed through plain getters and
 * setters.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for mtop.dorsarix.secret.sms.agree. type "0" or "1" changes the setting. Left null it
 * only reads, per the field note.
 */
public class MtopDorsarixSecretSmsAgreeRequest implements IMTOPDataObject{
	private String API_NAME =  "mtop.dorsarix.secret.sms.agree";
	private String VERSION =  "1.0";
	private boolean NEED_ECODE =  true;
	private boolean NEED_SESSION =  true;
	/**
	 * Stored as a String, so the values are "0" and "1", not numbers; calling setType(null)
	 * returns the request to the read-only form.
	 */
	private String type = null;//0不允许，1允许，不传为只读
	
	public String getAPI_NAME() {
		return API_NAME;
	}
	public String getType() {
		return type;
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
	public void setType(String type) {
		this.type = type;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
}

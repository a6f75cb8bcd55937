/*
 * Parameter object for one call: its defaults come from field initializers, and each field has a
 * getter and setter that store or return the value as is, with no checks. Besides the call name,
 * version and two flags, it carries maxId and secretNo.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.dorsarix.secret.sms.readed, version 1.0. NEED_ECODE and NEED_SESSION both default
 * to true.
 */
public class MtopDorsarixSecretSmsReadedRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.dorsarix.secret.sms.readed";
	private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * Starts at 0 and the setter accepts any long, negative included; secretNo starts null.
     */
    private long maxId = 0;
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
	public long getMaxId() {
		return maxId;
	}
	public void setMaxId(long maxId) {
		this.maxId = maxId;
	}
	public String getSecretNo() {
		return secretNo;
	}
	public void setSecretNo(String secretNo) {
		this.secretNo = secretNo;
	}
}

/*
 * Request object for the slot alert set call: the API name, version and two flags sit in
 * per-instance fields with defaults, beside the secretNo and alert parameters.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSlotAlertSetRequest implements IMTOPDataObject {
	
    /**
     * Instance fields, not constants, so each request starts from these defaults and a setter
     * changes only the request it is called on.
     */
    private String API_NAME = "mtop.dorsarix.slot.alert.set";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    
    private String secretNo = null;
    /**
     * Defaults to false, so a request built without setAlert carries false, while secretNo stays
     * null until set.
     */
    private boolean alert = false;
    
	public String getAPI_NAME() {
		return API_NAME;
	}
	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}
	public String getSecretNo() {
		return secretNo;
	}
	public void setSecretNo(String secretNo) {
		this.secretNo = secretNo;
	}
	public boolean isAlert() {
		return alert;
	}
	public void setAlert(boolean alert) {
		this.alert = alert;
	}
    
}

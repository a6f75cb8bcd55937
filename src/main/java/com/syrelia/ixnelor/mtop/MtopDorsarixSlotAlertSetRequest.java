/*
 * Holds a secretNo and an alert flag beside the API name, version and the ecode and session flags,
 * all read and written through plain accessors with no checks.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for mtop.dorsarix.slot.alert.set, keyed by secretNo. Ecode and session flags both
 * start true.
 */
public class MtopDorsarixSlotAlertSetRequest implements IMTOPDataObject{
	private String API_NAME =  "mtop.dorsarix.slot.alert.set" ;
	private String VERSION =  "1.0" ;
	private boolean NEED_ECODE =  true;
	private boolean NEED_SESSION =  true;
	/**
	 * alert has no initializer, so as a primitive boolean it starts false; a request built without
	 * setAlert carries false, unlike the two flags above, which start true.
	 */
	private boolean alert;
	private String secretNo = null;
	public String getAPI_NAME() {
		return API_NAME;
	}
	public String getSecretNo() {
		return secretNo;
	}
	public String getVERSION() {
		return VERSION;
	}
	public boolean isAlert() {
		return alert;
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
	public void setAlert(boolean alert) {
		this.alert = alert;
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
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
}

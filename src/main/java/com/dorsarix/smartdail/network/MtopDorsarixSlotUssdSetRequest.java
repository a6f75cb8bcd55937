/*
 * Request object for the slot ussd set call, carrying the API name, version and two flags with
 * defaults alongside the phoneNo and alert parameters.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSlotUssdSetRequest implements IMTOPDataObject {
	
    /**
     * Kept as mutable instance fields, so calling setAPI_NAME or setVERSION on one request leaves
     * other instances at these defaults.
     */
    private String API_NAME = "mtop.dorsarix.slot.ussd.set";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String phoneNo = null;
    /**
     * A request built without setAlert carries false, and phoneNo stays null until setPhoneNo is
     * called.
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
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public boolean isAlert() {
		return alert;
	}
	public void setAlert(boolean alert) {
		this.alert = alert;
	}

}

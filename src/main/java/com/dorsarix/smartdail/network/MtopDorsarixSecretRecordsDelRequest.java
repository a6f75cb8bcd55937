/*
 * Holds the parameters for deleting several call records at once: phoneNo and peerNos, with the
 * API name, version and two flags. The setters store every value exactly as given.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.dorsarix.secret.records.del, version 1.0, which deletes several records. It
 * identifies them by phoneNo plus peerNos rather than by record id.
 */
public class MtopDorsarixSecretRecordsDelRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.dorsarix.secret.records.del";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	private String phoneNo = null;
	/**
	 * peerNos is one String rather than a list, so the caller must pack several peer numbers into
	 * that single value. It starts null.
	 */
	private String peerNos = null;
	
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
	public String getPeerNos() {
		return peerNos;
	}
	public void setPeerNos(String peerNos) {
		this.peerNos = peerNos;
	}
}

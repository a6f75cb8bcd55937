/*
 * Holds the parameters of an SMS fetch: secretNo and rows, plus the API name, version and two
 * flags. Each value is read and written through its getter and setter.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.dorsarix.secret.sms.get, version 1.0, with the ecode and session flags on by
 * default.
 */
public class MtopDorsarixSecretSmsGetRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.dorsarix.secret.sms.get";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	private String secretNo = null;
	/**
	 * rows is a primitive long, so unlike the String parameters it can never be null. It stays 0
	 * until setRows is called.
	 */
	private long rows = 0;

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

	public String getSecretNo() {
		return secretNo;
	}

	public void setSecretNo(String secretNo) {
		this.secretNo = secretNo;
	}

	public long getRows() {
		return rows;
	}

	public void setRows(long rows) {
		this.rows = rows;
	} 
}

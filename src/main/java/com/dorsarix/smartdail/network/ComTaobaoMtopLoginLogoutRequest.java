/*
 * Request object for the login logout API at version 2.0, with NEED_ECODE and NEED_SESSION both
 * starting true. Plain getters and setters expose each field without validation.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopLoginLogoutRequest implements IMTOPDataObject {
	private String API_NAME = "com.taobao.mtop.login.logout";
	private String VERSION = "2.0";
	/**
	 * Unlike the feedback2 request, this one starts with NEED_ECODE true.
	 */
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * umidToken is the only payload field and stays null until setUmidToken assigns it.
	 */
	private String umidToken;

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

	public String getUmidToken() {
		return umidToken;
	}

	public void setUmidToken(String umidToken) {
		this.umidToken = umidToken;
	}
}

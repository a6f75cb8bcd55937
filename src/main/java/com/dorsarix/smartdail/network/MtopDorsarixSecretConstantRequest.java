package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.dorsarix.secret.constant, version 1.0. NEED_SESSION defaults to true and
 * NEED_ECODE to false. The type field is the only payload and stays null unless setType is called.
 */
public class MtopDorsarixSecretConstantRequest implements IMTOPDataObject {
	/**
	 * API名字
	 */
	private String API_NAME = "mtop.dorsarix.secret.constant";

	/**
	 * API版本号
	 */
	private String VERSION = "1.0";

	/**
	 * 是否需要ecode
	 */
	private boolean NEED_ECODE = false;

	/**
	 * 是否需要session
	 */
	private boolean NEED_SESSION = true;

	private String type = null;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}

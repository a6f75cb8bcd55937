package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.dorsarix.secret.config.get, version 1.0, with NEED_ECODE and NEED_SESSION both
 * false. The keys field is the only payload and stays null unless setKeys is called.
 */
public class MtopDorsarixSecretConfigGetRequest implements IMTOPDataObject {
	/**
	 * API名字
	 */
	private String API_NAME = "mtop.dorsarix.secret.config.get";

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
	private boolean NEED_SESSION = false;

	private String keys = null;

	public String getKeys() {
		return keys;
	}

	public void setKeys(String keys) {
		this.keys = keys;
	}

	public String getAPI_NAME() {
		return API_NAME;
	}

	/**
	 * The parameter differs from the field only by letter case, so the unqualified assignment
	 * still writes the field.
	 */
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

}

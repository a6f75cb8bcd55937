package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 隐私号接口-可用通话前缀查询
 */
public class MtopDorsarixSecretSignTemplatesGetRequest implements IMTOPDataObject{
	/**
	 * The API name is mtop.dorsarix.secret.sign.templates.get, version 1.0. Both flags default to
	 * false, and the request carries no parameters beyond these four fields.
	 */
	private String API_NAME = "mtop.dorsarix.secret.sign.templates.get";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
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

}

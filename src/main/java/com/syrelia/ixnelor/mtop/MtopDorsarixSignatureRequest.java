/*
 * Request object for fetching the sigx signature, carrying idX, requestId, userId and userType,
 * each null until set. The fixed API name, version and false flags have no accessors, so they
 * cannot be changed per instance.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取签名sigx的Mtop请求对象
 */
public class MtopDorsarixSignatureRequest implements IMTOPDataObject {

	private String API_NAME = "mtop.dorsarix.bizcompliance.realauth.getSigurature";

	private String VERSION = "1.0";

	/**
	 * False for both flags, unlike the user-check and logout requests.
	 */
	private boolean NEED_ECODE = false;

	private boolean NEED_SESSION = false;

	private String idX = null;

	private String requestId = null;

	private String userId = null;

	private String userType = null;

	public String getIdX() {
		return idX;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setIdX(String idX) {
		this.idX = idX;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}

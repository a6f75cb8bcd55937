/*
 * Builds a login result from a UTF-8 JSON response parsed by ApiResponse. Session, user and cookie
 * fields are copied only when the response reports success.
 */
package com.taobao.android.ssologin;

import android.taobao.apirequest.ApiResponse;
import android.taobao.util.StringEscapeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaoSsoLoginResult extends SsoLoginResult {	

	public static class Cookie {
		public String mName;
		public String mValue;
		public int mVersion;
		public String mDomain;
		public int mMaxAge;
		public boolean mSecure;
	}

	public String mSid = null;
	public String mTopsession = null;
	public String mNick = null;
	public String mEcode = null;
	public String mUserid = null;
	public String mLoginTime = null;
	public boolean mIsSuccess = false;
	public String[] mCookie = null;
	
	public static final String SERVICE_BUSY_INFO = "service busy";
	public static final String UNKNOWERR = "unknow_err";


	public boolean isSuccess(){
		return mIsSuccess;
	}

	/**
	 * Returns a new result in every case. On success mIsSuccess is set, and each field is copied
	 * only when its key is present, so absent ones stay null. mRetCode and mRetInfo come from the
	 * response whether or not it succeeded. Any exception is printed and sets mRetCode to
	 * UNKNOWERR.
	 */
	public static TaoSsoLoginResult parser(byte[] buffer) {
		TaoSsoLoginResult ssoRet = new TaoSsoLoginResult();
		try {
			String jsonText = new String(buffer, "utf-8");
			ApiResponse apiResponse = new ApiResponse();
			if (apiResponse.parseResult(jsonText).success) {
				ssoRet.mIsSuccess = true;
				JSONObject jo = apiResponse.data;
				if (jo.has("sid")) {
					ssoRet.mSid = jo.getString("sid");
				}
				if (jo.has("loginTime")) {
					ssoRet.mLoginTime = jo.getString("loginTime");
				}
				if (jo.has("nick")) {
					// Only the nick is HTML-unescaped, so an encoded name such as a&amp;b is
					// stored as a&b.
					ssoRet.mNick = StringEscapeUtil.unescapeHtml(jo.getString("nick"));
				}
				if (jo.has("ecode")) {
					ssoRet.mEcode = jo.getString("ecode");
				}
				if (jo.has("topSession")) {
					ssoRet.mTopsession = jo.getString("topSession");
				}
				if (jo.has("userId")) {
					ssoRet.mUserid = jo.getString("userId");
				}
				if (jo.has("loginCookie")) {
					// Each element of the array is kept as one string per cookie, in the array's
					// order.
					JSONArray cookieArray = jo.getJSONArray("loginCookie");
					String[] strCookie = new String[cookieArray.length()];
					for (int i = 0; i < cookieArray.length(); ++i) {
						strCookie[i] = new String(cookieArray.getString(i));
					}
					ssoRet.mCookie = strCookie;
				}
			} 
			ssoRet.mRetCode = apiResponse.errCode;
			ssoRet.mRetInfo = apiResponse.errInfo;
		} catch (Exception e) {
			e.printStackTrace();
			ssoRet.mRetCode = UNKNOWERR;
		}
		return ssoRet;
	}
}

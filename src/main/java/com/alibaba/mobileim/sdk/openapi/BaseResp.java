/*
 * Base for responses rebuilt from a Bundle: fromBundle fills the type, id, error code and error
 * string, and the getters expose them. Nothing shown sets these fields except fromBundle.
 * Subclasses add their own argument check.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;

public abstract class BaseResp implements WWConstants {
	private int mType;
	private String mId;
	private int mErrCode;
	private String mErrStr;
	
	private static final String WWAPI_BASERESP_ID = "wwapi_baseresp_id";
	private static final String WWAPI_BASERESP_ERRCODE = "wwapi_baseresp_errcode";
	private static final String WWAPI_BASERESP_ERRSTR = "wwapi_baseresp_errstr";
	
	public int getType(){
		return mType;
	}
	/**
	 * Bundle.getInt returns 0 for a missing key, and 0 equals ERR_OK, so a Bundle with no error
	 * code entry reads as success. A missing string reads as null.
	 */
	public void fromBundle(Bundle bundle){
		mType = bundle.getInt("wwapi_command_type");
		mId = bundle.getString(WWAPI_BASERESP_ID);
		mErrCode = bundle.getInt(WWAPI_BASERESP_ERRCODE);
		mErrStr = bundle.getString(WWAPI_BASERESP_ERRSTR);
	}
	public void toBundle(Bundle bundle){
		bundle.putInt("wwapi_command_type", mType);
		bundle.putString(WWAPI_BASERESP_ID, mId);
		bundle.putString(WWAPI_BASERESP_ERRSTR, mErrStr);
		bundle.putInt(WWAPI_BASERESP_ERRCODE, mErrCode);
	}
	
	public String getId(){
		return mId;
	}
	public int getErrCode(){
		return mErrCode;
	}
	public String getErrStr(){
		return mErrStr;
	}
	/**
	 * @brief 检查参数合法性
	 * @return 成功返回true, 失败返回false
	 */
	protected abstract boolean checkArgs();

	/**
	 * Zero is the only success code; each failure code is negative, from -1 to -5.
	 */
	public interface ErrCode {
		/** 正常返回 */
		public static final int ERR_OK = 0;
		/** 普通错误类型 */
		public static final int ERR_COMM = -1;
		/** 用户点击取消并返回 */
		public static final int ERR_USER_CANCEL = -2;
		/** 发送失败 */
		public static final int ERR_SENT_FAILED = -3;
		/** 授权失败 */
		public static final int ERR_AUTH_DENIED = -4;
		/** 不支持错误 */
		public static final int ERR_UNSUPPORT = -5;
	}

}
